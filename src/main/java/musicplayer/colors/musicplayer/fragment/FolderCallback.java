package musicplayer.colors.musicplayer.fragment;

import unnamed.ListCallback;

/**
 * Load steps for FragmentFolder: refresh loads the folders through playlistManager, and select
 * shows them.
 */
class FolderCallback implements ListCallback {

    final FragmentFolder fragment;

    FolderCallback(FragmentFolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.activity.showLoading();
    }

    @Override
    public void onRefresh() {
        fragment.activity.playlistManager.loadFolders(fragment.activity);
    }

    @Override
    public void onSelect() {
        fragment.activity.hideProgress();
        FragmentFolder.callShowFolders(fragment,
                fragment.activity.playlistManager.getFolders());
    }
}
