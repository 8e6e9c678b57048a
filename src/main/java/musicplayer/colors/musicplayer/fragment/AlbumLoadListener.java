package musicplayer.colors.musicplayer.fragment;

import unnamed.Album;
import unnamed.AlbumLoadCallback;

class AlbumLoadListener implements AlbumLoadCallback {

    final FragmentAlbum fragment;

    AlbumLoadListener(FragmentAlbum fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlbumSelected(Album album) {
        // selectedAlbum is set before openAlbum runs, so it already holds this album during
        // that call.
        fragment.selectedAlbum = album;
        fragment.openAlbum(album);
    }
}
