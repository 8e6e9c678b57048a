/*
 * Value holder that pairs a key and a display name, both fixed at construction, with a song list
 * that starts empty and can be replaced by setSongs.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Songs of the library grouped under a name: an album, an artist or a folder.
 */
public class SongGroup {
    private final String key;
    private final String name;
    private ArrayList<Song> songs = new ArrayList<Song>();

    /**
     * Package-private, so groups are only built inside this package.
     */
    SongGroup(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /** Unique among albums, artists and folders; MediaController.loadSongs takes it. */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }
}
