/*
 * Drives the mini control bar, the full player screen and the screen for an audio file handed in
 * by another app, and checks what each shows and how its buttons, slider and queue act on
 * playback. Every test runs against a fresh MusicService kept in PlaybackTest's shared field, and
 * PlaybackTest's static helpers start songs, run the clock and read the player. Clicks and drags
 * are followed by a run or idle step, because the screens update on posted work that only runs
 * when the clock moves.
 */
package musicplayer.colors;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.musicplayer.MusicPlayerActivity;
import musicplayer.colors.musicplayer.PlayLocalActivity;
import musicplayer.colors.musicplayer.playerservice.MusicService;
import musicplayer.colors.theme.view.SliderView;
import unnamed.WakeLockHelper;

import static musicplayer.colors.PlaybackTest.app;
import static musicplayer.colors.PlaybackTest.play;
import static musicplayer.colors.PlaybackTest.player;
import static musicplayer.colors.PlaybackTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small control bar, the player screen and the screen for a file opened by another app. */
public class PlayerScreenTest extends AppTestBase {

    private static final File EVENING = new File("stubs/music/Anna Tone/Second Wind/Evening.wav");

    /**
     * A new service per test keeps one test's player and queue from reaching the next; the helpers
     * imported from PlaybackTest use the same field.
     */
    @Before
    public void createService() {
        PlaybackTest.service = Robolectric.buildService(MusicService.class).create();
    }

    /**
     * Reads a TextView's text as a plain String, so it can be compared with assertEquals.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource a view's background was inflated from, so the play and pause
     * icons can be compared by resource id.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Clicks the view, then runs the clock by ms so that posted work, such as a track change,
     * finishes before the test asserts.
     */
    private static void click(Activity activity, int id, long ms) {
        activity.findViewById(id).performClick();
        run(ms);
    }

    /** Drags the slider to the given fraction of its width. */
    private static void drag(SliderView slider, float fraction) {
        // A single ACTION_DOWN at width times fraction, with time, y and meta state all 0, is
        // enough: the tests check that the slider seeks on the down event alone.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                slider.getWidth() * fraction, 0, 0));
    }

    private static Intent view(File file, String type) {
        // The absolute path gives a full file Uri, whatever directory the tests run from.
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file.getAbsoluteFile()), type);
    }

    @Test
    public void smallControlShowsAndControlsTheSong() {
        MainActivity main = play(1);
        nextStarted();
        View bar = main.findViewById(R.id.layout_child_listen);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Evening", text(main, R.id.tv_small_song));
        assertEquals("Anna Tone", text(main, R.id.tv_small_singer));
        // After 1.5 s the bar shows the pause icon and a progress of 33, a third of the 3 s song.
        run(1500);
        assertEquals(R.drawable.ic_pause_white_36dp, icon(main, R.id.btn_small_play));
        // With the player paused, the same button is expected to show the play icon.
        assertEquals(33, ((SeekBar) main.findViewById(R.id.small_seekBar)).getProgress());
        click(main, R.id.btn_small_play, 0);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, icon(main, R.id.btn_small_play));
        click(main, R.id.btn_small_next, 300);
        assertEquals("Morning", text(main, R.id.tv_small_song));
        click(main, R.id.btn_small_prev, 300);
        assertEquals("Evening", text(main, R.id.tv_small_song));
        bar.performClick();
        // Tapping the bar anywhere opens the full player screen.
        assertEquals(MusicPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void playerScreenShowsAndControlsTheSong() {
        play(1);
        // The intent the previous step started is used to launch the player screen, so it gets the
        // same extras.
        MusicPlayerActivity screen = start(MusicPlayerActivity.class, nextStarted());
        View spinner = screen.findViewById(R.id.progressBar1);
        // The spinner shows until the clock has run, then gives way to the song details.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        run(1500);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals("Evening", text(screen, R.id.tv_current_song));
        assertEquals("Anna Tone", text(screen, R.id.tv_current_singer));
        assertEquals("00:03", text(screen, R.id.tv_duration));
        assertEquals("00:01", text(screen, R.id.tv_current_time));
        click(screen, R.id.btn_play, 0);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, icon(screen, R.id.btn_play));
        SliderView slider = screen.findViewById(R.id.seekBar1);
        drag(slider, 0.5f);
        run(0);
        // The assertion fixes the scale at 30 ms per slider unit: a value of 50 would mean a seek
        // to 1500 ms.
        assertEquals(30 * slider.getValue(), player().getCurrentPosition());
        click(screen, R.id.btn_next, 300);
        assertEquals("Morning", text(screen, R.id.tv_current_song));
        click(screen, R.id.btn_prev, 300);
        assertEquals("Evening", text(screen, R.id.tv_current_song));
    }

    @Test
    public void playerScreenTogglesShuffleRepeatAndShowsQueueAndCover() {
        play(1);
        MusicPlayerActivity screen = start(MusicPlayerActivity.class, nextStarted());
        run(300);
        // Each toggle is clicked twice: the first click must tint its drawable and the second must
        // clear the tint, so both settings end off.
        for (int id : new int[]{R.id.cb_shuffle, R.id.cb_repeat}) {
            ImageView toggle = screen.findViewById(id);
            click(screen, id, 0);
            assertNotNull(toggle.getDrawable().getColorFilter());
            click(screen, id, 0);
            assertNull(toggle.getDrawable().getColorFilter());
        }
        assertFalse(WakeLockHelper.isShuffleEnabled(app()) || WakeLockHelper.isRepeatEnabled(app()));
        ViewPager pager = screen.findViewById(R.id.pager);
        // The pager has two pages and opens on the second, index 1, which holds the cover image.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(((ImageView) screen.findViewById(R.id.img_track)).getDrawable());
        ListView queue = screen.findViewById(R.id.list_song);
        assertEquals(5, queue.getCount());
        // The queue holds five songs with the playing one, index 1, selected; clicking row 3
        // switches playback to it.
        assertEquals(1, queue.getSelectedItemPosition());
        queue.getAdapter().getView(3, null, queue).performClick();
        run(300);
        assertEquals("Noon", text(screen, R.id.tv_current_song));
    }

    @Test
    public void playerScreenLeavesOnAnEmptyQueue() {
        // An intent with no song makes the screen finish at once and send the user back to
        // MainActivity.
        MusicPlayerActivity screen = start(MusicPlayerActivity.class, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void playLocalStopsTheServiceAndPlaysAFileOpenedByAnotherApp() {
        // The service is playing first, so the test can see the local screen stop it.
        play(1);
        run(300);
        PlayLocalActivity local = start(PlayLocalActivity.class, view(EVENING, "audio/x-wav"));
        // The screen plays through its own MediaPlayer, read by reflection; after run(0) the
        // service's player is gone.
        MediaPlayer player = ReflectionHelpers.getField(local, "mediaPlayer");
        assertTrue(player.isPlaying());
        run(0);
        assertNull(player());
        assertEquals("Evening", text(local, R.id.tv_songs));
        assertEquals("00:03", text(local, R.id.tv_duration));
        idle(1300);
        assertEquals("00:01", text(local, R.id.tv_current_time));
        SliderView slider = local.findViewById(R.id.seekBar1);
        // At 1 s of the 3 s file the slider reads 33, the same scale as the player screen.
        assertEquals(33, slider.getValue());
        click(local, R.id.btn_play, 0);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, icon(local, R.id.btn_play));
        drag(slider, 0.5f);
        idle(100);
        // Same scale as above, 30 ms per slider unit, now checked on the screen's own player.
        assertEquals(30 * slider.getValue(), player.getCurrentPosition());
        click(local, R.id.btn_play, 0);
        assertTrue(player.isPlaying());
    }

    @Test
    public void playLocalLeavesOnAnUnplayableFileOrANonAudioType() throws Exception {
        // Three bytes in a file ending in .mp3 cannot be decoded, so the screen finishes with the
        // playing-error toast.
        File junk = File.createTempFile("junk", ".mp3");
        Files.write(junk.toPath(), new byte[]{1, 2, 3});
        assertTrue(start(PlayLocalActivity.class, view(junk, "audio/mpeg")).isFinishing());
        assertEquals(app().getString(R.string.info_playing_error), ShadowToast.getTextOfLatestToast());
        // A video type, an intent with no data and an ACTION_SEND intent must each make the screen
        // finish as well.
        assertTrue(start(PlayLocalActivity.class, view(EVENING, "video/mp4")).isFinishing());
        assertTrue(start(PlayLocalActivity.class, new Intent()).isFinishing());
        assertTrue(start(PlayLocalActivity.class, new Intent(Intent.ACTION_SEND)).isFinishing());
    }
}
