package unnamed;

/**
 * A tap on an artist row.
 */
public interface ArtistLoadCallback {
    void onArtistLoaded(Artist artist);
}
