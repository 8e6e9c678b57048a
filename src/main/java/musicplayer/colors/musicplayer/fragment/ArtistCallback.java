/*
 * Works through the fragment's activity. onPostExecute reads getArtists, so it relies on
 * loadArtists in doInBackground having run first.
 */
package musicplayer.colors.musicplayer.fragment;

import unnamed.ListCallback;

/**
 * Load steps for FragmentArtist: doInBackground loads the artists, and onPostExecute shows
 * the artists.
 */
class ArtistCallback implements ListCallback {

    final FragmentArtist fragment;

    ArtistCallback(FragmentArtist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        // Hidden again by hideProgress in onPostExecute, so the indicator covers the whole load.
        fragment.activity.showLoading();
    }

    @Override
    public void doInBackground() {
        fragment.activity.playlistManager.loadArtists(fragment.activity);
    }

    @Override
    public void onPostExecute() {
        fragment.activity.hideProgress();
        fragment.showArtists(fragment.activity.playlistManager.getArtists());
    }
}
