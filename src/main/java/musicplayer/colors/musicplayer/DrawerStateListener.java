/*
 * Implements every DrawerLayout callback as an empty method, so attaching it reacts to no slide,
 * open, close or state change. None of these callbacks reads the held MainActivity.
 */
package musicplayer.colors.musicplayer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * The drawer's first listener; MainActivity replaces it with the ActionBarDrawerToggle right
 * away, so it does nothing.
 */
class DrawerStateListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
