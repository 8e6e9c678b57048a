/*
 * Chains the start-up steps through callback objects it creates. The logo's alpha animator goes to
 * SplashAnimatorListener with a SplashStartCallback. LoadSongsTask reports to SplashLoadCallback.
 * The push-installation save reports to SplashSaveCallback. This class only starts the fade and
 * the save, and exposes onSplashDelayFinished, onLoadFinished and onParseSaved for those callbacks
 * to call.
 */
package musicplayer.colors.musicplayer;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.parse.ParseInstallation;
import com.parse.ParsePush;

import musicplayer.baixar.pinkplayer.musicas.R;

import unnamed.ActivityTransition;
import unnamed.LoadSongsTask;

/**
 * Launcher screen: fades the logo in, shows the progress for 2 s, loads the media library, then
 * opens MainActivity. It also registers this device for pushes, without waiting for it.
 */
public class SplashActivity extends DBFragmentActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();
    View progressView;
    View infoView;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // keeps the manifest theme
        useThemeFromPrefs = false;
        // The flag above is set before this call because DBFragmentActivity.onCreate is where the
        // saved theme is applied.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressView = findViewById(R.id.progress_splash);
        infoView = findViewById(R.id.tv_splash_info);

        // Started before the animation and never awaited, so the splash moves on whether or not
        // the save succeeds.
        ParseInstallation.getCurrentInstallation().saveInBackground(new SplashSaveCallback(this));

        // The animation's end shows the progress and starts the 2 s delay (SplashStartCallback).
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.layout_splash_logo), "alpha", 0f, 1f);
        // 500 ms from fully transparent to opaque.
        animator.setDuration(500);
        animator.addListener(new SplashAnimatorListener(this, new SplashStartCallback(this)));
        animator.start();
    }

    void onSplashDelayFinished() {
        // A new task object is made on each call; its callback holds this activity so it can reach
        // onLoadFinished when loading ends.
        new LoadSongsTask(new SplashLoadCallback(this)).execute();
    }

    void onLoadFinished() {
        // Yes on the exit dialog finished the splash: the steps still pending open nothing.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Slides in from the right and out to the left, the reverse of the animation
        // SettingActivity uses to return.
        ActivityTransition.start(this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, true, intent);
    }

    /**
     * The installation is known to the push server: subscribe it to the default channel.
     */
    void onParseSaved() {
        ParsePush.subscribeInBackground("");
    }
}
