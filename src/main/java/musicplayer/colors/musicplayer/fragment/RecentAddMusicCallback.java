package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.Song;
import unnamed.ListCallback;

class RecentAddMusicCallback implements ListCallback {

  final FragmentRecentAddMusic recentAddMusic;

  RecentAddMusicCallback(FragmentRecentAddMusic recentAddMusic) {

    this.recentAddMusic = recentAddMusic;
  }

  @Override public void onDismiss() {

    recentAddMusic.activity
        .showLoading();
  }

  @Override public void onRefresh() {

    // Starts the load. The result is collected in onSelect.
    recentAddMusic.activity.playlistManager.loadRecentAdded(recentAddMusic.activity);
  }

  @Override public void onSelect() {

    // Hides the indicator shown in onDismiss, then passes the songs read from playlistManager to
    // the fragment.
    recentAddMusic.activity.hideProgress();
    ArrayList<Song> songs = recentAddMusic.activity.playlistManager
        .getRecentAdded();
    FragmentRecentAddMusic.showSongs(recentAddMusic, songs);
  }
}
