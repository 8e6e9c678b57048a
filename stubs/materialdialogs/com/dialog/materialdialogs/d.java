// Stand-in for the obfuscated com.dialog.materialdialogs library, which no registry serves: a
// small working replacement built on android.app.Dialog with only the members this app calls.
package com.dialog.materialdialogs;

/**
 * Button callback: a is the positive button, b the negative one; each dismisses the dialog.
 */
public class d {

    public void a(MaterialDialog dialog) {
        dialog.dismiss();
    }

    public void b(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
