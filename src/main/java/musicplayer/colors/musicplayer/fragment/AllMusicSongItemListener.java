/*
 * Handles taps in FragmentAllMusic's track list. A long press records the song for the popup menu,
 * and a plain tap plays the song with the whole track list as the queue.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayQueue;
import unnamed.Song;
import unnamed.SongItemListener;

class AllMusicSongItemListener implements SongItemListener {

    final FragmentAllMusic fragment;

    AllMusicSongItemListener(FragmentAllMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongLongClick(View v, Song song) {
        fragment.selectedSong = song;
        fragment.showPopupMenu(v);
    }

    @Override
    public void onSongClick(Song song) {
        // The queue gets a shallow copy of trackAdapter's list, so later adds or removals on that
        // list leave the queue as it was.
        PlayQueue.getInstance().setQueue(
                (ArrayList<Song>) fragment.trackAdapter.getSongs().clone());
        fragment.activity.playlistManager.addToRecent(fragment.activity, song);
        fragment.activity.playTrack(song, true, true);
    }
}
