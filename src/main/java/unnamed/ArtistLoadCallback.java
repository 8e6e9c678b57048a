/*
 * Callback that ArtistAdapter uses to hand a tapped artist to its screen.
 */
package unnamed;

/**
 * A tap on an artist row.
 */
public interface ArtistLoadCallback {
    void onArtistSelected(Artist artist);
}
