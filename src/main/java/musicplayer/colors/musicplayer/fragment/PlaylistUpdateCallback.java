/*
 * Deletes one playlist through MediaController when the back-stack step runs, then refreshes the
 * playlist list if its adapter has been created.
 */
package musicplayer.colors.musicplayer.fragment;

import unnamed.MediaController;
import unnamed.Playlist;
import unnamed.BackStackCallback;

class PlaylistUpdateCallback implements BackStackCallback {

  final FragmentPlaylist fragment;
  /**
   * The playlist to delete, fixed when the callback is built.
   */
  final Playlist         playlist;

  PlaylistUpdateCallback(FragmentPlaylist fragment, Playlist playlist) {

    this.fragment = fragment;
    this.playlist = playlist;
  }

  @Override public void execute() {

    // The playlist is deleted even if the list view was never built.
    MediaController.getInstance()
        .deletePlaylist(fragment.activity, playlist);

    if (null != fragment.playlistAdapter) {
      fragment.playlistAdapter.notifyDataSetChanged();
    }
  }
}
