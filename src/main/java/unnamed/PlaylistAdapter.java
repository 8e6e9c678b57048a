/*
 * Adapts Playlist objects to RowAdapter's shared row layout. The title is the name and the
 * subtitle is the count of resolved songs, so a playlist whose songs were not looked up shows
 * zero. Both kinds of tap are forwarded to a PlaylistItemListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Playlist rows: name and number of songs. A tap opens the playlist through the listener; the menu
 * button asks for its popup.
 */
public class PlaylistAdapter extends RowAdapter<Playlist> {
    private PlaylistItemListener listener;

    public PlaylistAdapter(Context context, ArrayList<Playlist> playlists, Typeface boldFont, Typeface lightFont) {
        super(context, playlists, boldFont, lightFont, R.layout.item_row_menu);
    }

    public void setListener(PlaylistItemListener listener) {
        this.listener = listener;
    }

    @Override
    String getTitle(Playlist playlist) {
        return playlist.getName();
    }

    @Override
    String getSubtitle(Playlist playlist) {
        return songCount(playlist.getSongs());
    }

    @Override
    void onRowClick(Playlist playlist) {
        // setListener must be called before any tap, because the listener is used here without a
        // null check.
        listener.onClick(playlist);
    }

    @Override
    void onMenuClick(View view, Playlist playlist) {
        listener.onPopupClick(view, playlist);
    }
}
