package musicplayer.colors.musicplayer.fragment;

import unnamed.BackStackCallback;

/**
 * Back-stack completion hook that reloads the fragment's songs.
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
