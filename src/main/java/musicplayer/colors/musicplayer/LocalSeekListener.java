/*
 * Turns a level from PlayLocalActivity's seek control into a seek on that activity's own
 * MediaPlayer. It does nothing when no player exists.
 */
package musicplayer.colors.musicplayer;

import musicplayer.colors.theme.view.OnLevelChangeListener;

class LocalSeekListener implements OnLevelChangeListener {

    final PlayLocalActivity activity;

    LocalSeekListener(PlayLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLevelChanged(int levelValue) {
        // levelValue is a percentage of the file's duration.
        if (activity.mediaPlayer != null) {
            // The long cast stops overflow: a level of 50 on a 240000 ms file seeks to 120000 ms.
            activity.mediaPlayer.seekTo((int) ((long) levelValue * activity.mediaPlayer.getDuration() / 100));
        }
    }
}
