/*
 * A song group for one artist name, with no fields of its own.
 */
package unnamed;

/**
 * An artist of the library and its songs.
 */
public class Artist extends SongGroup {

    public Artist(String key, String name) {
        super(key, name);
    }
}
