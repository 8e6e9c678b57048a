package musicplayer.colors.musicplayer;

import android.animation.Animator;

import unnamed.BackStackCallback;

class SplashAnimatorListener implements Animator.AnimatorListener {

    final SplashActivity activity;
    final BackStackCallback callback;

    SplashAnimatorListener(SplashActivity activity, BackStackCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is optional; with null, ending the animation does nothing.
        if (callback != null) {
            callback.execute();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling runs the same callback as ending, so the splash continues even when the
        // animation is interrupted. The end that follows a cancel finds this listener gone, so
        // the callback runs once.
        animation.removeListener(this);
        if (callback != null) {
            callback.execute();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
