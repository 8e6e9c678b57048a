/*
 * Lets the user pick the theme mode from a dialog and the primary and accent colours from two
 * grids. Each grid gets its own ColorAdapter with a ThemeColorListener tagged 1 or 2, and the
 * theme dialog reports to ThemeSelectListener. Those listeners come back to this activity through
 * applyPrimaryColor and refreshSettings. Back and Up both leave through goBack.
 */
package musicplayer.colors.musicplayer;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

import unnamed.ActivityTransition;
import unnamed.ColorAdapter;
import unnamed.ColorItem;

/**
 * Settings: the theme mode (dark or light) and the primary and accent colours. MainActivity
 * finished itself when it opened this screen, so leaving opens it again.
 */
public class SettingActivity extends DBFragmentActivity {

    /**
     * The colours offered for both the primary and the accent colour.
     */
    private static final int[] COLORS = {0xFFE91E63, 0xFFF44336, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF00ACC1, 0xFF009688, 0xFF4CAF50, 0xFFFF9800};
    ImageView accentColorView;
    ImageView primaryColorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_setting);
        primaryColorView = (ImageView) findViewById(R.id.img_primary_color);
        // SRC_ATOP tints only the image's drawn pixels with the current colour, keeping its shape.
        primaryColorView.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        accentColorView = (ImageView) findViewById(R.id.img_accent_color);
        accentColorView.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        // Both grids use the same COLORS; only the marked item and the colour type differ.
        setupColorGrid(R.id.grid_primary_color, primaryColor, 1);
        setupColorGrid(R.id.grid_accent_color, accentColor, 2);
    }

    /**
     * Fills a grid with COLORS, the current colour selected; colorType 1 is primary, 2 accent
     * (ThemeColorListener).
     */
    private void setupColorGrid(int gridId, int currentColor, int colorType) {
        ArrayList<ColorItem> items = new ArrayList<ColorItem>();
        for (int color : COLORS) {
            // An item is marked selected only on an exact ARGB match, so a saved colour not in
            // COLORS leaves the grid with no selection.
            items.add(new ColorItem(color, color == currentColor));
        }
        ColorAdapter adapter = new ColorAdapter(this, items);
        // The listener is given the adapter as well as the type, so one listener class serves both
        // grids.
        adapter.setOnColorSelectedListener(new ThemeColorListener(this, adapter, colorType));
        ((GridView) findViewById(gridId)).setAdapter(adapter);
    }

    /**
     * Recolours the action bar with the primary colour just saved.
     */
    void applyPrimaryColor() {
        // Delegates to applyActionBarColor, inherited from DBFragmentActivity.
        applyActionBarColor();
    }

    /**
     * themeChanged true recreates the screen, so that DBFragmentActivity.onCreate applies the
     * saved theme mode.
     */
    void refreshSettings(boolean themeChanged) {
        if (themeChanged) {
            // recreate rebuilds this activity in place, so the user stays on the settings screen
            // while the new mode takes effect. false leaves the screen as it is.
            recreate();
        }
    }

    /**
     * The theme row (android:onClick): a list of dark and light, handled by ThemeSelectListener.
     */
    public void onClick(View view) {
        // Every colour and font handed to the builder comes from fields inherited from
        // DBFragmentActivity, so the dialog uses the values loaded when this screen was created.
        com.dialog.materialdialogs.c builder = new com.dialog.materialdialogs.c(this);
        builder.k(backgroundColor);
        builder.a(R.string.title_theme);
        builder.b(textColor);
        builder.f(R.array.list_theme_mode);
        builder.l(textColor);
        builder.i(accentColor);
        builder.g(R.string.title_cancel);
        builder.a(true);
        builder.a(boldFont, lightFont);
        builder.a(new ThemeSelectListener(this));
        builder.a().show();
    }

    /**
     * Back and Up both come here and start MainActivity through ActivityTransition, with
     * slide-in-from-left and slide-out-to-right animations.
     */
    private void goBack() {
        Intent intent = new Intent(this, MainActivity.class);
        ActivityTransition.start(this, R.anim.slide_in_from_left, R.anim.slide_out_to_right, true, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here, so the default finishing behaviour never runs.
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
