/*
 * Constant tables for the drawer menu, shared as interface fields.
 */
package unnamed;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * The drawer's rows 1 to 7: home, artists, albums, playlists, folders, recently played, recently
 * added.
 */
public interface SongListFragmentCallback {
    /**
     * The two arrays are parallel, with index i pairing a title with its icon, so both must keep
     * the same length and order.
     */
    int[] menuTitles = {R.string.title_home, R.string.title_artist, R.string.title_album,
            R.string.title_playlist, R.string.title_folder, R.string.title_recent_play,
            R.string.title_recent_add};
    int[] menuIcons = {R.drawable.ic_menu_home, R.drawable.ic_menu_artist, R.drawable.ic_menu_album,
            R.drawable.ic_menu_playlist, R.drawable.ic_menu_folder, R.drawable.ic_menu_recent_play,
            R.drawable.ic_menu_recent_add};
}
