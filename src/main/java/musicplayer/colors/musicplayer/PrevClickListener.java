/*
 * A click sends the PREVIOUS action through MainActivity.sendServiceAction, leaving the choice of
 * song to the service.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

class PrevClickListener implements View.OnClickListener {

    final MainActivity activity;

    PrevClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendServiceAction(".action.PREVIOUS");
    }
}
