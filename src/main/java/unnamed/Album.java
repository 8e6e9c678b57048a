/*
 * A song group for an album; it adds the artist name, which is shown as the row's subtitle.
 */
package unnamed;

/**
 * An album of the library and its songs.
 */
public class Album extends SongGroup {
    private final String artist;

    public Album(String key, String name, String artist) {
        super(key, name);
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }
}
