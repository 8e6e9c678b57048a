/*
 * Refreshes the playlist screen when a back-stack step runs: each adapter of the shared
 * FragmentPlaylist that exists is told its data changed, then the empty-result view is toggled.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Song;
import unnamed.BackStackCallback;

class PlaylistDataCallback implements BackStackCallback {

  final FragmentPlaylist fragment;

  PlaylistDataCallback(FragmentPlaylist fragment) {

    this.fragment = fragment;
  }

  @Override public void execute() {

    if (null != fragment.playlistAdapter) {
      fragment.playlistAdapter.notifyDataSetChanged();
    }
    if (null != fragment.songAdapter) {
      fragment.songAdapter.notifyDataSetChanged();
    }

    ArrayList<Song> songs = fragment.currentPlaylist.getSongs();
    // Visible when currentPlaylist's getSongs returns null or an empty list, gone once it holds at
    // least one song; currentPlaylist itself must be set before this runs.
    fragment.noResultView.setVisibility(null != songs && songs.size() > 0
        ? View.GONE
        : View.VISIBLE);
  }
}
