/*
 * Callback that AlbumAdapter uses to hand a tapped album to its screen.
 */
package unnamed;

/**
 * A tap on an album row.
 */
public interface AlbumLoadCallback {
    void onAlbumSelected(Album album);
}
