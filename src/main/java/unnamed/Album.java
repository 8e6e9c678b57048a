package unnamed;

import java.util.ArrayList;

/**
 * An album of the library and its songs.
 */
public class Album {
    private final String key;
    private final String name;
    private final String artist;
    private ArrayList<Song> songs = new ArrayList<Song>();

    public Album(String key, String name, String artist) {
        this.key = key;
        this.name = name;
        this.artist = artist;
    }

    /** Unique among albums, artists and folders; MediaController.loadSongs takes it. */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }
}
