/*
 * A click calls MainActivity.openMusicPlayer and passes no state of its own.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

class SmallControlClickListener implements View.OnClickListener {

    final MainActivity activity;

    SmallControlClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMusicPlayer();
    }
}
