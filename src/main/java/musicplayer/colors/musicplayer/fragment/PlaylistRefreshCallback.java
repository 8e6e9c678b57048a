package musicplayer.colors.musicplayer.fragment;

import unnamed.BackStackCallback;

/**
 * Runs after the playlist name dialog adds or renames a playlist; redraws the playlist list.
 */
class PlaylistRefreshCallback implements BackStackCallback {

  final FragmentPlaylist fragment;

  PlaylistRefreshCallback(FragmentPlaylist fragment) {

    this.fragment = fragment;
  }

  @Override public void execute() {

    fragment.refreshPlaylists();
  }
}
