/*
 * Click handler that stores the "dontshowagain" flag and closes the dialog.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainListener implements DialogInterface.OnClickListener {

    final SharedPreferences.Editor editor;

    DontShowAgainListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With a null editor nothing is saved, but the dialog is still dismissed.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            // commit writes synchronously and returns whether the write succeeded; that result is
            // ignored here.
            editor.commit();
        }
        dialogInterface.dismiss();
    }
}
