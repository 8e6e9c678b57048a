package musicplayer.colors.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.ListCallback;
import unnamed.Song;

/**
 * onRefresh reloads the recent-played list and onSelect shows it; a null result shows the
 * no-result text.
 */
class RecentPlayCallback implements ListCallback {

    final FragmentRecentPlayMusic fragment;

    RecentPlayCallback(FragmentRecentPlayMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.activity.showLoading();
    }

    @Override
    public void onRefresh() {
        fragment.activity.playlistManager.loadRecentPlayed(fragment.activity);
    }

    @Override
    public void onSelect() {
        fragment.activity.hideProgress();
        ArrayList<Song> list = fragment.activity.playlistManager.getRecentPlayed();
        FragmentRecentPlayMusic.showSongs(fragment, list);
    }
}
