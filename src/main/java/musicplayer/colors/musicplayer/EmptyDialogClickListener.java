/*
 * Dialog click handler whose onClick body is empty, so a click runs no code of its own.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final DBFragmentActivity activity;

    EmptyDialogClickListener(DBFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
