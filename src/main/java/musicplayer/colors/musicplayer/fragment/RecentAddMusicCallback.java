package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.Song;
import unnamed.ListCallback;

class RecentAddMusicCallback implements ListCallback {

  final FragmentRecentAddMusic recentAddMusic;

  RecentAddMusicCallback(FragmentRecentAddMusic recentAddMusic) {

    this.recentAddMusic = recentAddMusic;
  }

  @Override public void onLoading() {

    recentAddMusic.activity
        .showLoading();
  }

  @Override public void onPlay() {

    // Starts the load. The result is collected in onLoaded.
    recentAddMusic.activity.songHelper.loadRecentAdded(recentAddMusic.activity);
  }

  @Override public void onLoaded() {

    // Hides the indicator shown in onLoading, then passes the songs read from songHelper to the
    // fragment.
    recentAddMusic.activity.hideLoading();
    ArrayList<Song> songs = recentAddMusic.activity.songHelper
        .getRecentAdded();
    recentAddMusic.setSongs(songs);
  }
}
