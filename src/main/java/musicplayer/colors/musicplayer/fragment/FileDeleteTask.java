package musicplayer.colors.musicplayer.fragment;

import java.io.File;

import unnamed.BackStackCallback;
import unnamed.Song;

class FileDeleteTask implements BackStackCallback {

    final FileDeleteRequest parent;
    final File file;
    // the song confirmed for deletion; selectedSong may change before this task runs
    final Song song;

    FileDeleteTask(FileDeleteRequest parent, File file) {
        this.parent = parent;
        this.file = file;
        this.song = parent.fragment.selectedSong;
    }

    @Override
    public void execute() {
        // Only a regular file is deleted. If the path is missing or is a folder, the song is still
        // removed from playlistManager, the media entry and tracks. If the file can't be deleted,
        // the song stays everywhere.
        if (file.exists() && file.isFile() && !file.delete()) {
            return;
        }
        parent.fragment.activity.playlistManager.removeSong(parent.fragment.activity, song);
        parent.fragment.activity.deleteAudio(song.getId());
        parent.fragment.tracks.remove(song);
        // The list refresh and the stop check run on the UI thread.
        parent.fragment.activity.runOnUiThread(new PlaybackStopRunnable(this));
    }
}
