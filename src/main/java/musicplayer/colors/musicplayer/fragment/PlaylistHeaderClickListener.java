/*
 * Click handler for the playlist header that opens the name dialog in create mode, with rename
 * false and no playlist.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

class PlaylistHeaderClickListener implements View.OnClickListener {

    final FragmentPlaylist fragment;

    PlaylistHeaderClickListener(FragmentPlaylist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPlaylistNameDialog(false, null);
    }
}
