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
 * Playlist rows: name and number of songs. A tap opens the playlist through the listener; the menu
 * button asks for its popup.
 */
public class PlaylistAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Playlist> playlists;
    private final Typeface boldFont;
    private final Typeface lightFont;
    private PlaylistItemListener listener;
    private final RowListener rowListener = new RowListener();

    public PlaylistAdapter(Context context, ArrayList<Playlist> playlists, Typeface boldFont, Typeface lightFont) {
        this.context = context;
        this.playlists = playlists;
        this.boldFont = boldFont;
        this.lightFont = lightFont;
    }

    public void setListener(PlaylistItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
            convertView.setOnClickListener(rowListener);
            convertView.findViewById(R.id.img_item_menu).setOnClickListener(rowListener);
        }
        Playlist playlist = playlists.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item_title);
        title.setTypeface(boldFont);
        title.setText(playlist.getName());
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_item_subtitle);
        subtitle.setTypeface(lightFont);
        int count = playlist.getSongs().size();
        subtitle.setText(context.getResources().getQuantityString(R.plurals.format_song_count, count, count));
        convertView.setTag(playlist);
        convertView.findViewById(R.id.img_item_menu).setTag(playlist);
        return convertView;
    }

    /** Reads the row's playlist from the tapped view's tag. */
    private class RowListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Playlist playlist = (Playlist) v.getTag();
            if (v.getId() == R.id.img_item_menu) {
                listener.onPopupClick(v, playlist);
            } else {
                listener.onClick(playlist);
            }
        }
    }
}
