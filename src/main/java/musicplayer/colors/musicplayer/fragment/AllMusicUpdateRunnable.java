package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

class AllMusicUpdateRunnable implements Runnable {

    final FragmentAllMusic fragment;
    final ArrayList songs;

    AllMusicUpdateRunnable(FragmentAllMusic fragment, ArrayList songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    @Override
    public void run() {
        // The empty view is hidden before the list is shown, even when songs is empty.
        fragment.emptyView.setVisibility(View.GONE);
        FragmentAllMusic.callShowTracks(fragment, songs);
    }
}
