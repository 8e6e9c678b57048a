/*
 * Delayed task that tells the splash activity its wait has ended.
 */
package musicplayer.colors.musicplayer;

class SplashFinishRunnable implements Runnable {

    final SplashStartCallback callback;

    SplashFinishRunnable(SplashStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The activity is reached through the SplashStartCallback that created this task.
        callback.activity.onSplashDelayFinished();
    }
}
