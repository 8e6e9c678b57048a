/*
 * Handles taps in FragmentArtist's song detail list. A long press records the song for the popup
 * menu, and a plain tap plays the song with that artist's list as the queue.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayQueue;
import unnamed.Song;
import unnamed.SongItemListener;

class ArtistSongItemListener implements SongItemListener {

    final FragmentArtist fragment;

    ArtistSongItemListener(FragmentArtist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongLongClick(View v, Song song) {
        fragment.selectedSong = song;
        fragment.showPopupMenu(v);
    }

    @Override
    public void onSongClick(Song song) {
        // The queue gets a shallow copy of detailAdapter's list, so later adds or removals on that
        // list don't reach the queue.
        PlayQueue.getInstance().setQueue(
                (ArrayList<Song>) fragment.detailAdapter.getSongs().clone());
        fragment.activity.playlistManager.addToRecent(fragment.activity, song);
        fragment.activity.playTrack(song, true, true);
    }
}
