package musicplayer.colors.musicplayer;

import android.view.View;

import unnamed.ListCallback;

class SplashLoadCallback implements ListCallback {

    final SplashActivity activity;

    SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void doInBackground() {
        // Loads eight collections in this fixed order, each with the activity passed in.
        activity.dbManager.loadSongs(activity);
        activity.dbManager.loadPlaylists(activity);
        activity.dbManager.loadAlbums(activity);
        activity.dbManager.loadArtists(activity);
        activity.dbManager.loadGenres(activity);
        activity.dbManager.loadFolders(activity);
        activity.dbManager.loadFavorites(activity);
        activity.dbManager.loadRecentlyPlayed(activity);
    }

    @Override
    public void onPostExecute() {
        // INVISIBLE rather than GONE keeps the progress view's space in the layout. onLoadFinished
        // runs after the loads in doInBackground.
        activity.progressView.setVisibility(View.INVISIBLE);
        activity.onLoadFinished();
    }
}
