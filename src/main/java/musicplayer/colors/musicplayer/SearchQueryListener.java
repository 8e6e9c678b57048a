/*
 * Forwards search text to the current fragment callback.
 */
package musicplayer.colors.musicplayer;

import android.support.v7.widget.SearchView;

import unnamed.FragmentCallback;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final DBFragmentActivity activity;
    final FragmentCallback listener;

    SearchQueryListener(DBFragmentActivity activity, FragmentCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (listener != null) {
            listener.onSearchTextChange(newText);
        }
        // true marks the change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The search view is closed before the query is handed on.
        activity.closeSearchView();
        if (listener != null) {
            listener.onSearchSubmit(query);
        }
        // true tells the SearchView the submit is handled, so it runs no default action.
        return true;
    }
}
