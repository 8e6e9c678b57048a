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
 * Folder rows: name and path. A tap opens it through the listener.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Folder> items;
    private final Typeface boldFont;
    private final Typeface lightFont;
    private FolderLoadCallback listener;
    private final RowListener rowListener = new RowListener();

    public FolderAdapter(Context context, ArrayList<Folder> items, Typeface boldFont, Typeface lightFont) {
        this.context = context;
        this.items = items;
        this.boldFont = boldFont;
        this.lightFont = lightFont;
    }

    public void setFolderSelectListener(FolderLoadCallback listener) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
            convertView.setOnClickListener(rowListener);
        }
        Folder item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item_title);
        title.setTypeface(boldFont);
        title.setText(item.getName());
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_item_subtitle);
        subtitle.setTypeface(lightFont);
        subtitle.setText(item.getPath());
        convertView.setTag(item);
        return convertView;
    }

    /** Reads the row's item from the tapped view's tag. */
    private class RowListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            listener.onFolderLoaded((Folder) v.getTag());
        }
    }
}
