package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.SongItemListener;
import unnamed.PlayQueue;
import unnamed.Song;

class PlaylistPlayListener implements SongItemListener {

  final FragmentPlaylist playlist;

  PlaylistPlayListener(FragmentPlaylist playlist) {

    this.playlist = playlist;
  }

  @Override
  public void onSongLongClick(View view, Song song) {

    playlist.selectedSong = song;
    playlist.showSongPopup(view);
  }

  @SuppressWarnings("unchecked") @Override public void onSongClick(Song song) {

    // The queue gets a shallow copy of the adapter's list, so later edits to the list don't change
    // what is playing.
    PlayQueue.getInstance()
        .setQueue((ArrayList) playlist.songAdapter.getSongs().clone());
    playlist.activity.playlistManager
        .addToRecent(playlist.activity, song);
    // The queue is set before playback starts, so next and previous move through the full list
    // shown.
    playlist.activity.playTrack(song, true, true);
  }
}
