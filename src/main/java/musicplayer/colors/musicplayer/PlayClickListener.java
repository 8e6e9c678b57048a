/*
 * A click sends TOGGLE_PLAYBACK through MainActivity.sendServiceAction. MusicService then plays,
 * pauses or resumes depending on its player's state.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final MainActivity activity;

    PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The icon follows later, from the PLAY or PAUSE broadcast.
        activity.sendServiceAction(".action.TOGGLE_PLAYBACK");
    }
}
