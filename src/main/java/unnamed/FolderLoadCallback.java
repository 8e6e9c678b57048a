/*
 * Callback that FolderAdapter uses to hand a tapped folder to its screen.
 */
package unnamed;

/**
 * A tap on a folder row.
 */
public interface FolderLoadCallback {
    void onFolderSelected(Folder folder);
}
