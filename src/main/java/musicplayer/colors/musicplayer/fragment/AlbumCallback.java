package musicplayer.colors.musicplayer.fragment;

import unnamed.ListCallback;

/**
 * Load steps for FragmentAlbum: refresh loads the albums, and select shows the
 * albums.
 */
class AlbumCallback implements ListCallback {

    final FragmentAlbum fragment;

    AlbumCallback(FragmentAlbum fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.activity.showLoading();
    }

    @Override
    public void onRefresh() {
        fragment.activity.playlistManager.loadAlbums(fragment.activity);
    }

    @Override
    public void onSelect() {
        fragment.activity.hideProgress();
        FragmentAlbum.callShowAlbums(fragment,
                fragment.activity.playlistManager.getAlbums());
    }
}
