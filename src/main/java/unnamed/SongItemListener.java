/*
 * Receives taps on song rows: a plain tap, or a long click or menu tap.
 */
package unnamed;

import android.view.View;

public interface SongItemListener {
    void onSongClick(Song song);

    /**
     * The view anchors the row's popup menu.
     */
    void onSongLongClick(View view, Song song);
}
