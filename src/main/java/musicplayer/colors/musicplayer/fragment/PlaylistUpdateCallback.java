package musicplayer.colors.musicplayer.fragment;

import unnamed.MediaController;
import unnamed.Playlist;
import unnamed.BackStackCallback;

class PlaylistUpdateCallback implements BackStackCallback {

  final FragmentPlaylist playlist;
  final Playlist         item;

  PlaylistUpdateCallback(FragmentPlaylist playlist, Playlist item) {

    this.playlist = playlist;
    this.item = item;
  }

  @Override public void execute() {

    // The playlist update runs even if the list view was never built.
    MediaController.getInstance()
        .updatePlaylist(playlist.activity, item);

    // The adapter can be null when no list has been built yet.
    if (null != playlist.playlistAdapter) {
      playlist.playlistAdapter.notifyDataSetChanged();
    }
  }
}
