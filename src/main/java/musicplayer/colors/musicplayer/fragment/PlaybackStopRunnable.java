/*
 * Runs on the UI thread after FileDeleteTask has removed a song: it refreshes the all-music list,
 * then stops playback if the deleted song is the one playing.
 */
package musicplayer.colors.musicplayer.fragment;

import unnamed.PlayQueue;
import unnamed.Song;

class PlaybackStopRunnable implements Runnable {

    final FileDeleteTask task;

    PlaybackStopRunnable(FileDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.parent.fragment.refreshList();
        Song playingSong = PlayQueue.getInstance().getCurrentSong();
        // Ids are compared rather than objects, so a different Song instance for the same track
        // still stops playback.
        if (playingSong != null && playingSong.getId() == task.song.getId()) {
            task.parent.fragment.activity.sendServiceAction(".action.STOP");
        }
    }
}
