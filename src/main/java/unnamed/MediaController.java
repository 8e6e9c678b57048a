package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * The music library read from the media store, the recently played list and the playlist store.
 * A getter returns null until its loader has run; the loaders run off the UI thread.
 */
public class MediaController {
    private static final String TAG = MediaController.class.getSimpleName();
    private static final String PREFS = "library";
    private static final String KEY_RECENT = "recent_played";
    private static final int RECENT_MAX = 100;
    private static final String PLAYLIST_FILE = "playlists.json";
    private static final String[] PROJECTION = {Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM,
            Media.ALBUM_ID, Media.DATA, Media.DURATION};

    private static MediaController instance;

    private ArrayList<Song> allSongs;
    private ArrayList<Album> albums;
    private ArrayList<Artist> artists;
    private ArrayList<Folder> folders;
    private ArrayList<Playlist> playlists;
    private ArrayList<Song> recentPlayed;
    private ArrayList<Song> recentAdded;

    private MediaController() {
    }

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public ArrayList<Song> getAllSongs() {
        return allSongs;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    public ArrayList<Folder> getFolders() {
        return folders;
    }

    public ArrayList<Playlist> getPlaylists() {
        return playlists;
    }

    public ArrayList<Song> getRecentPlayed() {
        return recentPlayed;
    }

    public ArrayList<Song> getRecentAdded() {
        return recentAdded;
    }

    /** Null when no loaded playlist has this id. */
    public Playlist findPlaylist(long id) {
        if (playlists != null) {
            for (Playlist playlist : playlists) {
                if (playlist.getId() == id) {
                    return playlist;
                }
            }
        }
        return null;
    }

    /** The loaded songs whose title contains the text, ignoring case. */
    public ArrayList<Song> search(String text) {
        ArrayList<Song> result = new ArrayList<Song>();
        if (allSongs != null) {
            String lower = text.toLowerCase();
            for (Song song : allSongs) {
                if (song.getTitle().toLowerCase().contains(lower)) {
                    result.add(song);
                }
            }
        }
        return result;
    }

    /** Every music row, by title. */
    public void loadAllSongs(Context context) {
        allSongs = querySongs(context, Media.TITLE + " COLLATE NOCASE");
    }

    /** Every music row, newest first. */
    public void loadRecentAdded(Context context) {
        recentAdded = querySongs(context, Media.DATE_ADDED + " DESC");
    }

    /** The albums of the songs, by name. */
    public void loadAlbums(Context context) {
        TreeMap<String, Album> map = new TreeMap<String, Album>();
        for (Song song : songs(context)) {
            // Albums of the same name stay apart: the id follows the name in the sort key.
            String sortKey = song.getAlbum().toLowerCase() + "\u0000" + song.getAlbumId();
            Album album = map.get(sortKey);
            if (album == null) {
                album = new Album(albumKey(song), song.getAlbum(), song.getArtist());
                map.put(sortKey, album);
            }
            album.getSongs().add(song);
        }
        albums = new ArrayList<Album>(map.values());
    }

    /** The artists of the songs, by name. */
    public void loadArtists(Context context) {
        TreeMap<String, Artist> map = new TreeMap<String, Artist>();
        for (Song song : songs(context)) {
            String sortKey = song.getArtist().toLowerCase() + "\u0000" + song.getArtist();
            Artist artist = map.get(sortKey);
            if (artist == null) {
                artist = new Artist(artistKey(song), song.getArtist());
                map.put(sortKey, artist);
            }
            artist.getSongs().add(song);
        }
        artists = new ArrayList<Artist>(map.values());
    }

    /** The folders holding the songs' files, by path. */
    public void loadFolders(Context context) {
        TreeMap<String, Folder> map = new TreeMap<String, Folder>();
        for (Song song : songs(context)) {
            File dir = new File(song.getPath()).getParentFile();
            Folder folder = map.get(dir.getPath());
            if (folder == null) {
                folder = new Folder(folderKey(song), dir.getName(), dir.getPath());
                map.put(dir.getPath(), folder);
            }
            folder.getSongs().add(song);
        }
        folders = new ArrayList<Folder>(map.values());
    }

    /**
     * Fills the songs of the album, artist or folder with this key from the loaded songs.
     */
    public void loadSongs(String key) {
        ArrayList<Song> list = new ArrayList<Song>();
        if (allSongs != null) {
            for (Song song : allSongs) {
                if (key.equals(albumKey(song)) || key.equals(artistKey(song)) || key.equals(folderKey(song))) {
                    list.add(song);
                }
            }
        }
        fillSongs(albums, key, list);
        fillSongs(artists, key, list);
        fillSongs(folders, key, list);
    }

    /** The played songs kept in the preferences, most recent first. */
    public void loadRecentPlayed(Context context) {
        HashMap<Long, Song> byId = songsById(context);
        ArrayList<Song> list = new ArrayList<Song>();
        for (Long id : readRecentIds(context)) {
            Song song = byId.get(id);
            if (song != null) {
                list.add(song);
            }
        }
        recentPlayed = list;
    }

    /** Puts the song first in the recently played list, kept across restarts. */
    public void addToRecent(Context context, Song song) {
        ArrayList<Long> ids = readRecentIds(context);
        ids.remove(Long.valueOf(song.getId()));
        ids.add(0, song.getId());
        while (ids.size() > RECENT_MAX) {
            ids.remove(ids.size() - 1);
        }
        saveRecentIds(context, ids);
        if (recentPlayed != null) {
            recentPlayed.remove(song);
            recentPlayed.add(0, song);
            while (recentPlayed.size() > RECENT_MAX) {
                recentPlayed.remove(recentPlayed.size() - 1);
            }
        }
    }

    /** Reads the playlists from the app folder's file; none when it does not exist. */
    public void loadPlaylists(Context context) {
        ArrayList<Playlist> list = new ArrayList<Playlist>();
        File file = playlistFile(context);
        if (file.exists()) {
            try {
                byte[] data = new byte[(int) file.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                in.readFully(data);
                in.close();
                JSONArray array = new JSONArray(new String(data, "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Playlist playlist = new Playlist(item.getLong("id"), item.getString("name"));
                    JSONArray songIds = item.getJSONArray("songs");
                    for (int j = 0; j < songIds.length(); j++) {
                        playlist.getSongIds().add(songIds.getLong(j));
                    }
                    list.add(playlist);
                }
            } catch (IOException | JSONException e) {
                Log.e(TAG, "cannot read " + file, e);
            }
        }
        playlists = list;
    }

    /** Looks up the songs of each loaded playlist by their ids. */
    public void loadPlaylistSongs(Context context) {
        if (playlists == null) {
            return;
        }
        HashMap<Long, Song> byId = songsById(context);
        for (Playlist playlist : playlists) {
            ArrayList<Song> list = new ArrayList<Song>();
            for (Long id : playlist.getSongIds()) {
                Song song = byId.get(id);
                if (song != null) {
                    list.add(song);
                }
            }
            playlist.setSongs(list);
        }
    }

    public void addPlaylist(Context context, Playlist playlist) {
        if (playlists == null) {
            loadPlaylists(context);
        }
        playlists.add(playlist);
        savePlaylists(context);
    }

    public void renamePlaylist(Context context, Playlist playlist, String name) {
        playlist.setName(name);
        savePlaylists(context);
    }

    /** Deletes the playlist. */
    public void deletePlaylist(Context context, Playlist playlist) {
        playlists.remove(playlist);
        savePlaylists(context);
    }

    /**
     * Adds the song unless the playlist has it already; save writes the store file now. The
     * callback, if any, runs on the calling thread.
     */
    public void addSongToPlaylist(Context context, Song song, Playlist playlist, boolean save,
                                  BackStackCallback callback) {
        if (!playlist.getSongIds().contains(song.getId())) {
            playlist.getSongIds().add(song.getId());
            playlist.getSongs().add(song);
        }
        if (save) {
            savePlaylists(context);
        }
        if (callback != null) {
            callback.execute();
        }
    }

    /** Removes the song from the playlist and saves; the callback, if any, runs on the UI thread. */
    public void removeFromPlaylist(Context context, Song song, Playlist playlist, BackStackCallback callback) {
        playlist.getSongIds().remove(Long.valueOf(song.getId()));
        playlist.getSongs().remove(song);
        savePlaylists(context);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new TaskExecutor.CallbackRunnable(callback));
        }
    }

    /**
     * Takes a deleted song out of every loaded list, the stored recently played list and the
     * playlists. Albums, artists and folders left without songs go too.
     */
    public void removeSong(Context context, Song song) {
        if (allSongs != null) {
            allSongs.remove(song);
        }
        if (recentAdded != null) {
            recentAdded.remove(song);
        }
        if (recentPlayed != null) {
            recentPlayed.remove(song);
        }
        ArrayList<Long> ids = readRecentIds(context);
        if (ids.remove(Long.valueOf(song.getId()))) {
            saveRecentIds(context, ids);
        }
        removeFrom(albums, song);
        removeFrom(artists, song);
        removeFrom(folders, song);
        if (playlists != null) {
            boolean changed = false;
            for (Playlist playlist : playlists) {
                playlist.getSongs().remove(song);
                changed |= playlist.getSongIds().remove(Long.valueOf(song.getId()));
            }
            if (changed) {
                savePlaylists(context);
            }
        }
    }

    /** Forgets every loaded list; the getters return null again. */
    public void release() {
        allSongs = null;
        albums = null;
        artists = null;
        folders = null;
        playlists = null;
        recentPlayed = null;
        recentAdded = null;
    }

    private static void fillSongs(ArrayList<? extends SongGroup> groups, String key, ArrayList<Song> songs) {
        if (groups != null) {
            for (SongGroup group : groups) {
                if (group.getKey().equals(key)) {
                    group.setSongs(songs);
                }
            }
        }
    }

    /** Takes the song out of each group; a group left without songs goes too. */
    private static void removeFrom(ArrayList<? extends SongGroup> groups, Song song) {
        if (groups != null) {
            for (Iterator<? extends SongGroup> it = groups.iterator(); it.hasNext(); ) {
                ArrayList<Song> list = it.next().getSongs();
                if (list.remove(song) && list.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    private ArrayList<Song> querySongs(Context context, String order) {
        ArrayList<Song> list = new ArrayList<Song>();
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, PROJECTION,
                Media.IS_MUSIC + " != ?", new String[]{"0"}, order);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getString(5), cursor.getInt(6)));
            }
            cursor.close();
        }
        return list;
    }

    /** The loaded songs, loading them first if needed. */
    private ArrayList<Song> songs(Context context) {
        if (allSongs == null) {
            loadAllSongs(context);
        }
        return allSongs;
    }

    private HashMap<Long, Song> songsById(Context context) {
        HashMap<Long, Song> map = new HashMap<Long, Song>();
        for (Song song : songs(context)) {
            map.put(song.getId(), song);
        }
        return map;
    }

    private static String albumKey(Song song) {
        return "album:" + song.getAlbumId();
    }

    private static String artistKey(Song song) {
        return "artist:" + song.getArtist();
    }

    private static String folderKey(Song song) {
        return "folder:" + new File(song.getPath()).getParent();
    }

    private ArrayList<Long> readRecentIds(Context context) {
        ArrayList<Long> ids = new ArrayList<Long>();
        String stored = prefs(context).getString(KEY_RECENT, "");
        for (String id : stored.split(",")) {
            if (id.length() > 0) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    private void saveRecentIds(Context context, List<Long> ids) {
        StringBuilder stored = new StringBuilder();
        for (Long id : ids) {
            if (stored.length() > 0) {
                stored.append(',');
            }
            stored.append(id);
        }
        prefs(context).edit().putString(KEY_RECENT, stored.toString()).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private File playlistFile(Context context) {
        return new File(StorageHelper.getAppFolder(context, context.getString(R.string.app_name)), PLAYLIST_FILE);
    }

    private void savePlaylists(Context context) {
        File file = playlistFile(context);
        try {
            JSONArray array = new JSONArray();
            for (Playlist playlist : playlists) {
                JSONArray songIds = new JSONArray();
                for (Long id : playlist.getSongIds()) {
                    songIds.put(id);
                }
                array.put(new JSONObject().put("id", playlist.getId())
                        .put("name", playlist.getName()).put("songs", songIds));
            }
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot write " + file, e);
        }
    }
}
