/*
 * Drives FragmentAllMusic's full song load, with the activity's loading indicator shown at the
 * start and hidden at the end. The songs shown are whatever getAllSongs returns once loadAllSongs
 * has run.
 */
package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.ListCallback;
import unnamed.Song;

/**
 * doInBackground loads all songs through playlistManager, and onPostExecute hides the progress
 * and shows them.
 */
class AllMusicCallback implements ListCallback {

    final FragmentAllMusic fragment;

    AllMusicCallback(FragmentAllMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        // Paired with hideProgress in onPostExecute, so the indicator stays up for the whole load.
        fragment.activity.showLoading();
    }

    @Override
    public void doInBackground() {
        fragment.activity.playlistManager.loadAllSongs(fragment.activity);
    }

    @Override
    public void onPostExecute() {
        fragment.activity.hideProgress();
        ArrayList<Song> list = fragment.activity.playlistManager.getAllSongs();
        fragment.showTracks(list);
    }
}
