/*
 * Save callback that reacts to the result of a Parse save.
 */
package musicplayer.colors.musicplayer;

import com.parse.ParseException;
import com.parse.SaveCallback;

import unnamed.AppLogger;

class SplashSaveCallback implements SaveCallback {

    final SplashActivity activity;

    SplashSaveCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        // Only a null exception counts as success and calls onParseSaved; on failure the trace is
        // printed and onParseSaved never runs.
        if (e == null) {
            AppLogger.debug(SplashActivity.TAG, "===========>post data to parse");
            activity.onParseSaved();
        } else {
            e.printStackTrace();
        }
    }
}
