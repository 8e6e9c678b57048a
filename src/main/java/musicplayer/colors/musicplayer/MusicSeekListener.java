/*
 * Converts a seek level on the player screen into milliseconds of activity.currentTrack and asks
 * the activity to seek there.
 */
package musicplayer.colors.musicplayer;

import musicplayer.colors.theme.view.OnLevelChangeListener;

class MusicSeekListener implements OnLevelChangeListener {

    final MusicPlayerActivity activity;

    MusicSeekListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * For example, a level of 25 on a 200000 ms track seeks to 50000 ms.
     */
    @Override
    public void onLevelChanged(int levelValue) {
        // levelValue is a percentage of the track; the service seeks in ms. The long product keeps
        // long tracks from overflowing.
        activity.seekTo((int) ((long) levelValue * activity.currentTrack.getDuration() / 100));
    }
}
