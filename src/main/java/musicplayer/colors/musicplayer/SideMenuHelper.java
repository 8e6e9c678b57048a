/*
 * Holds a MainActivity reference. init has an empty body, so calling it changes nothing.
 */
package musicplayer.colors.musicplayer;

/**
 * Helper of the drawer panel. MainActivity.setupDrawer builds the panel and its rows itself, so
 * init has nothing left to do.
 */
class SideMenuHelper {

    final MainActivity activity;

    SideMenuHelper(MainActivity activity) {
        this.activity = activity;
    }

    void init() {

    }
}
