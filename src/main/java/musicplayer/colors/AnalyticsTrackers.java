/*
 * Holds one analytics Tracker per Target for the whole process, built lazily from the app_tracker
 * XML the first time that target is requested and then reused. initialize must run once before any
 * getInstance call, and only once. getTracker is synchronized, so concurrent first requests build
 * one tracker.
 */
package musicplayer.colors;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import musicplayer.baixar.pinkplayer.musicas.R;

public final class AnalyticsTrackers {

    /**
     * Identifies the tracker to use.
     */
    public enum Target {
        APP,
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> trackers = new HashMap<Target, Tracker>();
    private final Context appContext;

    private AnalyticsTrackers(Context context) {
        // The application context is kept rather than the caller's context, so the singleton does
        // not hold an activity.
        appContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // A second initialize throws instead of silently replacing the existing instance and its
        // cached trackers.
        if (sInstance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return sInstance;
    }

    public synchronized Tracker getTracker(Target target) {
        // A target with no case in the switch throws without caching anything, so each later
        // request for it throws again.
        if (!trackers.containsKey(target)) {
            switch (target) {
                case APP:
                    trackers.put(target, GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker));
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }

        return trackers.get(target);
    }

}
