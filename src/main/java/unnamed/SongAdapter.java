package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Song rows: title and artist. A tap plays through the listener; a long click or the menu button
 * asks for the song's popup.
 */
public class SongAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<Song> songs;
    private final Typeface boldFont;
    private final Typeface lightFont;
    private SongItemListener listener;
    private final RowListener rowListener = new RowListener();

    /** The rows have a fixed height, so screenHeight is not used. */
    public SongAdapter(Context context, ArrayList<Song> songs, Typeface boldFont, Typeface lightFont,
                       int screenHeight) {
        this.context = context;
        this.songs = songs;
        this.boldFont = boldFont;
        this.lightFont = lightFont;
    }

    public void setSongItemListener(SongItemListener listener) {
        this.listener = listener;
    }

    /** Shows this list from now on; the flag changes nothing. */
    public void updateData(ArrayList<Song> songs, boolean flag) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    /** The list shown, not a copy. */
    public ArrayList<Song> getSongs() {
        return songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
            convertView.setOnClickListener(rowListener);
            convertView.setOnLongClickListener(rowListener);
            convertView.findViewById(R.id.img_item_menu).setOnClickListener(rowListener);
        }
        Song song = songs.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item_title);
        title.setTypeface(boldFont);
        title.setText(song.getTitle());
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_item_subtitle);
        subtitle.setTypeface(lightFont);
        subtitle.setText(song.getArtist());
        convertView.setTag(song);
        convertView.findViewById(R.id.img_item_menu).setTag(song);
        return convertView;
    }

    /** Reads the row's song from the tapped view's tag. */
    private class RowListener implements View.OnClickListener, View.OnLongClickListener {
        @Override
        public void onClick(View v) {
            Song song = (Song) v.getTag();
            if (v.getId() == R.id.img_item_menu) {
                listener.onSongLongClick(v, song);
            } else {
                listener.onSongClick(song);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onSongLongClick(v, (Song) v.getTag());
            return true;
        }
    }
}
