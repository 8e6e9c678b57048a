/*
 * Drives MainActivity's library features end to end on a temporary copy of the stub songs. These
 * cover playback from lists, search, the song and playlist menus, ringtone and share, deletion,
 * and the drawer's artist, album, folder and recent screens. Each test starts MainActivity through
 * main, then clicks rows, menu items and dialog buttons through the helpers. After each step it
 * settles the looper and both worker executors, so the asserts see finished work. The music.dir
 * property points at the copy for one test and is restored in removeCopy.
 */
package musicplayer.colors;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.musicplayer.MusicPlayerActivity;
import musicplayer.colors.musicplayer.fragment.FragmentAllMusic;
import unnamed.MediaController;
import unnamed.PlayQueue;
import unnamed.Playlist;
import unnamed.Song;
import unnamed.TaskExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's jobs from MainActivity, on a copy of stubs/music (titles Drone, Evening, Morning, Noon, Pulse). */
public class LibraryTest extends AppTestBase {
    /**
     * Suffix of the service actions, read after the package name, as in <package>.action.PLAY.
     */
    private static final String PLAY = ".action.PLAY";
    private Path dir;
    /**
     * The property's value before the test, null if it was unset, restored after it.
     */
    private String oldDir;

    /** Scans a copy of stubs/music whose files are added 10 s apart in path order. */
    @Override
    public void setUpDevice() throws Exception {
        Path src = Paths.get("stubs/music");
        dir = Files.createTempDirectory("music");
        // Base modification time; each copied path gets 10 s more than the one before, so the
        // first gets base plus 10000.
        long time = 1500000000000L;
        try (Stream<Path> files = Files.walk(src)) {
            // A sorted walk yields each directory before its contents, the source folder first, so
            // a directory exists before its files are copied into it.
            for (Path path : (Iterable<Path>) files.sorted()::iterator) {
                // The source folder itself relativizes to an empty path and so resolves to dir.
                Path copy = dir.resolve(src.relativize(path).toString());
                Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                copy.toFile().setLastModified(time += 10000);
            }
        }
        // Set before the base setup runs, so the device is set up with the copy already named.
        oldDir = System.setProperty("music.dir", dir.toString());
        super.setUpDevice();
    }

    @After
    public void removeCopy() throws IOException {
        // A null old value means the property was unset, and setProperty rejects null, so it is
        // cleared instead.
        if (oldDir == null) {
            System.clearProperty("music.dir");
        } else {
            System.setProperty("music.dir", oldDir);
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order deletes children before their parent, so each directory is empty when
            // its turn comes.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    @Test
    public void tapPlaysTheListAndRandomButtonPlaysASong() {
        MainActivity a = main();
        ListView list = a.findViewById(R.id.list_tracks);
        assertEquals(Arrays.asList("Drone", "Evening", "Morning", "Noon", "Pulse"), titles(list));
        // Row 2 is Morning; tapping it makes the whole list of five the queue and sends PLAY to
        // the service.
        row(list, 2).performClick();
        assertEquals("Morning", PlayQueue.getInstance().getCurrentSong().getTitle());
        assertEquals(5, PlayQueue.getInstance().getQueue().size());
        assertEquals(a.getPackageName() + PLAY, lastService());
        assertEquals(MusicPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Reloads the recent list so the assert reads what playing Morning recorded.
        MediaController.getInstance().loadRecentPlayed(a);
        assertEquals("Morning", MediaController.getInstance().getRecentPlayed().get(0).getTitle());
        // Emptying the queue first means the random button has to choose and start a song on its
        // own.
        PlayQueue.getInstance().release();
        a.findViewById(R.id.btn_random).performClick();
        assertTrue(titles(list).contains(PlayQueue.getInstance().getCurrentSong().getTitle()));
        assertEquals(a.getPackageName() + PLAY, lastService());
    }

    @Test
    public void searchListsTitlesContainingTheTextIgnoringCase() {
        MainActivity a = main();
        ListView list = a.findViewById(R.id.list_tracks);
        a.searchView.setIconified(false);
        // oN matches Drone and Noon only when case is ignored.
        a.searchView.setQuery("oN", false);
        settle();
        assertEquals(Arrays.asList("Drone", "Noon"), titles(list));
        a.searchView.setQuery("xyz", false);
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_result).getVisibility());
        // The first call clears the query text and the second collapses the view, restoring the
        // full list of five.
        a.searchView.setIconified(true);
        a.searchView.setIconified(true);
        assertEquals(5, list.getAdapter().getCount());
        a.searchView.setIconified(false);
        // Submitting collapses the search view but keeps the list filtered to the match.
        a.searchView.setQuery("PUL", true);
        settle();
        assertTrue(a.searchView.isIconified());
        assertEquals(Arrays.asList("Pulse"), titles(list));
    }

    @Test
    public void songMenuQueuesAndAddsToPlaylistsRefusingAnEmptyName() {
        MainActivity a = main();
        FragmentAllMusic home = home(a);
        ListView list = a.findViewById(R.id.list_tracks);
        // the start may have resumed the first song: empty the queue
        PlayQueue.getInstance().release();
        // Drains pending service intents, so the next lastService sees only what the menu sends.
        lastService();
        // With the queue empty, adding Evening starts it playing.
        pick(home, list, 1, R.menu.popup_menu_songs, R.id.action_add_to_play);
        assertEquals("Evening", PlayQueue.getInstance().getCurrentSong().getTitle());
        assertEquals(a.getPackageName() + PLAY, lastService());
        // With a song playing, adding Noon only appends it: a toast, the same current song, and a
        // queue of two.
        pick(home, list, 3, R.menu.popup_menu_songs, R.id.action_add_to_play);
        assertEquals("Noon added to the play queue", ShadowToast.getTextOfLatestToast());
        assertEquals("Evening", PlayQueue.getInstance().getCurrentSong().getTitle());
        assertEquals(2, PlayQueue.getInstance().getQueue().size());
        // The empty name is tried first and refused; Mix then creates a playlist holding Drone.
        // With no playlist yet, choice 0 of the list opens the name dialog that name fills in.
        for (String name : new String[]{"", "Mix"}) {
            pick(home, list, 0, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
            alert().getListView().performItemClick(null, 0, 0);
            name(name);
        }
        assertEquals(a.getString(R.string.info_playlistname_error), ShadowToast.getTextOfLatestToast());
        pick(home, list, 4, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
        // Once Mix exists, choice 0 adds Pulse to it without a name dialog.
        alert().getListView().performItemClick(null, 0, 0);
        ArrayList<Playlist> playlists = MediaController.getInstance().getPlaylists();
        // Only one playlist exists, so the empty name created none.
        assertEquals(1, playlists.size());
        assertEquals("Mix", playlists.get(0).getName());
        assertEquals(Arrays.asList("Drone", "Pulse"), titles(playlists.get(0).getSongs()));
    }

    @Test
    public void songMenuSetsRingtoneAndNotificationAndShares() {
        MainActivity a = main();
        ListView list = a.findViewById(R.id.list_tracks);
        Song song = (Song) list.getAdapter().getItem(2);
        // The media store row of Morning, which both defaults are expected to point to.
        Uri uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, song.getId());
        pick(home(a), list, 2, R.menu.popup_menu_songs, R.id.action_set_ringtone);
        assertEquals(a.getString(R.string.info_set_ringtone_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));
        pick(home(a), list, 2, R.menu.popup_menu_songs, R.id.action_set_notification);
        assertEquals(a.getString(R.string.info_set_notification_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_NOTIFICATION));
        // The row itself must carry the ringtone and notification flags and an audio MIME type.
        try (Cursor row = a.getContentResolver().query(uri,
                new String[]{Media.IS_RINGTONE, Media.IS_NOTIFICATION, Media.MIME_TYPE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
            assertEquals(1, row.getInt(1));
            assertTrue(row.getString(2).startsWith("audio/"));
        }
        pick(home(a), list, 2, R.menu.popup_menu_songs, R.id.action_share);
        // Share starts a chooser wrapping an audio SEND intent whose stream is the song's file
        // URI.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("audio/"));
        assertEquals(Uri.fromFile(new File(song.getPath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesFileAndRowAndStopsOnlyThePlayingSong() {
        MainActivity a = main();
        ListView list = a.findViewById(R.id.list_tracks);
        // Playing Drone makes it the song that the later delete of row 0 must stop.
        row(list, 0).performClick();
        String path = PlayQueue.getInstance().getCurrentSong().getPath();
        lastService();
        pick(home(a), list, 0, R.menu.popup_menu_songs, R.id.action_delete_song);
        press(a.getString(R.string.title_ok));
        // Confirming the delete removes the file, the list row and the media store row.
        assertFalse(new File(path).exists());
        assertEquals(Arrays.asList("Evening", "Morning", "Noon", "Pulse"), titles(list));
        assertEquals(4, songRows(a));
        // Deleting the playing song sends STOP to the service.
        assertEquals(a.getPackageName() + ".action.STOP", lastService());
        // Row 0 is now Evening, which is not playing, so no service intent follows.
        pick(home(a), list, 0, R.menu.popup_menu_songs, R.id.action_delete_song);
        press(a.getString(R.string.title_ok));
        assertEquals(3, songRows(a));
        assertEquals(3, list.getAdapter().getCount());
        assertNull(lastService());
    }

    @Test
    public void artistsAlbumsFoldersShowTheirSongsAndBackReturns() {
        MainActivity a = main();
        View drawer = a.findViewById(R.id.left_layout);
        // Per tab: drawer position, expected title, list id, detail list id, item count, and the
        // song count of the first item's detail list.
        int[][] tabs = {{2, R.string.title_artist, R.id.list_artist, R.id.list_detail_artist, 2, 3},
                {3, R.string.title_album, R.id.list_album, R.id.list_detail_album, 3, 2},
                {5, R.string.title_folder, R.id.list_folder, R.id.list_detail_folder, 3, 2}};
        for (int[] tab : tabs) {
            menu(a, tab[0]);
            ListView items = a.findViewById(tab[2]);
            ListView songs = a.findViewById(tab[3]);
            assertEquals(tab[4], items.getAdapter().getCount());
            row(items, 0).performClick();
            assertEquals(View.VISIBLE, songs.getVisibility());
            assertEquals(tab[5], songs.getAdapter().getCount());
            // The drawer stays locked closed while a detail list is shown.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) a.findViewById(R.id.drawer_layout))
                    .getDrawerLockMode(drawer));
            // Tapping a detail song makes the detail list the queue, starting at that song, and
            // opens the player.
            row(songs, 1).performClick();
            assertEquals(songs.getAdapter().getItem(1), PlayQueue.getInstance().getCurrentSong());
            assertEquals(tab[5], PlayQueue.getInstance().getQueue().size());
            assertEquals(MusicPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
            // Up returns from the detail to the item list and restores the tab title.
            a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertEquals(View.VISIBLE, items.getVisibility());
            assertEquals(a.getString(tab[1]), a.getSupportActionBar().getTitle());
            // Back from a detail list returns to the items; a second back returns to the home
            // list.
            row(items, 1).performClick();
            back(a);
            assertEquals(View.VISIBLE, items.getVisibility());
            back(a);
            assertEquals(a.getString(R.string.title_home), a.getSupportActionBar().getTitle());
            assertTrue(home(a).isVisible());
        }
    }

    @Test
    public void playlistsCreatePlayRenameRemoveSongSurviveRestartAndDelete() {
        MainActivity a = main();
        ListView homeList = a.findViewById(R.id.list_tracks);
        menu(a, 4);
        // The playlist fragment is found by its tag and serves as the popup menu listener for
        // pick.
        PopupMenu.OnMenuItemClickListener fragment = tagged(a, "TAG_PLAYLIST");
        ListView lists = a.findViewById(R.id.list_playlist);
        ListView songs = a.findViewById(R.id.list_detail_playlist);
        // The header opens the name dialog for a new playlist.
        a.findViewById(R.id.header_playlist).performClick();
        name("Mix");
        assertEquals(1, lists.getAdapter().getCount());
        // An empty playlist refuses to play, with a toast.
        pick(fragment, lists, 0, R.menu.popup_menu_playlist, R.id.action_play_playlist);
        assertEquals(a.getString(R.string.info_nosong_playlist), ShadowToast.getTextOfLatestToast());
        // Evening and Noon are added to Mix, which as the only playlist is choice 0 of the list.
        for (int i : new int[]{1, 3}) {
            pick(home(a), homeList, i, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
            alert().getListView().performItemClick(null, 0, 0);
        }
        pick(fragment, lists, 0, R.menu.popup_menu_playlist, R.id.action_play_playlist);
        assertEquals(Arrays.asList("Evening", "Noon"), titles(PlayQueue.getInstance().getQueue()));
        assertEquals("Evening", PlayQueue.getInstance().getCurrentSong().getTitle());
        assertEquals(MusicPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        pick(fragment, lists, 0, R.menu.popup_menu_playlist, R.id.action_rename_playlist);
        name("Road");
        // The renamed row is read from a freshly built adapter view.
        assertEquals("Road", ((TextView) row(lists, 0).findViewById(R.id.tv_item_title)).getText().toString());
        row(lists, 0).performClick();
        assertEquals("Road", a.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Evening", "Noon"), titles(songs));
        // Removing row 0 of the detail list takes Evening out of the playlist.
        pick(fragment, songs, 0, R.menu.popup_menu_songs_playlist, R.id.action_delete_to_playlist);
        assertEquals(Arrays.asList("Noon"), titles(songs));

        // Releasing MediaController forces the second MainActivity to load the playlists again, so
        // the rename and removal must have been stored.
        MediaController.getInstance().release();
        MainActivity b = main();
        menu(b, 4);
        ListView reloaded = b.findViewById(R.id.list_playlist);
        Playlist playlist = (Playlist) reloaded.getAdapter().getItem(0);
        assertEquals("Road", playlist.getName());
        assertEquals(Arrays.asList("Noon"), titles(playlist.getSongs()));
        Fragment again = tagged(b, "TAG_PLAYLIST");
        row(reloaded, 0).performClick();
        pick((PopupMenu.OnMenuItemClickListener) again, b.findViewById(R.id.list_detail_playlist), 0,
                R.menu.popup_menu_songs_playlist, R.id.action_delete_to_playlist);
        // Removing the last song shows the no-result text in the detail.
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.tv_no_result).getVisibility());
        // Deleting asks for confirmation; OK leaves no playlist.
        pick((PopupMenu.OnMenuItemClickListener) again, reloaded, 0, R.menu.popup_menu_playlist, R.id.action_delete_playlist);
        press(b.getString(R.string.title_ok));
        assertEquals(0, reloaded.getAdapter().getCount());
    }

    @Test
    public void recentListsFollowLastPlayAcrossRestartAndDateAdded() {
        MainActivity a = main();
        ListView list = a.findViewById(R.id.list_tracks);
        // Plays Noon, Drone, then Noon again; the recent list holds each song once, latest first.
        for (int i : new int[]{3, 0, 3}) {
            row(list, i).performClick();
        }
        menu(a, 6);
        assertEquals(Arrays.asList("Noon", "Drone"), titles(recent(a, "TAG_RECENT_PLAY")));
        menu(a, 7);
        // Recently added follows the modification times stamped in setup, not title order.
        assertEquals(Arrays.asList("Pulse", "Drone", "Evening", "Noon", "Morning"),
                titles(recent(a, "TAG_RECENTLY_ADD")));
        // The recent list must come back the same after MediaController is released and reloaded.
        MediaController.getInstance().release();
        MainActivity b = main();
        menu(b, 6);
        assertEquals(Arrays.asList("Noon", "Drone"), titles(recent(b, "TAG_RECENT_PLAY")));
    }

    private static MainActivity main() {
        MainActivity a = startMain();
        // Settling after start lets the home list's background load finish before the test reads
        // it.
        settle();
        return a;
    }

    /** Runs the looper, waits for the worker tasks queued so far, then runs what they posted. */
    private static void settle() {
        idle(200);
        // One countdown goes to TaskExecutor and one to AsyncTask's serial executor; the await
        // fails the test if either has not run within 10 s.
        CountDownLatch done = new CountDownLatch(2);
        TaskExecutor.getInstance().execute(done::countDown);
        // The serial executor runs its tasks one at a time in order, so this countdown waits for
        // every AsyncTask queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(200);
    }

    private static FragmentAllMusic home(MainActivity a) {
        return (FragmentAllMusic) a.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
    }

    @SuppressWarnings("unchecked")
    private static <T> T tagged(MainActivity a, String tag) {
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks the drawer row of this position (1 home ... 7 recently added). */
    private static void menu(MainActivity a, int position) {
        ((ViewGroup) a.findViewById(R.id.layout_menu)).getChildAt(position - 1).performClick();
        // Half a second of looper time lets the chosen screen load its list.
        idle(500);
    }

    private static void back(MainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(200);
    }

    /** Row i of the list as the list would show it. */
    private static View row(ListView list, int i) {
        // A null convertView builds a fresh row, so clicks run the listeners the adapter sets,
        // whether or not the row is on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** The song list of the recent fragment with this tag. */
    private static ListView recent(MainActivity a, String tag) {
        return ((Fragment) tagged(a, tag)).getView().findViewById(R.id.list_tracks);
    }

    /** The titles the list view knows of (its count follows the adapter's change notices). */
    private static List<String> titles(ListView list) {
        List<Song> songs = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            songs.add((Song) list.getItemAtPosition(i));
        }
        return titles(songs);
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** Clicks the row's menu button, then picks the item of its popup menu. */
    private static void pick(PopupMenu.OnMenuItemClickListener fragment, ListView list, int i, int menu, int item) {
        // The button is clicked so the fragment shows its popup as a user would. A separate popup
        // inflated from the same menu then supplies the item, which is handed straight to the
        // listener.
        View button = row(list, i).findViewById(R.id.img_item_menu);
        button.performClick();
        PopupMenu popup = new PopupMenu(button.getContext(), button);
        popup.inflate(menu);
        fragment.onMenuItemClick(popup.getMenu().findItem(item));
        // Settling lets any background work started by the item finish.
        settle();
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the name into the playlist name dialog and saves it. */
    private static void name(String name) {
        // The dialog's custom frame holds the name field as its first child.
        AlertDialog dialog = alert();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0))
                .setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
    }

    /** Clicks the button with this text in the latest dialog. */
    private static void press(String text) {
        // Fails the test if no button with that text exists.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        settle();
    }

    private static boolean click(View view, String text) {
        // contentEquals compares the String with the button's CharSequence text.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        // Depth-first: the first matching button wins and its click result is returned; for a view
        // that is not a group the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The action of the last service intent sent since the previous call, or null. */
    private static String lastService() {
        String action = null;
        // Every queued service intent is removed, so the next call sees only intents sent after
        // this one.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            action = intent.getAction();
        }
        return action;
    }

    private static int songRows(MainActivity a) {
        // Counts every audio row the media store still holds.
        try (Cursor cursor = a.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
