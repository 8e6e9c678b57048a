/*
 * Receives taps on playlist rows: the row itself, or its menu button as the popup anchor.
 */
package unnamed;

import android.view.View;

public interface PlaylistItemListener {
    void onPopupClick(View view, Playlist playlist);

    void onClick(Playlist playlist);
}
