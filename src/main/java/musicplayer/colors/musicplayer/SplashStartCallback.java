/*
 * Shows the splash progress and info views, then waits before finishing.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

import unnamed.BackStackCallback;

class SplashStartCallback implements BackStackCallback {

    final SplashActivity activity;

    SplashStartCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.progressView.setVisibility(View.VISIBLE);
        activity.infoView.setVisibility(View.VISIBLE);
        // SplashFinishRunnable runs on the activity's handler after 2000 ms.
        activity.handler.postDelayed(new SplashFinishRunnable(this), 2 * 1000);
    }
}
