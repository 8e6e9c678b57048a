package musicplayer.colors.musicplayer.fragment;

import java.io.File;

import unnamed.BackStackCallback;

class FileDeleteTask implements BackStackCallback {

    final FileDeleteRequest parent;
    final File file;

    FileDeleteTask(FileDeleteRequest parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void execute() {
        // Only a regular file is deleted. If the path is missing or is a folder, the song is still
        // removed from playlistManager, the media entry and tracks.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        parent.fragment.activity.playlistManager.removeSong(parent.fragment.activity, parent.fragment.selectedSong);
        parent.fragment.activity.deleteAudio(parent.fragment.selectedSong.getId());
        parent.fragment.tracks.remove(parent.fragment.selectedSong);
        // The list refresh and the stop check run on the UI thread.
        parent.fragment.activity.runOnUiThread(new PlaybackStopRunnable(this));
    }
}
