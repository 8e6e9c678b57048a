// Stand-in for the obfuscated com.dialog.materialdialogs library, which no registry serves: a
// small working replacement built on android.app.Dialog with only the members this app calls.
package com.dialog.materialdialogs;

import android.view.View;

/**
 * List callback: told which row (0-based) of the item list was tapped, with the row's view and
 * text. It dismisses the dialog itself when it wants to.
 */
public interface e {
    void a(MaterialDialog dialog, View itemView, int which, CharSequence text);
}
