/*
 * Runs once per process when Android creates the Application, before any activity or service
 * starts. It starts the analytics tracker, fetches the APP tracker, and points the Parse SDK at
 * the app id and server read from string resources. The static flag makes any later onCreate in
 * the same process skip both steps.
 */
package musicplayer.colors;

import android.app.Application;

import com.parse.Parse;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Sets up the analytics tracker and Parse (for push notifications) when the process starts.
 */
public class MusicApplication extends Application {

    /**
     * Both set-ups may run only once per process (AnalyticsTrackers.initialize throws on a second
     * call, so does Parse.initialize); a process that creates the Application again (as tests do)
     * keeps the first ones.
     */
    private static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!initialized) {
            AnalyticsTrackers.initialize(this);
            // The returned tracker is discarded here.
            AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
            // The push server is at R.string.parse_server_url, on this machine (loopback).
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .server(getString(R.string.parse_server_url))
                    .build());
            // Set only after both calls return, so if either throws, the next onCreate tries both
            // again.
            initialized = true;
        }
    }
}
