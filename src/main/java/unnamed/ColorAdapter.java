/*
 * List adapter for a colour picker. Each ColorItem becomes a swatch with a selected marker, and
 * one shared click handler reads the item back from the row's tag. The selection state lives in
 * the ColorItem objects, so a changed marker shows only once the rows are bound again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Colour swatches, the selected one marked. A tap hands the colour to the listener.
 */
public class ColorAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final ArrayList<ColorItem> items;
    private OnColorSelectedListener listener;

    public ColorAdapter(Context context, ArrayList<ColorItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show up at the next
     * bind.
     */
    public ArrayList<ColorItem> getItems() {
        return items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
            // The click listener is attached once per inflated row, and recycled rows keep it.
            convertView.setOnClickListener(this);
        }
        ColorItem item = items.get(position);
        convertView.findViewById(R.id.view_color).setBackgroundColor(item.getColor());
        convertView.findViewById(R.id.tv_color_selected).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The tag is rewritten on every bind, so a recycled row hands the click handler its
        // current item.
        convertView.setTag(item);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        listener.onColorSelected((ColorItem) view.getTag());
    }
}
