package zzlibscratch;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import static org.robolectric.Shadows.shadowOf;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class LibScratchTest {
    @Test
    public void library() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(host.MediaStoreProvider.class, "media");
        host.MediaStoreProvider.scan(new File(System.getProperty("music.dir")));
        MediaController mc = MediaController.getInstance();
        mc.release();
        assertNull(mc.getAllSongs());
        System.out.println("DIR " + System.getProperty("music.dir") + " " + new File(System.getProperty("music.dir")).exists()); android.database.Cursor c0 = app.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null); System.out.println("ROWS " + (c0 == null ? -1 : c0.getCount()));
        mc.loadAllSongs(app);
        for (Song s : mc.getAllSongs()) System.out.println("SONG " + s.getId() + " " + s.getTitle() + " " + s.getArtist() + " " + s.getAlbum() + " " + s.getPath() + " " + s.getDuration() + " " + s.getArtworkUri());
        mc.loadAlbums(app); mc.loadArtists(app); mc.loadFolders(app); mc.loadRecentAdded(app);
        for (Album a : mc.getAlbums()) System.out.println("ALBUM " + a.getKey() + " " + a.getName() + " " + a.getSongs().size());
        for (Artist a : mc.getArtists()) System.out.println("ARTIST " + a.getKey() + " " + a.getName() + " " + a.getSongs().size());
        for (Folder a : mc.getFolders()) System.out.println("FOLDER " + a.getKey() + " " + a.getName() + " " + a.getSongs().size());
        mc.loadSongs(mc.getArtists().get(0).getKey());
        System.out.println("ARTIST0 songs after loadSongs " + mc.getArtists().get(0).getSongs().size());
        System.out.println("SEARCH 'o' " + mc.search("O").size() + " 'noon' " + mc.search("NOON").size());
        ArrayList<Song> all = mc.getAllSongs();
        mc.addToRecent(app, all.get(0)); mc.addToRecent(app, all.get(1)); mc.addToRecent(app, all.get(0));
        mc.loadRecentPlayed(app);
        System.out.println("RECENT " + mc.getRecentPlayed().size() + " first " + mc.getRecentPlayed().get(0).getTitle());
        Playlist p = new Playlist(42L, "Mine");
        p.setSongIds(new ArrayList<Long>());
        mc.addPlaylist(app, p);
        mc.addSongToPlaylist(app, all.get(2), p, true, null);
        mc.addSongToPlaylist(app, all.get(3), p, true, null);
        final boolean[] ran = {false};
        mc.removeFromPlaylist(app, all.get(2), p, new BackStackCallback() { public void execute() { ran[0] = true; } });
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CALLBACK ran " + ran[0]);
        Field f = MediaController.class.getDeclaredField("instance"); f.setAccessible(true); f.set(null, null);
        MediaController mc2 = MediaController.getInstance();
        mc2.loadPlaylists(app); mc2.loadPlaylistSongs(app);
        System.out.println("PLAYLISTS " + mc2.getPlaylists().size() + " " + mc2.getPlaylists().get(0).getName() + " songs " + mc2.getPlaylists().get(0).getSongs().size() + " " + mc2.findPlaylist(42L).getSongs().get(0).getTitle());
        mc2.loadAlbums(app); mc2.loadRecentPlayed(app); mc2.loadRecentAdded(app);
        Song victim = mc2.getPlaylists().get(0).getSongs().get(0);
        int albums = mc2.getAlbums().size();
        mc2.removeSong(app, victim);
        System.out.println("AFTER REMOVE all " + mc2.getAllSongs().size() + " albums " + albums + "->" + mc2.getAlbums().size() + " playlist " + mc2.findPlaylist(42L).getSongs().size() + " ids " + mc2.findPlaylist(42L).getSongIds().size() + " recentAdded " + mc2.getRecentAdded().size());
        System.out.println("FILE " + new File(StorageHelper.getAppFolder(app, "Music Player"), "playlists.json").exists());
        System.out.println("NAME " + StringUtil.toDisplayName(StringUtil.getFileName("file:///sdcard/My%20Song.mp3")));
    }
}
