/*
 * Plain data holder for a saved playlist: a fixed id, a name that can change, its song ids and the
 * resolved songs, filled later through setSongs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved playlist: the ids of its songs, and the songs once MediaController has looked them up.
 */
public class Playlist {
    private final long id;
    private String name;
    /**
     * Both lists start empty rather than null, so getSongs().size() works before any lookup; the
     * setters replace them by reference.
     */
    private List<Long> songIds = new ArrayList<Long>();
    private ArrayList<Song> songs = new ArrayList<Song>();

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getSongIds() {
        return songIds;
    }

    public void setSongIds(List<Long> songIds) {
        this.songIds = songIds;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }
}
