/*
 * Applies a colour picked from the settings palette.
 */
package musicplayer.colors.musicplayer;

import android.graphics.PorterDuff;

import unnamed.ColorAdapter;
import unnamed.ColorItem;
import unnamed.OnColorSelectedListener;
import unnamed.WakeLockHelper;

class ThemeColorListener implements OnColorSelectedListener {

    final SettingActivity activity;
    final ColorAdapter adapter;
    final int colorType;

    ThemeColorListener(SettingActivity activity, ColorAdapter adapter, int colorType) {
        this.activity = activity;
        this.adapter = adapter;
        this.colorType = colorType;
    }

    @Override
    public void onColorSelected(ColorItem item) {
        // Every item is deselected first so only the chosen one stays selected.
        for (ColorItem c : adapter.getItems()) {
            c.setSelected(false);
        }
        item.setSelected(true);
        adapter.notifyDataSetChanged();

        // colorType 2 sets the accent colour, 1 the primary colour; any other value only updates
        // the selection.
        if (colorType == 2) {
            activity.accentColor = item.getColor();
            WakeLockHelper.saveAccentColor(activity, activity.accentColor);
            // SRC_ATOP tints the preview view's visible pixels with the chosen colour.
            activity.accentColorView.setColorFilter(activity.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else if (colorType == 1) {
            activity.primaryColor = item.getColor();
            WakeLockHelper.savePrimaryColor(activity, activity.primaryColor);
            activity.primaryColorView.setColorFilter(activity.primaryColor, PorterDuff.Mode.SRC_ATOP);
            // Only the primary colour is pushed further through applyPrimaryColor.
            activity.applyPrimaryColor();
        }
    }
}
