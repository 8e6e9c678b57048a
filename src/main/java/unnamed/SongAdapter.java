/*
 * Binds songs to RowAdapter's menu row and adds a long-click handler to every bound row. A plain
 * tap goes to onSongClick. A tap on the menu button and a long click both go to onSongLongClick,
 * with the tapped view as the anchor. updateData replaces the list passed at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Song rows: title and artist. A tap plays through the listener; a long click or the menu button
 * asks for the song's popup.
 */
public class SongAdapter extends RowAdapter<Song> implements View.OnLongClickListener {
    private SongItemListener listener;

    /** The rows have a fixed height, so screenHeight is not used. */
    public SongAdapter(Context context, ArrayList<Song> songs, Typeface boldFont, Typeface lightFont,
                       int screenHeight) {
        super(context, songs, boldFont, lightFont, R.layout.item_row_menu);
    }

    public void setSongItemListener(SongItemListener listener) {
        this.listener = listener;
    }

    /** Shows this list from now on; the flag changes nothing. */
    public void updateData(ArrayList<Song> songs, boolean flag) {
        items = songs;
        notifyDataSetChanged();
    }

    /** The list shown, not a copy. */
    public ArrayList<Song> getSongs() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Set on every bind, recycled or not; the song comes from the row's tag, which
        // super.getView has just set.
        row.setOnLongClickListener(this);
        return row;
    }

    @Override
    String getTitle(Song song) {
        return song.getTitle();
    }

    @Override
    String getSubtitle(Song song) {
        return song.getArtist();
    }

    @Override
    void onRowClick(Song song) {
        listener.onSongClick(song);
    }

    @Override
    void onMenuClick(View view, Song song) {
        listener.onSongLongClick(view, song);
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onSongLongClick(v, (Song) v.getTag());
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
