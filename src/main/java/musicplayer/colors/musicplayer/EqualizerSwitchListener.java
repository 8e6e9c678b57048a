/*
 * Switch handler that stores the equalizer-enabled value, then refreshes the activity.
 */
package musicplayer.colors.musicplayer;

import musicplayer.colors.theme.view.OnSwitchChangeListener;

import unnamed.WakeLockHelper;

class EqualizerSwitchListener implements OnSwitchChangeListener {

    final EqualizerActivity activity;

    EqualizerSwitchListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean switchValue) {
        // Saved before updateEqualizerState runs, so the stored flag already holds the new value.
        WakeLockHelper.saveEqualizerEnabled(activity, switchValue);
        activity.updateEqualizerState();
    }
}
