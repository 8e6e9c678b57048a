package musicplayer.colors.musicplayer;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Same as DialogBackKeyListener: it consumes both down and up events for the back key.
 */
class ActivityBackKeyListener implements DialogInterface.OnKeyListener {

    final DBFragmentActivity activity;

    ActivityBackKeyListener(DBFragmentActivity activity) {
        this.activity = activity;
    }

    // Consumes the back key so the dialog cannot be dismissed with it.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
