/*
 * Routes clicks on playlist rows back to FragmentPlaylist: both the popup button and a plain click
 * first store the playlist as currentPlaylist, then open the popup or the detail view.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

import unnamed.PlaylistItemListener;
import unnamed.Playlist;

class PlaylistSongListener implements PlaylistItemListener {

  final FragmentPlaylist fragment;

  PlaylistSongListener(FragmentPlaylist fragment) {

    this.fragment = fragment;
  }

  @Override public void onPopupClick(View view, Playlist item) {

    fragment.currentPlaylist = item;
    fragment.showPlaylistPopup(view);
  }

  @Override public void onClick(Playlist item) {

    fragment.currentPlaylist = item;
    fragment.showPlaylistDetail(item);
  }
}
