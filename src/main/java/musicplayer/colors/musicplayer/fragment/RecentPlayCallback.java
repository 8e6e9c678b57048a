/*
 * Works through the fragment's activity. The loading indicator is shown first and hidden before
 * setSongs, and the list comes from getRecentPlayed after loadRecentPlayed has run.
 */
package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.ListCallback;
import unnamed.Song;

/**
 * doInBackground reloads the recent-played list and onPostExecute shows it; a null result shows the
 * no-result text.
 */
class RecentPlayCallback implements ListCallback {

    final FragmentRecentPlayMusic fragment;

    RecentPlayCallback(FragmentRecentPlayMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.activity.showLoading();
    }

    @Override
    public void doInBackground() {
        fragment.activity.playlistManager.loadRecentPlayed(fragment.activity);
    }

    @Override
    public void onPostExecute() {
        fragment.activity.hideProgress();
        ArrayList<Song> list = fragment.activity.playlistManager.getRecentPlayed();
        // setSongs builds a fresh adapter, so a reload replaces the shown list rather than adding
        // to it.
        fragment.setSongs(list);
    }
}
