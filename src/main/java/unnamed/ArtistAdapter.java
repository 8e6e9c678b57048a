/*
 * Binds artists to the shared row layout through RowAdapter's hooks and passes taps to an
 * ArtistLoadCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Artist rows: name and number of songs. A tap opens it through the listener.
 */
public class ArtistAdapter extends RowAdapter<Artist> {
    private ArtistLoadCallback listener;

    public ArtistAdapter(Context context, ArrayList<Artist> items, Typeface boldFont, Typeface lightFont) {
        super(context, items, boldFont, lightFont, R.layout.item_row);
    }

    public void setArtistSelectListener(ArtistLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    String getTitle(Artist item) {
        return item.getName();
    }

    @Override
    String getSubtitle(Artist item) {
        // The subtitle comes from RowAdapter's songCount over the artist's song list, so it shows
        // whatever that list holds at the time.
        return songCount(item.getSongs());
    }

    @Override
    void onRowClick(Artist item) {
        listener.onArtistSelected(item);
    }
}
