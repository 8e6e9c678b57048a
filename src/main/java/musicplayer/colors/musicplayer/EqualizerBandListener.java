/*
 * Applies one equalizer band's slider level to the activity's equalizer.
 */
package musicplayer.colors.musicplayer;

import musicplayer.colors.theme.view.OnLevelChangeListener;

class EqualizerBandListener implements OnLevelChangeListener {

    final EqualizerActivity activity;
    final short band;

    EqualizerBandListener(EqualizerActivity activity, short band) {
        this.activity = activity;
        this.band = band;
    }

    @Override
    public void onLevelChanged(int levelValue) {
        // levelValue is an offset above minBandLevel: with minBandLevel -1500 and levelValue 900
        // the band is set to -600.
        activity.getEqualizer().setBandLevel(band, (short) (activity.minBandLevel + levelValue));
        activity.onBandLevelChanged();
        // After a manual change the preset spinner moves to the last entry of presetNames.
        activity.presetSpinner.setSelection(activity.presetNames.length - 1);
    }
}
