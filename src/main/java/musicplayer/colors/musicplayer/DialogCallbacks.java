/*
 * Forwards the dialog library's a and b callbacks to two optional BackStackCallbacks.
 */
package musicplayer.colors.musicplayer;

import com.dialog.materialdialogs.MaterialDialog;

import unnamed.BackStackCallback;

class DialogCallbacks extends com.dialog.materialdialogs.d {

    final DBFragmentActivity activity;
    final BackStackCallback positiveCallback;
    final BackStackCallback negativeCallback;

    DialogCallbacks(DBFragmentActivity activity, BackStackCallback positiveCallback, BackStackCallback negativeCallback) {
        this.activity = activity;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    @Override
    public void a(MaterialDialog dialog) {
        // The superclass handling runs first, then positiveCallback if one was given; a null
        // callback is skipped.
        super.a(dialog);
        if (positiveCallback != null) {
            positiveCallback.execute();
        }
    }

    @Override
    public void b(MaterialDialog dialog) {
        // Same order for b: superclass first, then negativeCallback when it is not null.
        super.b(dialog);
        if (negativeCallback != null) {
            negativeCallback.execute();
        }
    }
}
