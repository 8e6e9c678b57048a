package musicplayer.colors.musicplayer.fragment;

import unnamed.Folder;
import unnamed.FolderLoadCallback;

class FolderLoadListener implements FolderLoadCallback {

    final FragmentFolder fragment;

    FolderLoadListener(FragmentFolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderSelected(Folder folder) {
        // selectedFolder is set before callOpenFolder runs, so it already holds this folder
        // during that call.
        fragment.selectedFolder = folder;
        FragmentFolder.callOpenFolder(fragment, folder);
    }
}
