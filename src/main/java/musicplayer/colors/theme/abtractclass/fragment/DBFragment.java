/*
 * Base for the app's fragments. onCreateView fixes the order subclasses rely on: it builds
 * rootView first, then reads the arguments, then wires the views. removeAndShowPrevious undoes an
 * add-and-hide by removing this fragment and showing the one it covered.
 */
package musicplayer.colors.theme.abtractclass.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import musicplayer.colors.musicplayer.DBFragmentActivity;

/**
 * Base fragment: builds its view with createContentView, reads its arguments, then sets up the
 * views.
 */
public abstract class DBFragment extends Fragment {
    /**
     * Set only in onCreateView, so it is null before that; subclasses can use it from initViews
     * onward.
     */
    protected View rootView;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Runs after onReadArguments, with rootView set. */
    public abstract void initViews();

    /** Reads the arguments before initViews runs. */
    public void onReadArguments() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This has to come first, because onReadArguments and initViews may look up children of
        // rootView.
        rootView = createContentView(inflater, container, savedInstanceState);
        onReadArguments();
        initViews();
        return rootView;
    }

    /**
     * Removes this fragment from the activity and shows again the fragment whose id came in the
     * argument "id_fragment".
     */
    public void removeAndShowPrevious(DBFragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this);
        Bundle args = getArguments();
        if (args != null) {
            Fragment previous = manager.findFragmentById(args.getInt("id_fragment"));
            if (previous != null) {
                transaction.show(previous);
            }
        }
        // The commit runs asynchronously. Without arguments, or without a fragment matching the
        // id, the transaction only removes this fragment.
        transaction.commit();
    }
}
