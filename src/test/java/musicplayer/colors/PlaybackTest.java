/*
 * Tests MusicService by building it per test and using run to deliver each service intent the app
 * starts while the main looper advances. Playback begins with a tap on a home row via play. sent
 * reads back the player actions the service broadcast since the last read, so each assert covers
 * one step. Broadcasts such as unplug and media buttons are sent to the app and must come back as
 * service intents before run hands them on. The current song, player and equalizer are read from
 * PlayQueue.
 */
package musicplayer.colors;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.MediaStoreProvider;
import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.EqualizerActivity;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.musicplayer.playerservice.MusicService;
import musicplayer.colors.theme.view.SliderView;
import unnamed.PlayQueue;
import unnamed.WakeLockHelper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MusicService driven by the app's intents, MusicIntentReceiver, and the playback rules. */
public class PlaybackTest extends AppTestBase {

    /**
     * Static so the static helpers can reach it; a new one is created before each test.
     */
    static ServiceController<MusicService> service;

    @Before
    public void createService() {
        service = Robolectric.buildService(MusicService.class).create();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the intents the app started to the service while the looper runs. */
    static void run(long ms) {
        // Starting at -100 adds one round, so run(0) does two rounds and run(300) five, each
        // delivering queued intents and then idling 100 ms.
        for (long t = -100; t <= ms; t += 100) {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                // Each intent goes in as a fresh start command with start id 1.
                service.withIntent(intent).startCommand(0, 1);
            }
            idle(100);
        }
    }

    /** The player's sub-actions broadcast since the last call. */
    static List<String> sent() {
        List<String> actions = new ArrayList<>();
        String prefix = app().getPackageName() + ".action.";
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            // Only the player broadcast counts; its action extra, such as <package>.action.PLAY,
            // is cut down to PLAY.
            if (intent.getAction().equals(prefix + "ACTION_BROADCAST_PLAYER")) {
                actions.add(intent.getStringExtra("action").substring(prefix.length()));
            }
        }
        // Clearing makes the next call report only newer broadcasts.
        shadowOf(app()).clearBroadcastIntents();
        return actions;
    }

    /** MainActivity after a tap on a home row: 0 Drone, 1 Evening, 2 Morning, 3 Noon, 4 Pulse. */
    static MainActivity play(int row) {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.list_tracks);
        // A fresh row view is clicked, which plays that song with the home list as its queue.
        list.getAdapter().getView(row, null, list).performClick();
        return main;
    }

    static MediaPlayer player() {
        return PlayQueue.getInstance().getMediaPlayer();
    }

    static String current() {
        return PlayQueue.getInstance().getCurrentSong().getTitle();
    }

    static void mediaButton(int code) {
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        // Gives the receiver's service intent time to reach the service and take effect.
        run(300);
    }

    @Test
    public void serviceDoesEveryActionAndBroadcastsIt() {
        MainActivity main = play(1);
        run(300);
        // Loading a song broadcasts LOADING, DIMISS_LOADING, then PLAY.
        assertEquals(asList("LOADING", "DIMISS_LOADING", "PLAY"), sent());
        assertTrue(player().isPlaying());
        run(1000);
        // The service reports the position during a second of playback.
        assertTrue(sent().contains("UPDATE_POS"));
        main.sendServiceAction(".action.TOGGLE_PLAYBACK");
        run(0);
        assertEquals(asList("PAUSE"), sent());
        assertFalse(player().isPlaying());
        // Seeking while paused moves the position to 2000 ms.
        main.seekTo(2000);
        run(0);
        assertEquals(2000, player().getCurrentPosition());
        // Toggling resumes with PLAY, then NEXT loads Morning with its own loading sequence.
        main.sendServiceAction(".action.TOGGLE_PLAYBACK");
        main.sendServiceAction(".action.NEXT");
        run(300);
        assertEquals(asList("PLAY", "NEXT", "LOADING", "DIMISS_LOADING", "PLAY"), sent());
        assertEquals("Morning", current());
        main.sendServiceAction(".action.PREVIOUS");
        run(300);
        assertEquals("Evening", current());
        // Discards the broadcasts of the PREVIOUS step.
        sent();
        main.sendServiceActionBool(".action.SHUFFLE", true);
        main.sendServiceActionBool(".action.REPEAT", true);
        run(0);
        assertTrue(WakeLockHelper.isShuffleEnabled(app()) && WakeLockHelper.isRepeatEnabled(app()));
        // Each flag change broadcasts one UPDATE_STATUS.
        assertEquals(asList("UPDATE_STATUS", "UPDATE_STATUS"), sent());
        main.sendServiceAction(".action.STOP");
        run(0);
        assertEquals(asList("STOP"), sent());
        // STOP releases the player and the service stops itself.
        assertNull(player());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void receiverPassesUnplugMediaButtonsAndNotificationButtons() throws Exception {
        play(1);
        run(300);
        sent();
        // Two unplug broadcasts give one PAUSE, since the second comes while playback is already
        // paused.
        for (int i = 0; i < 2; i++) {
            app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
        run(0);
        assertEquals(asList("PAUSE"), sent());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(player().isPlaying());
        mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Morning", current());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Morning", notification.extras.getString(Notification.EXTRA_TITLE));
        // Action 0 of the notification goes back from Morning to Evening.
        notification.actions[0].actionIntent.send();
        run(300);
        assertEquals("Evening", current());
        // Action 3 stops playback and releases the player.
        shadowOf(service.get()).getLastForegroundNotification().actions[3].actionIntent.send();
        run(0);
        assertNull(player());
        sent();
        // With no player, the play button is answered with STOP.
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals(asList("STOP"), sent());
    }

    @Test
    public void nextAndPreviousWrapAtTheEndsOfTheQueue() {
        // From Pulse, the last of five, NEXT wraps to Drone at position 0 and PREVIOUS wraps back.
        MainActivity main = play(4);
        main.sendServiceAction(".action.NEXT");
        run(300);
        assertEquals("Drone", current());
        main.sendServiceAction(".action.PREVIOUS");
        run(300);
        assertEquals("Pulse", current());
    }

    @Test
    public void completionPlaysNextOrRepeatsOrShuffles() {
        MainActivity main = play(3);
        // Within 1500 ms of looper time Noon completes and playback moves on to Pulse.
        run(1500);
        assertEquals("Pulse", current());
        sent();
        main.sendServiceActionBool(".action.REPEAT", true);
        // With repeat on, completion reloads the same song, so LOADING is broadcast but Pulse
        // stays current.
        run(2600);
        assertEquals("Pulse", current());
        assertTrue(sent().contains("LOADING"));
        main.sendServiceActionBool(".action.REPEAT", false);
        main.sendServiceActionBool(".action.SHUFFLE", true);
        boolean jumped = false;
        // Eight completions under shuffle: each must change the position, and at least one must
        // land somewhere other than the next index, for example from 1 to 3 rather than 2.
        for (int i = 0; i < 8; i++) {
            int from = PlayQueue.getInstance().getPosition();
            // Waits up to 40 calls of run(0), 8000 ms of looper time, for the song to end.
            for (int t = 0; t < 40 && PlayQueue.getInstance().getPosition() == from; t++) {
                run(0);
            }
            int to = PlayQueue.getInstance().getPosition();
            assertNotEquals(from, to);
            // (from + 1) % 5 is the plain next position, wrapping 4 to 0.
            jumped |= to != (from + 1) % 5;
        }
        assertTrue(jumped);
    }

    @Test
    public void unplayableFileBroadcastsError() throws Exception {
        // Three bytes under Someone/Nowhere make a file no player can read; scanning the temp root
        // adds it to the media store.
        File broken = Files.createTempDirectory("music").resolve("Someone/Nowhere/Broken.mp3").toFile();
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        MediaStoreProvider.scan(broken.getParentFile().getParentFile().getParentFile());
        play(0);
        run(300);
        List<String> sent = sent();
        // An unplayable song broadcasts ERROR and never PLAY, drops the player and shows a toast.
        assertTrue(sent.contains("ERROR") && !sent.contains("PLAY"));
        assertNull(player());
        assertEquals(app().getString(R.string.info_play_song_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void focusLossPausesOrDucksAndGainRestores() {
        play(1);
        run(300);
        // The listener is taken from the last focus request the service made.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app().getSystemService(
                Application.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss pauses and the following gain resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());
        // A duckable loss keeps playing at volume 0.1 until gain restores 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(player().isPlaying());
        assertEquals(0.1f, shadowOf(player()).getLeftVolume(), 0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(player()).getLeftVolume(), 0);
    }

    @Test
    public void equalizerSwitchAndLevelsGovernEachNextSong() {
        MainActivity main = startMain();
        run(300);
        // Drawer row 8 opens EqualizerActivity, whose intent is taken from nextStarted.
        ScreensTest.row(main, 8).performClick();
        ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class, nextStarted()).setup();
        // Turns the equalizer on and picks preset 1 before leaving the screen.
        screen.get().findViewById(R.id.switch_equalizer).performClick();
        ((Spinner) screen.get().findViewById(R.id.spinner_preset)).setSelection(1);
        idle(100);
        ScreensTest.back(screen.get());
        screen.destroy();
        // The settings take effect on the next song, so one is started.
        main.findViewById(R.id.btn_small_next).performClick();
        run(300);
        Equalizer equalizer = PlayQueue.getInstance().getEqualizer();
        // The new equalizer is bound to the new player's audio session, is on, and has band 0 at
        // 300 after preset 1.
        assertEquals(player().getAudioSessionId(), ((ScreensTest.PresetEqualizer) Shadow.extract(equalizer)).session);
        assertTrue(equalizer.getEnabled());
        assertEquals(300, equalizer.getBandLevel((short) 0));
        EqualizerActivity again = start(EqualizerActivity.class, null);
        idle(100);
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_preset)).getSelectedItemPosition());
        SliderView slider = (SliderView) ((ViewGroup) again.findViewById(R.id.layout_bands)).getChildAt(4)
                .findViewById(R.id.slider_band);
        // Slider values are band levels shifted by 1500, so level 300 shows as 1800.
        assertEquals(300 + 1500, slider.getValue());
        // the screen stays open across the song change and acts on the new song's equalizer
        main.findViewById(R.id.btn_small_next).performClick();
        run(300);
        equalizer = PlayQueue.getInstance().getEqualizer();
        // A touch at x 0 sets the slider to its lowest value, 0, so band 4 becomes 0 - 1500 =
        // -1500.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(-1500, equalizer.getBandLevel((short) 4));
        again.findViewById(R.id.switch_equalizer).performClick();
        // Switching off disables the equalizer of the song now playing.
        assertFalse(equalizer.getEnabled());
        main.findViewById(R.id.btn_small_next).performClick();
        run(300);
        // The next song's equalizer stays off yet keeps both band levels set before.
        equalizer = PlayQueue.getInstance().getEqualizer();
        assertFalse(equalizer.getEnabled());
        assertEquals(300, equalizer.getBandLevel((short) 0));
        assertEquals(-1500, equalizer.getBandLevel((short) 4));
    }
}
