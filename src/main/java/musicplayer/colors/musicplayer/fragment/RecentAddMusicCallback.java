package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.Song;
import unnamed.ListCallback;

class RecentAddMusicCallback implements ListCallback {

  final FragmentRecentAddMusic recentAddMusic;

  RecentAddMusicCallback(FragmentRecentAddMusic recentAddMusic) {

    this.recentAddMusic = recentAddMusic;
  }

  @Override public void onPreExecute() {

    recentAddMusic.activity
        .showLoading();
  }

  @Override public void doInBackground() {

    // Starts the load. The result is collected in onPostExecute.
    recentAddMusic.activity.playlistManager.loadRecentAdded(recentAddMusic.activity);
  }

  @Override public void onPostExecute() {

    // Hides the indicator shown in onPreExecute, then passes the songs read from playlistManager to
    // the fragment.
    recentAddMusic.activity.hideProgress();
    ArrayList<Song> songs = recentAddMusic.activity.playlistManager
        .getRecentAdded();
    recentAddMusic.setSongs(songs);
  }
}
