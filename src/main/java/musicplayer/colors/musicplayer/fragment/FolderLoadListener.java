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
        // selectedFolder is set before openFolder runs, so it already holds this folder
        // during that call.
        fragment.selectedFolder = folder;
        fragment.openFolder(folder);
    }
}
