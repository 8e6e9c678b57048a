package musicplayer.colors.musicplayer.fragment;

import unnamed.ListCallback;

/**
 * Load steps for FragmentArtist: refresh loads the artists, and select shows the
 * artists.
 */
class ArtistCallback implements ListCallback {

    final FragmentArtist fragment;

    ArtistCallback(FragmentArtist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.activity.showLoading();
    }

    @Override
    public void onRefresh() {
        fragment.activity.playlistManager.loadArtists(fragment.activity);
    }

    @Override
    public void onSelect() {
        fragment.activity.hideProgress();
        FragmentArtist.callShowArtists(fragment,
                fragment.activity.playlistManager.getArtists());
    }
}
