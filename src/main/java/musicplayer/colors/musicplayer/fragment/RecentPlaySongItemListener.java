/*
 * Handles taps in the recently played list. A long press stores the song and opens the song popup.
 * A tap plays the song with a shallow copy of the adapter's songs as the queue.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayQueue;
import unnamed.Song;
import unnamed.SongItemListener;

class RecentPlaySongItemListener implements SongItemListener {

    final FragmentRecentPlayMusic fragment;

    RecentPlaySongItemListener(FragmentRecentPlayMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongLongClick(View v, Song song) {
        fragment.selectedSong = song;
        fragment.showSongPopup(v);
    }

    @Override
    public void onSongClick(Song song) {
        // No addToRecent call is made here, unlike the album, artist, folder and all-music
        // listeners.
        PlayQueue.getInstance().setQueue((ArrayList<Song>) fragment.songAdapter.getSongs().clone());
        fragment.activity.playTrack(song, true, true);
    }
}
