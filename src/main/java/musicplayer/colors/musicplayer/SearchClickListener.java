/*
 * Forwards clicks on the search view to the current fragment callback.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

import unnamed.FragmentCallback;

class SearchClickListener implements View.OnClickListener {

    final DBFragmentActivity activity;
    final FragmentCallback listener;

    SearchClickListener(DBFragmentActivity activity, FragmentCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click is silently ignored.
        if (listener != null) {
            listener.onSearchClick();
        }
    }

}
