package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import unnamed.Song;
import unnamed.SongItemListener;

class PlayerListItemListener implements SongItemListener {

    final FragmentPlayerListSongs fragment;

    PlayerListItemListener(FragmentPlayerListSongs fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongLongClick(View v, Song song) {
        fragment.selectedSong = song;
        fragment.showPopupMenu(v);
    }

    /**
     * A click makes this queued song the current one; it neither replaces the queue nor records it
     * as recent.
     */
    @Override
    public void onSongClick(Song song) {
        fragment.activity.playTrack(song);
    }
}
