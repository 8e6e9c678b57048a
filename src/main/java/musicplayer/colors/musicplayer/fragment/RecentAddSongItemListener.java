/*
 * Handles taps in the recent-added list. A long press stores the song and opens the song popup. A
 * tap queues a shallow copy of the adapter's songs and plays the tapped one.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayQueue;
import unnamed.Song;
import unnamed.SongItemListener;

class RecentAddSongItemListener implements SongItemListener {

    final FragmentRecentAddMusic fragment;

    RecentAddSongItemListener(FragmentRecentAddMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongLongClick(View v, Song song) {
        fragment.selectedSong = song;
        fragment.showSongPopup(v);
    }

    @Override
    public void onSongClick(Song song) {
        // Unlike the album, artist, folder and all-music listeners, this one does not call
        // addToRecent before playing.
        PlayQueue.getInstance().setQueue((ArrayList<Song>) fragment.songAdapter.getSongs().clone());
        fragment.activity.playTrack(song, true, true);
    }
}
