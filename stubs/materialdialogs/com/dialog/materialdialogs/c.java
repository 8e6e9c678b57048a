// Stand-in for the obfuscated com.dialog.materialdialogs library, which no registry serves: a
// small working replacement built on android.app.Dialog with only the members this app calls.
package com.dialog.materialdialogs;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Dialog builder. Resource ids and colours left at 0 are not set: no such part is shown, or the
 * default colour stays.
 */
public class c {

    final Context context;
    int backgroundColor;
    int title, titleColor;
    int icon;
    int content, contentColor;
    int items, itemColor;
    int positiveText, positiveColor;
    int negativeText, negativeColor;
    boolean cancelable;
    Typeface boldFont, lightFont;
    d buttonCallback;
    e listCallback;

    public c(Context context) {
        this.context = context;
    }

    /**
     * Background colour.
     */
    public c k(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * Title, a string resource.
     */
    public c a(int title) {
        this.title = title;
        return this;
    }

    public c b(int color) {
        titleColor = color;
        return this;
    }

    /**
     * Icon beside the title, a drawable resource.
     */
    public c c(int icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Message text, a string resource.
     */
    public c e(int content) {
        this.content = content;
        return this;
    }

    public c d(int color) {
        contentColor = color;
        return this;
    }

    /**
     * List items, a string array resource; taps go to the list callback.
     */
    public c f(int items) {
        this.items = items;
        return this;
    }

    public c l(int color) {
        itemColor = color;
        return this;
    }

    /**
     * Positive button text, a string resource.
     */
    public c g(int text) {
        positiveText = text;
        return this;
    }

    /**
     * Negative button text, a string resource.
     */
    public c h(int text) {
        negativeText = text;
        return this;
    }

    public c i(int color) {
        positiveColor = color;
        return this;
    }

    public c j(int color) {
        negativeColor = color;
        return this;
    }

    /**
     * Whether the back key and a touch outside close the dialog.
     */
    public c a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * boldFont for the title and buttons, lightFont for the message and list items.
     */
    public c a(Typeface boldFont, Typeface lightFont) {
        this.boldFont = boldFont;
        this.lightFont = lightFont;
        return this;
    }

    public c a(d callback) {
        buttonCallback = callback;
        return this;
    }

    public c a(e callback) {
        listCallback = callback;
        return this;
    }

    public MaterialDialog a() {
        return new MaterialDialog(this);
    }
}
