/*
 * Loads the music library for the splash screen, then reports completion.
 */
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
        // Loaded in a fixed order: all songs, playlists, albums, artists, playlist songs, folders,
        // recently added, recently played.
        activity.playlistManager.loadAllSongs(activity);
        activity.playlistManager.loadPlaylists(activity);
        activity.playlistManager.loadAlbums(activity);
        activity.playlistManager.loadArtists(activity);
        activity.playlistManager.loadPlaylistSongs(activity);
        activity.playlistManager.loadFolders(activity);
        activity.playlistManager.loadRecentAdded(activity);
        activity.playlistManager.loadRecentPlayed(activity);
    }

    @Override
    public void onPostExecute() {
        // INVISIBLE hides the progress view but keeps its layout space.
        activity.progressView.setVisibility(View.INVISIBLE);
        activity.onLoadFinished();
    }
}
