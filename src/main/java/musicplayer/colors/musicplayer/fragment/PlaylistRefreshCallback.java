package musicplayer.colors.musicplayer.fragment;

import unnamed.BackStackCallback;

/**
 * Back-stack completion hook that reloads the fragment's songs.
 */
class PlaylistRefreshCallback implements BackStackCallback {

  final FragmentPlaylist playlist;

  PlaylistRefreshCallback(FragmentPlaylist playlist) {

    this.playlist = playlist;
  }

  @Override public void execute() {

    playlist.refreshSongs();
  }
}
