/*
 * Works through the fragment's activity, with the loading indicator shown first and hidden before
 * the folders appear. getFolders is only read after loadFolders has run.
 */
package musicplayer.colors.musicplayer.fragment;

import unnamed.ListCallback;

/**
 * Load steps for FragmentFolder: doInBackground loads the folders through playlistManager, and
 * onPostExecute shows them.
 */
class FolderCallback implements ListCallback {

    final FragmentFolder fragment;

    FolderCallback(FragmentFolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        // Paired with hideProgress in onPostExecute.
        fragment.activity.showLoading();
    }

    @Override
    public void doInBackground() {
        fragment.activity.playlistManager.loadFolders(fragment.activity);
    }

    @Override
    public void onPostExecute() {
        fragment.activity.hideProgress();
        fragment.showFolders(fragment.activity.playlistManager.getFolders());
    }
}
