/*
 * Binds albums to the shared row layout through RowAdapter's title, subtitle and click hooks, and
 * forwards taps to an AlbumLoadCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Album rows: name and artist. A tap opens it through the listener.
 */
public class AlbumAdapter extends RowAdapter<Album> {
    /**
     * There is one listener at a time; each setAlbumSelectListener call replaces the previous one.
     */
    private AlbumLoadCallback listener;

    /** The rows have a fixed height, so screenHeight is not used. */
    public AlbumAdapter(Context context, ArrayList<Album> items, Typeface boldFont, Typeface lightFont,
                        int screenHeight) {
        super(context, items, boldFont, lightFont, R.layout.item_row);
    }

    public void setAlbumSelectListener(AlbumLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    String getTitle(Album item) {
        return item.getName();
    }

    @Override
    String getSubtitle(Album item) {
        return item.getArtist();
    }

    @Override
    void onRowClick(Album item) {
        // Expects a listener to be set through setAlbumSelectListener before any row is tapped.
        listener.onAlbumSelected(item);
    }
}
