/*
 * An immutable record of one audio item, whose identity is its id alone: equals and hashCode
 * ignore the title, path and every other field. The cover URI is built by appending albumId to a
 * fixed album-art content URI.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;

/**
 * One music row of the media store. Two songs are equal when they have the same id.
 */
public class Song {
    /**
     * Base for getArtworkUri, which appends albumId as the last path segment, so albumId 42 gives
     * this base followed by /42.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    private final long id;
    private final String title;
    private final String artist;
    private final String album;
    private final long albumId;
    private final String path;
    private final int duration;

    public Song(long id, String title, String artist, String album, long albumId, String path, int duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.path = path;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    /** The file path. */
    public String getPath() {
        return path;
    }

    /** In milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** The media store's cover of the song's album. */
    public Uri getArtworkUri() {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same mix as Long.hashCode, so equal ids
        // always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }
}
