/*
 * A base list adapter that binds each item to a reused row and asks subclasses for its texts and
 * for what a tap does. getView inflates a row only when no recycled one is given, and it restyles
 * and refills the row on every bind. It also stores the item in the tags of the row and of the
 * menu button. onClick reads the tag back and dispatches on the view id, so one listener serves
 * both rows and menu buttons.
 */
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
 * Rows of a title and a subtitle over a list. A tap on a row goes to onRowClick, a tap on its menu
 * button (where the layout has one) to onMenuClick; the row's item travels in the view's tag.
 */
public abstract class RowAdapter<T> extends BaseAdapter implements View.OnClickListener {
    final Context context;
    /**
     * Package-visible and not final so that subclasses can swap the list; notifyDataSetChanged
     * must follow any swap.
     */
    ArrayList<T> items;
    private final Typeface boldFont;
    private final Typeface lightFont;
    private final int layout;

    RowAdapter(Context context, ArrayList<T> items, Typeface boldFont, Typeface lightFont, int layout) {
        this.context = context;
        this.items = items;
        this.boldFont = boldFont;
        this.lightFont = lightFont;
        this.layout = layout;
    }

    abstract String getTitle(T item);

    abstract String getSubtitle(T item);

    abstract void onRowClick(T item);

    /**
     * Does nothing by default; subclasses whose rows have a menu override it.
     */
    void onMenuClick(View view, T item) {
    }

    /** "N songs" for a subtitle. */
    String songCount(ArrayList<Song> songs) {
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 1 selects the singular form and 3 the plural.
        return context.getResources().getQuantityString(R.plurals.format_song_count, songs.size(), songs.size());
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
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            // The click listener is set only on a freshly inflated row, because recycled rows
            // already carry it.
            convertView.setOnClickListener(this);
        }
        T item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item_title);
        title.setTypeface(boldFont);
        title.setText(getTitle(item));
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_item_subtitle);
        subtitle.setTypeface(lightFont);
        subtitle.setText(getSubtitle(item));
        // The tag is reset on every bind, so a recycled row never reports the item it showed
        // before.
        convertView.setTag(item);
        View menu = convertView.findViewById(R.id.img_item_menu);
        if (menu != null) {
            menu.setOnClickListener(this);
            menu.setTag(item);
        }
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (v.getId() == R.id.img_item_menu) {
            onMenuClick(v, (T) v.getTag());
        } else {
            onRowClick((T) v.getTag());
        }
    }
}
