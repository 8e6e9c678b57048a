/*
 * Self-rescheduling task that pushes the media player's position to the activity.
 */
package musicplayer.colors.musicplayer;

class PlayProgressUpdater implements Runnable {

    final PlayLocalActivity activity;

    PlayProgressUpdater(PlayLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stops silently when the player is null.
        if (activity.mediaPlayer != null) {
            int pos = activity.mediaPlayer.getCurrentPosition();
            // The chain ends once the position reaches the duration: with duration 180000 and
            // position 180000 no further update is scheduled.
            if (pos < activity.mediaPlayer.getDuration()) {
                activity.updateProgress(pos);
                activity.scheduleProgressUpdate();
            }
        }
    }
}
