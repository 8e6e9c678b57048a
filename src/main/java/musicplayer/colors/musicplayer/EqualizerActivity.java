/*
 * Builds the equalizer screen around the Equalizer that PlayQueue holds: an on/off switch, one
 * inflated row per band with a slider and a dB label, and a preset spinner. The sliders, switch
 * and spinner change that shared Equalizer directly through EqualizerBandListener,
 * EqualizerSwitchListener and onItemSelected. onCreate fills bandSliders, levelTexts and
 * presetNames before attaching the spinner listener. It then calls showBandLevels and
 * updateEqualizerState last, so the views and the enabled flag match the Equalizer when the screen
 * appears.
 */
package musicplayer.colors.musicplayer;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.theme.view.SliderView;
import musicplayer.colors.theme.view.SwitchView;

import unnamed.PlayQueue;
import unnamed.WakeLockHelper;

/**
 * The player's equalizer, which outlasts this screen: an on/off switch kept in the settings, a
 * preset list (the equalizer's presets, then "custom") and one slider per band.
 */
public class EqualizerActivity extends DBFragmentActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Lowest band level in millibels from getBandLevelRange, the offset between slider values and
     * band levels. For example, a range of -1500..1500 gives sliders 0..3000, and a level of 0
     * shows as slider 1500.
     */
    short minBandLevel;
    Spinner presetSpinner;
    /**
     * The equalizer's presets plus a last "custom" entry, which a manual band change selects.
     */
    String[] presetNames;
    private SliderView[] bandSliders;
    private TextView[] levelTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_equalizer);

        // Fetched once here for setup. Later methods call getEqualizer again, so they act on
        // whatever Equalizer MusicService last stored in PlayQueue.
        Equalizer equalizer = getEqualizer();
        short[] range = equalizer.getBandLevelRange();
        minBandLevel = range[0];

        SwitchView equalizerSwitch = (SwitchView) findViewById(R.id.switch_equalizer);
        // The switch starts from the saved setting, not from the Equalizer's own enabled state.
        equalizerSwitch.setChecked(WakeLockHelper.isEqualizerEnabled(this));
        equalizerSwitch.setOnSwitchChangeListener(new EqualizerSwitchListener(this));

        // Sliders run 0..(max - min); EqualizerBandListener adds minBandLevel back. They show the
        // equalizer's current levels and preset ("custom" for a negative one).
        short bands = equalizer.getNumberOfBands();
        bandSliders = new SliderView[bands];
        levelTexts = new TextView[bands];
        LinearLayout bandLayout = (LinearLayout) findViewById(R.id.layout_bands);
        for (short band = 0; band < bands; band++) {
            View row = getLayoutInflater().inflate(R.layout.item_equalizer_band, bandLayout, false);
            // The label shows the centre frequency divided by 1000 with integer division, so 60000
            // becomes 60 and any fraction is dropped.
            TextView frequencyText = (TextView) row.findViewById(R.id.tv_band_frequency);
            // getCenterFreq is in milliHertz
            frequencyText.setText(getString(R.string.format_band_frequency, equalizer.getCenterFreq(band) / 1000));
            levelTexts[band] = (TextView) row.findViewById(R.id.tv_band_level);
            bandSliders[band] = (SliderView) row.findViewById(R.id.slider_band);
            // accentColor is the theme colour field inherited from DBFragmentActivity.
            bandSliders[band].setBackgroundColor(accentColor);
            bandSliders[band].setMax(range[1] - range[0]);
            // Each listener carries its band index, so one listener class serves every row.
            bandSliders[band].setOnValueChangedListener(new EqualizerBandListener(this, band));
            bandLayout.addView(row);
        }

        short presets = equalizer.getNumberOfPresets();
        // One slot more than the presets: with 5 presets, indexes 0 to 4 hold their names and
        // index 5 holds the custom title.
        presetNames = new String[presets + 1];
        for (short i = 0; i < presets; i++) {
            presetNames[i] = equalizer.getPresetName(i);
        }
        presetNames[presets] = getString(R.string.title_preset_custom);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, presetNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner = (Spinner) findViewById(R.id.spinner_preset);
        presetSpinner.setAdapter(adapter);
        short preset = equalizer.getCurrentPreset();
        // Index presets is the last slot, the custom title.
        presetSpinner.setSelection(preset >= 0 ? preset : presets);
        // Attached after setSelection. Android spinners commonly report their initial selection
        // once laid out, so onItemSelected may run once on opening and apply the current preset
        // again.
        presetSpinner.setOnItemSelectedListener(this);

        // Both calls read the shared Equalizer. The sliders and labels are synced first, then the
        // enabled state is applied.
        showBandLevels();
        updateEqualizerState();
    }

    /**
     * The player's equalizer, kept in PlayQueue (MusicService gives each new player a new one);
     * only when there is none is one made on the playing session (without a player, session 0 is
     * the output mix).
     */
    Equalizer getEqualizer() {
        // A stored Equalizer is always reused. Only when none exists is one created here and
        // stored back, so MusicService.attachEqualizer later copies its levels to the next player.
        Equalizer equalizer = PlayQueue.getInstance().getEqualizer();
        if (equalizer == null) {
            MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
            // The first argument, 0, is the effect priority; the second is the audio session.
            equalizer = new Equalizer(0, player != null ? player.getAudioSessionId() : 0);
            PlayQueue.getInstance().setEqualizer(equalizer);
        }
        return equalizer;
    }

    /**
     * Moves the sliders to the equalizer's band levels.
     */
    private void showBandLevels() {
        for (short band = 0; band < bandSliders.length; band++) {
            // Converts millibels to slider units: a level of -300 with a minimum of -1500 puts the
            // slider at 1200.
            bandSliders[band].setValue(getEqualizer().getBandLevel(band) - minBandLevel);
        }
        // The labels are refreshed once, after all sliders have moved.
        onBandLevelChanged();
    }

    /**
     * Shows each band's level in dB (the equalizer's levels are in millibels).
     */
    void onBandLevelChanged() {
        for (short band = 0; band < levelTexts.length; band++) {
            // Integer division truncates toward zero, so 450 mB shows as 4 dB and -450 as -4.
            levelTexts[band].setText(getString(R.string.format_band_level, getEqualizer().getBandLevel(band) / 100));
        }
    }

    /**
     * Turns the equalizer on or off as the settings say.
     */
    void updateEqualizerState() {
        // Overwrites the enabled state from the saved flag instead of toggling it, so calling this
        // twice has the same effect as calling it once.
        getEqualizer().setEnabled(WakeLockHelper.isEqualizerEnabled(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The last entry, "custom", keeps the levels set by hand.
        if (position < presetNames.length - 1) {
            // The spinner position equals the preset index because presetNames lists the presets
            // in order from 0. showBandLevels then moves the sliders to that preset's levels.
            getEqualizer().usePreset((short) position);
            showBandLevels();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the screen that opened the equalizer, not to the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action-bar Up arrow also only finishes; no parent screen is started.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
