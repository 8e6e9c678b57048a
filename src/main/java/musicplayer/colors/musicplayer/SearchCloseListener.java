/*
 * Forwards the search view's close event to the current fragment callback.
 */
package musicplayer.colors.musicplayer;

import android.support.v7.widget.SearchView;

import unnamed.FragmentCallback;

class SearchCloseListener implements SearchView.OnCloseListener {

    final DBFragmentActivity activity;
    final FragmentCallback listener;

    SearchCloseListener(DBFragmentActivity activity, FragmentCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onClose() {
        if (listener != null) {
            listener.onSearchClose();
        }
        // Returning false lets the SearchView run its default close behaviour after the callback.
        return false;
    }
}
