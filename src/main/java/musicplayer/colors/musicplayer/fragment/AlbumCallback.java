/*
 * Works through the fragment's activity, using its loading indicator and playlistManager.
 * onPostExecute reads getAlbums, so it relies on doInBackground having filled the albums first.
 */
package musicplayer.colors.musicplayer.fragment;

import unnamed.ListCallback;

/**
 * Load steps for FragmentAlbum: doInBackground loads the albums, and onPostExecute shows
 * the albums.
 */
class AlbumCallback implements ListCallback {

    final FragmentAlbum fragment;

    AlbumCallback(FragmentAlbum fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        // Hidden again by hideProgress in onPostExecute.
        fragment.activity.showLoading();
    }

    @Override
    public void doInBackground() {
        fragment.activity.playlistManager.loadAlbums(fragment.activity);
    }

    @Override
    public void onPostExecute() {
        fragment.activity.hideProgress();
        fragment.showAlbums(fragment.activity.playlistManager.getAlbums());
    }
}
