package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Song;
import unnamed.BackStackCallback;

class PlaylistDataCallback implements BackStackCallback {

  final FragmentPlaylist playlist;

  PlaylistDataCallback(FragmentPlaylist playlist) {

    this.playlist = playlist;
  }

  @Override public void execute() {

    if (null != playlist.playlistAdapter) {
      playlist.playlistAdapter.notifyDataSetChanged();
    }
    if (null != playlist.songAdapter) {
      playlist.songAdapter.notifyDataSetChanged();
    }

    // currentPlaylist must be set before this runs. The empty view shows when its songs are null
    // or empty.
    ArrayList<Song> songs = playlist.currentPlaylist.getSongs();
    playlist.noResultView.setVisibility(null != songs && songs.size() > 0
        ? View.GONE
        : View.VISIBLE);
  }
}
