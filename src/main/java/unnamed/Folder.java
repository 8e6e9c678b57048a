/*
 * A song group for one directory; it keeps the full path so the row can show it as a subtitle.
 */
package unnamed;

/**
 * A folder holding songs of the library.
 */
public class Folder extends SongGroup {
    private final String path;

    public Folder(String key, String name, String path) {
        super(key, name);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
