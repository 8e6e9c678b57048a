/*
 * Walks the app's main screens: the drawer menu and back handling, the exit and about dialogs, the
 * equalizer, settings, the rating prompt, analytics and ads. The static helpers at the top work as
 * a small driver: they find views by their text, click inside the showing dialog, pick drawer rows
 * by their 1-based position, and move the drawer, which Robolectric would otherwise leave still.
 * PresetEqualizer stands in for the device's equalizer so presets and bands can be checked without
 * hardware. Several tests also lean on the started-intent queue from AppTestBase and on shared
 * preferences carried from one launch to the next within a test.
 */
package musicplayer.colors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.EqualizerActivity;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.musicplayer.SettingActivity;
import musicplayer.colors.musicplayer.SplashActivity;
import musicplayer.colors.musicplayer.playerservice.MusicService;
import musicplayer.colors.theme.view.SliderView;
import unnamed.PlayQueue;
import unnamed.WakeLockHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

public class ScreensTest extends AppTestBase {

    static final String STORE = "https://play.google.com/store/apps/details?id=musicplayer.baixar.pinkplayer.musicas";

    /**
     * Only the key-down is sent; the screens tested react to it, and the 100 ms idle lets any
     * posted toast, dialog or finish take place.
     */
    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, children
     * in order; it returns null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The showing dialog, or null. */
    static Dialog dialog() {
        // A dialog that was shown and then closed stays the latest dialog, so only a showing one
        // is returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void clickDialog(int text) {
        // Looks the button up by its visible label in the dialog's view tree, so it fails with a
        // NullPointerException if no dialog is showing or no view has that label.
        find(dialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(text)).performClick();
        idle(100);
    }

    static View row(Activity main, int row) {
        // Rows are counted from 1, matching how the tests name them.
        return ((ViewGroup) main.findViewById(R.id.layout_menu)).getChildAt(row - 1);
    }

    static int rowColor(Activity main, int row) {
        return ((TextView) row(main, row).findViewById(R.id.tv_menu_title)).getCurrentTextColor();
    }

    static String title(MainActivity main) {
        return main.getSupportActionBar().getTitle().toString();
    }

    /** Taps the action bar's navigation button (the drawer indicator, or up). */
    static void tapNavigation(MainActivity main) {
        ViewGroup bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // Every ImageButton in the action bar is clicked, with the drawer slid to rest before and
        // after so the open or close finishes before the test checks it.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                slideDrawer(main);
                bar.getChildAt(i).performClick();
                slideDrawer(main);
            }
        }
    }

    /** Runs the drawer's slide to its end: Robolectric draws nothing, and drawing moves it. */
    static void slideDrawer(MainActivity main) {
        // Five rounds of 100 ms idle and computeScroll give the drawer's scroller time to reach
        // its end.
        for (int i = 0; i < 5; i++) {
            idle(100);
            main.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    @Test
    public void drawerRowsNavigateAndBackAsksTwiceToExit() throws Exception {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer menu holds nine rows.
        assertEquals(9, ((ViewGroup) main.findViewById(R.id.layout_menu)).getChildCount());
        tapNavigation(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Row 2 is clicked before row 1 so that Home is selected anew, not simply left as it was.
        row(main, 2).performClick();
        row(main, 1).performClick();
        idle(500);
        assertEquals("Home", title(main));
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).isHidden());
        row(main, 3).performClick();
        idle(500);
        assertEquals("Albums", title(main));
        // The selected row takes the accent colour and the others keep the text colour.
        assertEquals(main.accentColor, rowColor(main, 3));
        assertEquals(main.textColor, rowColor(main, 1));
        tapNavigation(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ListView albums = (ListView) main.findViewById(R.id.list_album);
        // Opening an album hides the album list, and the navigation button, which now acts as up,
        // brings the list back.
        albums.getAdapter().getView(0, null, albums).performClick();
        idle(500);
        assertEquals(View.GONE, albums.getVisibility());
        tapNavigation(main);
        assertEquals(View.VISIBLE, albums.getVisibility());
        // From another section, back returns to Home and marks its row again.
        back(main);
        assertEquals("Home", title(main));
        assertEquals(main.accentColor, rowColor(main, 1));
        row(main, 3).performClick();
        // Row 8 opens another screen, so the title stays on Home.
        row(main, 8).performClick();
        assertEquals("Home", title(main));
        back(main);
        assertEquals(main.getString(R.string.info_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // Sleeping just past 2 s lets the first press-again window run out, so the next back shows
        // a second toast and keeps the activity.
        Thread.sleep(2100);
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // A third back inside the new window finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialogExitsOrOpensTheStore() {
        SplashActivity splash = start(SplashActivity.class, null);
        back(splash);
        // The dialog offers either a More apps or a Rate us button; the test clicks whichever is
        // there and expects the store page only for Rate us.
        boolean moreApps = find(dialog().getWindow().getDecorView(), "More apps") != null;
        clickDialog(moreApps ? R.string.title_more_apps : R.string.title_rate_us);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(moreApps, !STORE.equals(store.getDataString()));
        back(splash);
        clickDialog(R.string.title_yes);
        assertTrue(splash.isFinishing());
        // After Yes, five idle seconds must pass without anything else starting.
        idle(5000);
        assertNull(nextStarted());
    }

    /**
     * Equalizer presets as a device has them: a level range, flat bands, two presets that set every
     * band, and the current preset -1 ("custom") until one is used and again after a band is set.
     */
    @Implements(Equalizer.class)
    public static class PresetEqualizer extends ShadowEqualizer {
        /**
         * Filled in by Robolectric with the real Equalizer this shadow stands for.
         */
        @RealObject
        Equalizer real;
        /**
         * The audio session the Equalizer was built for, so the test can check it matches the
         * player's.
         */
        int session;

        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            session = audioSession;
            // The real constructor still runs, so the Equalizer is set up as usual once the
            // session is recorded.
            Shadow.invokeConstructor(Equalizer.class, real, from(int.class, priority), from(int.class, audioSession));
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // The key's first int picks the parameter, and the preset name request carries the
            // preset index as its second int; reading both in native order matches how Equalizer
            // packs the key.
            ByteBuffer param = key.duplicate().order(ByteOrder.nativeOrder());
            // Cases in order give the level range of -1500 to 1500, band level 0, current preset
            // -1, two presets, and preset names made from a letter plus the index; any other key
            // goes to the default shadow.
            switch (param.getInt(0)) {
                case 1:
                    return Optional.of(shorts(-1500, 1500));
                case 2:
                    return Optional.of(shorts(0));
                case 6:
                    return Optional.of(shorts(-1));
                case 7:
                    return Optional.of(shorts(2));
                case 8:
                    return Optional.of(ByteBuffer.wrap(new byte[] {(byte) ('A' + param.getInt(4)), 0}));
            }
            return super.getDefaultParameter(key);
        }

        /**
         * Packs the values as native-order shorts, written by absolute index, so position stays 0
         * and the buffer can be read or wrapped from the start.
         */
        static ByteBuffer shorts(int... values) {
            ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
            for (int i = 0; i < values.length; i++) {
                buffer.putShort(2 * i, (short) values[i]);
            }
            return buffer;
        }

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // An 8-byte band-level key: the first int is set here, and the second, the band index,
            // is filled in per band.
            ByteBuffer band = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(2);
            // Setting the current preset sets all five bands to value[0] times 300 first, so
            // preset 1 puts every band at 300 and preset 0 at 0.
            for (int i = 0; param[0] == 6 && i < 5; i++) {
                super.native_setParameter(8, band.putInt(4, i).array(), 2, shorts(value[0] * 300).array());
            }
            // Setting any band level also sets the current preset back to -1, the custom state.
            if (param[0] == 2) {
                super.native_setParameter(4, band.putInt(0, 6).array(), 2, shorts(-1).array());
            }
            // The request itself is passed on last, so it lands after the band or preset changes
            // it causes.
            return super.native_setParameter(psize, param, vsize, value);
        }
    }

    @Test
    public void equalizerSwitchBandsAndPresets() {
        MainActivity main = startMain();
        Intent play = shadowOf(main).getNextStartedService();
        // Several services may have been started; the loop skips ahead to the intent whose action
        // ends with .action.PLAY.
        while (!play.getAction().endsWith(".action.PLAY")) {
            play = shadowOf(main).getNextStartedService();
        }
        // Building the service from that intent and sending the command sets up the shared queue's
        // MediaPlayer, which the equalizer is then tied to.
        Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1);
        idle(500);
        MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
        row(main, 8).performClick();
        EqualizerActivity activity = start(EqualizerActivity.class, nextStarted());
        activity.findViewById(R.id.switch_equalizer).performClick();
        assertTrue(WakeLockHelper.isEqualizerEnabled(activity));
        Equalizer equalizer = PlayQueue.getInstance().getEqualizer();
        assertEquals(player.getAudioSessionId(), ((PresetEqualizer) Shadow.extract(equalizer)).session);
        assertTrue(equalizer.getEnabled());
        ViewGroup bands = (ViewGroup) activity.findViewById(R.id.layout_bands);
        assertEquals(5, bands.getChildCount());
        Spinner presets = (Spinner) activity.findViewById(R.id.spinner_preset);
        // The spinner holds the two shadow presets plus a custom entry at index 2.
        assertEquals(3, presets.getCount());
        assertEquals(activity.getString(R.string.title_preset_custom), presets.getItemAtPosition(2));
        presets.setSelection(1);
        idle(100);
        SliderView slider = (SliderView) bands.getChildAt(4).findViewById(R.id.slider_band);
        // The slider is offset by the minimum level, so preset 1's band level of 300 reads as 300
        // + 1500 = 1800.
        assertEquals(300 + 1500, slider.getValue());
        // A touch at x = 0 moves band 4 to the lowest level, -1500, and the spinner returns to
        // custom because setting a band resets the preset.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(-1500, equalizer.getBandLevel((short) 4));
        assertEquals(2, presets.getSelectedItemPosition());
    }

    static int theme(Activity activity) {
        // Reads which theme resource the activity was given, to check the chosen theme is applied.
        return shadowOf(activity).callGetThemeResId();
    }

    @Test
    public void settingsThemeAndColoursReachTheNextScreens() {
        MainActivity main = startMain();
        // Row 9 finishes MainActivity and starts the settings screen.
        row(main, 9).performClick();
        assertTrue(main.isFinishing());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, nextStarted());
        settings.setup().get().findViewById(R.id.tv_theme).performClick();
        clickDialog(R.string.title_theme_light);
        // Choosing the light theme stores mode 2.
        assertEquals(2, WakeLockHelper.getThemeMode(settings.get()));
        settings.get().findViewById(R.id.tv_theme).performClick();
        clickDialog(R.string.title_theme_dark);
        // Re-read after choosing dark, since the theme change may give the controller a new
        // activity.
        SettingActivity activity = settings.get();
        assertEquals(R.style.AppCompatDark, theme(activity));
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.grid_primary_color);
        // After two different swatches are clicked, exactly one must show its selected mark.
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        idle(100);
        int marked = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            marked += grid.getChildAt(i).findViewById(R.id.tv_color_selected).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, marked);
        assertEquals(0xFF9C27B0, WakeLockHelper.getPrimaryColor(activity));
        assertEquals(new PorterDuffColorFilter(0xFF9C27B0, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.img_primary_color)).getColorFilter());
        // The action bar's background drawable is read by reflection to check that it takes the
        // new colour as well.
        ColorDrawable actionBar = ReflectionHelpers.getField(activity, "actionBarBackground");
        assertEquals(0xFF9C27B0, actionBar.getColor());
        ((ViewGroup) activity.findViewById(R.id.grid_accent_color)).getChildAt(0).performClick();
        // Leaving settings finishes it and starts MainActivity, which must come up with the dark
        // theme and both chosen colours.
        back(activity);
        assertTrue(activity.isFinishing());
        MainActivity next = start(MainActivity.class, nextStarted());
        assertEquals(R.style.AppCompatDark, theme(next));
        assertEquals(0xFF9C27B0, next.primaryColor);
        assertEquals(0xFFE91E63, next.accentColor);
    }

    @Test
    public void aboutDialogRatesSharesAndShowsMoreApps() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        clickDialog(R.string.title_rate_app);
        assertEquals(STORE, nextStarted().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        clickDialog(R.string.title_share_app);
        // Share starts a wrapper intent whose EXTRA_INTENT holds the ACTION_SEND with the store
        // link as its text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        clickDialog(R.string.title_more_apps);
        Intent more = nextStarted();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens a store page other than this app's own.
        assertNotEquals(STORE, more.getDataString());
    }

    @Test
    public void ratingPromptFromTheThirdLaunchUntilRatedOrRefused() {
        // The first two launches show no rating prompt; the third does.
        startMain();
        startMain();
        assertNull(dialog());
        startMain();
        // Later only puts the prompt off; the next launch asks again.
        clickDialog(R.string.title_later);
        startMain();
        clickDialog(R.string.title_rate_now);
        // Rate now opens the market link and stops the prompt from coming back.
        assertEquals("market://details?id=musicplayer.baixar.pinkplayer.musicas", nextStarted().getDataString());
        startMain();
        assertNull(dialog());
        // Removing the dontshowagain key from the apprater preferences makes the prompt show
        // again, which lets the No thanks case be tested.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE)
                .edit().remove("dontshowagain").commit();
        startMain();
        clickDialog(R.string.title_no_thanks);
        startMain();
        assertNull(dialog());
    }

    @Test
    public void trackerAtStartAndAdsOnlyWithNetwork() {
        AnalyticsTrackers trackers = AnalyticsTrackers.getInstance();
        assertEquals("UA-00000000-0", trackers.getTracker(AnalyticsTrackers.Target.APP).get("&tid"));
        MainActivity main = startMain();
        ViewGroup ads = (ViewGroup) main.findViewById(R.id.layout_ad);
        // With a network, the banner is added as the last child of the ad layout and an
        // interstitial is created.
        assertTrue(ads.getChildAt(ads.getChildCount() - 1) instanceof AdView);
        assertNotNull(ReflectionHelpers.getField(main, "interstitialAd"));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline, and the next MainActivity must hide the
        // ad layout and skip the interstitial.
        shadowOf(manager).setActiveNetworkInfo(null);
        main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.layout_ad).getVisibility());
        assertNull(ReflectionHelpers.getField(main, "interstitialAd"));
    }
}
