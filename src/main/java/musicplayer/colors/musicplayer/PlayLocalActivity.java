/*
 * Plays one audio file that another app opens with ACTION_VIEW and an audio/ MIME type, using a
 * MediaPlayer owned by this activity instead of the queue service. onCreate checks the intent and
 * finishes at once if it does not match; otherwise it sets up the views, the title from the file
 * name and the ad banner, then calls preparePlayer, which first sends STOP to the service. Once
 * the player reports it is prepared, playback starts, the duration is shown and a
 * PlayProgressUpdater is posted to the handler. onDestroy releases the player and removes the
 * handler's pending callbacks.
 */
package musicplayer.colors.musicplayer;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.theme.view.SliderView;

import unnamed.NetworkChecker;
import unnamed.AppLogger;
import unnamed.ActivityTransition;
import unnamed.StringUtil;

public class PlayLocalActivity extends DBFragmentActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener {

	public static final String TAG = PlayLocalActivity.class.getSimpleName();
	private TextView currentTimeText, durationText, titleText;
	private Button playButton;
	private SliderView seekBar;
	private AdView adView;
	private RelativeLayout playLayout;
	/**
	 * Created in preparePlayer and set to null by releasePlayer; onClick checks for null before
	 * using it.
	 */
	MediaPlayer mediaPlayer;
	private ShapeDrawable circleDrawable;
	/**
	 * Carries the delayed PlayProgressUpdater tasks; everything pending on it is removed in
	 * onDestroy.
	 */
	private Handler handler = new Handler();
	private Uri dataUri;
	/**
	 * The intent's data as a string, used only to derive the displayed file name, while dataUri
	 * feeds the player.
	 */
	private String dataString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.activity_play_local_track);
		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			String type = intent.getType();
			// only audio content opened from other apps is played
			if (Intent.ACTION_VIEW.equals(action)) {
				if (type != null && type.startsWith("audio/")) {
					dataUri = intent.getData();
					dataString = intent.getDataString();
					AppLogger.debug(TAG, "===========>mUriData");
					if (dataUri == null) {
						finish();
						return;
					}
				} else {
					finish();
					return;
				}
			} else {
				finish();
				return;
			}
			currentTimeText = (TextView) findViewById(R.id.tv_current_time);
			currentTimeText.setTypeface(lightFont);
			currentTimeText.setText("00:00");
			playLayout = (RelativeLayout) findViewById(R.id.layout_play);
			int buttonSize = getResources().getDimensionPixelOffset(R.dimen.height_button_play);
			// round background behind the play button
			circleDrawable = new ShapeDrawable(new OvalShape());
			circleDrawable.setIntrinsicHeight(buttonSize);
			circleDrawable.setIntrinsicWidth(buttonSize);
			circleDrawable.setBounds(new Rect(0, 0, buttonSize, buttonSize));
			circleDrawable.getPaint().setColor(primaryColor);
			playLayout.setBackgroundDrawable(circleDrawable);

			durationText = (TextView) findViewById(R.id.tv_duration);
			durationText.setTypeface(lightFont);
			durationText.setText("00:00");
			titleText = (TextView) findViewById(R.id.tv_songs);
			titleText.setTypeface(boldFont);
			playButton = (Button) findViewById(R.id.btn_play);
			playButton.setOnClickListener(this);
			seekBar = (SliderView) findViewById(R.id.seekBar1);
			seekBar.setBackgroundColor(accentColor);
			seekBar.setOnValueChangedListener(new LocalSeekListener(this));
			showFileTitle();
			setupAdBanner();
			preparePlayer();
		} else {
			finish();
		}
	}

	// shows the file name taken from the intent data as title
	private void showFileTitle() {
		if (dataUri == null) {
			titleText.setText(R.string.title_unknown);
		} else {
			try {
				String name = StringUtil.getFileName(dataString);
				if (!StringUtil.isEmpty(name)) {
					titleText.setText(StringUtil.toDisplayName(name));
				} else {
					titleText.setText(R.string.title_unknown);
				}
			} catch (Exception e) {
				e.printStackTrace();
				titleText.setText(R.string.title_unknown);
			}
		}
	}

	/**
	 * Same format as showDuration: 90500 ms gives 90 s, so "01:30"; a position of 0 leaves the
	 * texts and bar unchanged.
	 */
	final void updateProgress(int curPos) {
		if (curPos > 0) {
			long seconds = curPos / 1000;
			String minuteString = String.valueOf((int) (seconds / 60));
			String secondString = String.valueOf((int) (seconds % 60));
			if (minuteString.length() < 2) {
				minuteString = "0" + minuteString;
			}
			if (secondString.length() < 2) {
				secondString = "0" + secondString;
			}
			currentTimeText.setText(minuteString + ":" + secondString);
			// position as a percentage of the track's duration
			int playProgress = (int) (((float) curPos / (float) mediaPlayer.getDuration()) * 100);
			seekBar.setValue(playProgress);
		}
	}

	private void preparePlayer() {
		// Stops the queue service first so its song and this file do not play together.
		sendServiceAction(".action.STOP");
		try {
			mediaPlayer = new MediaPlayer();
			// A partial wake lock keeps the CPU running during playback while the screen is off.
			mediaPlayer.setWakeMode(getApplicationContext(),PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setDataSource(this, dataUri);
			// prepare blocks the calling thread until the source is ready; any of the four listed
			// failures shows an error toast and finishes the activity.
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			showToastRes(R.string.info_playing_error);
			finish();
		} catch (SecurityException e) {
			e.printStackTrace();
			showToastRes(R.string.info_playing_error);
			finish();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			showToastRes(R.string.info_playing_error);
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			showToastRes(R.string.info_playing_error);
			finish();
		}
	}

	private void setupAdBanner() {
		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.layout_ad);
		if (NetworkChecker.isNetworkAvailable(this)) {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.SMART_BANNER);
			adContainer.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			// Without a network the ad container is hidden and the layout is otherwise left as it
			// is.
			adContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The home button opens SplashActivity, while the back key only finishes.
	 */
	private void goToSplash() {
		Intent intent = new Intent(this, SplashActivity.class);
		ActivityTransition.start(this,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left, true,
				intent);
	}

	private void releasePlayer() {
		try {
			if (mediaPlayer != null) {
				try {
					mediaPlayer.stop();
				} catch (IllegalStateException e) {
					// A player whose prepare failed can't stop; release still frees it.
					e.printStackTrace();
				}
				mediaPlayer.release();
				// Nulling the field makes a second call do nothing and keeps onClick away from a
				// released player.
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the prepared player's duration: 245000 ms gives 245 s, so "04:05"; the current time is
	 * reset to "00:00".
	 */
	private void showDuration() {
		long seconds = mediaPlayer.getDuration() / 1000;
		String minuteString = String.valueOf((int) (seconds / 60));
		String secondString = String.valueOf((int) (seconds % 60));
		if (minuteString.length() < 2) {
			minuteString = "0" + minuteString;
		}
		if (secondString.length() < 2) {
			secondString = "0" + secondString;
		}
		durationText.setText(minuteString + ":" + secondString);
		currentTimeText.setText("00:00");
	}

	final void scheduleProgressUpdate() {
		// Posts one PlayProgressUpdater, run on this handler 1000 ms later.
		this.handler.postDelayed(new PlayProgressUpdater(this), 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandling;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isHandling = true;
		} else {
			isHandling = super.onKeyDown(keyCode, event);
		}
		return isHandling;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goToSplash();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		releasePlayer();
		circleDrawable = null;
		// Removing every pending callback stops progress updates from running after the player is
		// released.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts on its own once the player is prepared, so the button shows pause
		// straight away.
		mediaPlayer.start();
		playButton.setBackgroundResource(R.drawable.ic_pause_white_36dp);
		showDuration();
		scheduleProgressUpdate();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.btn_play:
			// The player is null after release or after a failed preparePlayer, and then the tap
			// does nothing.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setBackgroundResource(R.drawable.ic_play_arrow_white_36dp);
				} else {
					playButton.setBackgroundResource(R.drawable.ic_pause_white_36dp);
					mediaPlayer.start();
				}
			}
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playButton.setBackgroundResource(R.drawable.ic_play_arrow_white_36dp);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		showToastRes(R.string.info_playing_error);
		return false;
	}
}
