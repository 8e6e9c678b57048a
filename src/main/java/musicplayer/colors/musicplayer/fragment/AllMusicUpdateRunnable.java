/*
 * Shows a song list in FragmentAllMusic, with the empty view hidden first. The list is fixed at
 * construction, so it shows the songs passed in, not later ones.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Song;

class AllMusicUpdateRunnable implements Runnable {

    final FragmentAllMusic fragment;
    final ArrayList<Song> songs;

    AllMusicUpdateRunnable(FragmentAllMusic fragment, ArrayList<Song> songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    @Override
    public void run() {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.showTracks(songs);
    }
}
