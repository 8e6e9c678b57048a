/*
 * When execute is called, passes a fixed query to the FragmentAllMusic that MainActivity returns,
 * which performs the song search.
 */
package musicplayer.colors.musicplayer;

import musicplayer.colors.musicplayer.fragment.FragmentAllMusic;

import unnamed.BackStackCallback;

/**
 * Searches the songs for the typed text on TaskExecutor's worker thread and shows them in the home
 * list.
 */
class LibraryCallback implements BackStackCallback {

    final MainActivity activity;
    final String query;

    LibraryCallback(MainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void execute() {
        FragmentAllMusic home = activity.getHomeFragment();
        // When MainActivity has no home fragment, the query is dropped without error.
        if (home != null) {
            home.searchTracks(query);
        }
    }
}
