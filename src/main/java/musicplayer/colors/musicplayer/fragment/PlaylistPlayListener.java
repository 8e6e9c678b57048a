/*
 * Handles song taps on the playlist fragment: a long press stores the song as the fragment's
 * selectedSong and opens its popup, while a tap replaces the play queue, records the song as
 * recent and starts it.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.SongItemListener;
import unnamed.PlayQueue;
import unnamed.Song;

class PlaylistPlayListener implements SongItemListener {

  final FragmentPlaylist fragment;

  PlaylistPlayListener(FragmentPlaylist fragment) {

    this.fragment = fragment;
  }

  @Override
  public void onSongLongClick(View view, Song song) {

    fragment.selectedSong = song;
    fragment.showSongPopup(view);
  }

  @SuppressWarnings("unchecked") @Override public void onSongClick(Song song) {

    // ArrayList.clone makes a shallow copy, so later changes to the adapter's list object don't
    // change the queue's list.
    PlayQueue.getInstance()
        .setQueue((ArrayList) fragment.songAdapter.getSongs().clone());
    fragment.activity.playlistManager
        .addToRecent(fragment.activity, song);
    fragment.activity.playTrack(song, true, true);
  }
}
