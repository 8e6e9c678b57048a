package unnamed;

import java.util.ArrayList;

/**
 * A folder holding songs of the library.
 */
public class Folder {
    private final String key;
    private final String name;
    private final String path;
    private ArrayList<Song> songs = new ArrayList<Song>();

    public Folder(String key, String name, String path) {
        this.key = key;
        this.name = name;
        this.path = path;
    }

    /** Unique among albums, artists and folders; MediaController.loadSongs takes it. */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }
}
