/*
 * Click handler that dismisses whatever dialog it is attached to.
 */
package musicplayer.colors.musicplayer;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not read.
        dialogInterface.dismiss();
    }
}
