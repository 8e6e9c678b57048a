package unnamed;

/**
 * A tap on an album row.
 */
public interface AlbumLoadCallback {
    void onAlbumLoaded(Album album);
}
