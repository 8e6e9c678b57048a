/*
 * Builds one navigation-drawer row from a layout and keeps its view, so the drawer adds getView()
 * to its container and wires the clicks here. The colours and font come from fields of the owning
 * MainActivity, which are read each time the selection state is applied.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;

/**
 * One drawer row: icon and title, drawn in the accent colour while it is the selected screen.
 * Positions 1-7 are the lists, 8 the equalizer and 9 the settings.
 */
public class DrawerMenuItem {
    private final MainActivity activity;
    private final int position;
    private final View view;
    private final ImageView icon;
    private final TextView title;
    /**
     * True by default, and read only when setSelected runs.
     */
    private boolean selectable = true;

    public DrawerMenuItem(MainActivity activity, int position, String title, int iconRes) {
        this.activity = activity;
        this.position = position;
        // Inflated without a parent, so the layout params of the row's root are dropped; the
        // container supplies them when it adds the view.
        view = LayoutInflater.from(activity).inflate(R.layout.item_drawer_menu, null);
        icon = (ImageView) view.findViewById(R.id.img_menu_icon);
        icon.setImageResource(iconRes);
        this.title = (TextView) view.findViewById(R.id.tv_menu_title);
        this.title.setText(title);
        this.title.setTypeface(activity.regularFont);
        // Starts every row in the unselected look: the activity's text colour and no icon tint.
        setSelected(false);
    }

    public void setDividerVisible(boolean visible) {
        view.findViewById(R.id.divider_menu).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A row that is not selectable (it opens another screen) never shows as selected.
     */
    public void setSelectable(boolean selectable) {
        // Does not repaint; the new flag takes effect at the next setSelected call.
        this.selectable = selectable;
    }

    public void setSelected(boolean selected) {
        if (selected && selectable) {
            title.setTextColor(activity.accentColor);
            icon.setColorFilter(activity.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            title.setTextColor(activity.textColor);
            icon.clearColorFilter();
        }
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
