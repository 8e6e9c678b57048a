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
 * Album rows: name and artist. A tap opens it through the listener.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Album> items;
    private final Typeface boldFont;
    private final Typeface lightFont;
    private AlbumLoadCallback listener;
    private final RowListener rowListener = new RowListener();

    /** The rows have a fixed height, so screenHeight is not used. */
    public AlbumAdapter(Context context, ArrayList<Album> items, Typeface boldFont, Typeface lightFont,
                        int screenHeight) {
        this.context = context;
        this.items = items;
        this.boldFont = boldFont;
        this.lightFont = lightFont;
    }

    public void setAlbumSelectListener(AlbumLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
            convertView.setOnClickListener(rowListener);
        }
        Album item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item_title);
        title.setTypeface(boldFont);
        title.setText(item.getName());
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_item_subtitle);
        subtitle.setTypeface(lightFont);
        subtitle.setText(item.getArtist());
        convertView.setTag(item);
        return convertView;
    }

    /** Reads the row's item from the tapped view's tag. */
    private class RowListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            listener.onAlbumLoaded((Album) v.getTag());
        }
    }
}
