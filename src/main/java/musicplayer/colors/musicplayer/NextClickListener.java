/*
 * A click sends the NEXT action through MainActivity.sendServiceAction; this class changes no view
 * itself.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final MainActivity activity;

    NextClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendServiceAction(".action.NEXT");
    }
}
