package musicplayer.colors.musicplayer;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returns true for every back-key event, down and up, so none of them reaches the dialog.
 */
class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final DBFragmentActivity activity;

    DialogBackKeyListener(DBFragmentActivity activity) {
        this.activity = activity;
    }

    // Consumes the back key so the dialog cannot be dismissed with it.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
