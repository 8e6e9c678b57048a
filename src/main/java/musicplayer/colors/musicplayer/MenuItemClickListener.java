/*
 * Handles a tap on one drawer row. It asks MainActivity to open the row's position, then either
 * reruns the search for home or sets the action-bar title from MainActivity.menuTitles.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

import unnamed.DrawerMenuItem;

/**
 * A drawer row: navigates to its position and shows the row's title.
 */
class MenuItemClickListener implements View.OnClickListener {

    final MainActivity activity;
    final DrawerMenuItem menuItem;

    MenuItemClickListener(MainActivity activity, DrawerMenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        int position = menuItem.getPosition();
        activity.openMenuItem(position);
        // Positions are 1-based. Position 1 is home, and any other position p takes menuTitles[p -
        // 1], falling back to menuTitles[0] past the array's length. With 7 titles, position 3
        // shows menuTitles[2] and position 8 shows menuTitles[0].
        if (position == 1) {
            // home: reloads the song list and restores its title
            activity.onSearchClick();
        } else {
            // rows 2-7 open a list; rows 8 and 9 open their own screens over the home list
            activity.getSupportActionBar().setTitle(MainActivity.menuTitles[
                    position <= MainActivity.menuTitles.length ? position - 1 : 0]);
        }
    }
}
