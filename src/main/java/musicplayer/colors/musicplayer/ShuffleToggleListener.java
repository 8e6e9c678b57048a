package musicplayer.colors.musicplayer;

import android.view.View;

import unnamed.WakeLockHelper;

class ShuffleToggleListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    ShuffleToggleListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The service saves the inverted setting and answers with UPDATE_STATUS, which re-tints
        // the icon.
        activity.sendServiceActionBool(".action.SHUFFLE", !WakeLockHelper.isShuffleEnabled(activity));
    }
}
