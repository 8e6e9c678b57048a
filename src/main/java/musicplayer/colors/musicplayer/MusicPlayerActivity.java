/*
 * Shows the play queue's current song with playback controls, a seek bar, times, and a two-page
 * pager holding the song list and the now-playing page. onCreate reads the queue and the current
 * song from the PlayQueue singleton and leaves at once if either is missing; otherwise it builds
 * the views, tints the icons from the stored shuffle and repeat settings, passes itself as
 * PlaybackListener to registerPlayerReceiver, and then builds the pager. User actions become
 * service action strings sent through sendServiceAction. The listener callbacks update the button,
 * times, seek bar and spinner, and reach the two fragments by their fixed indexes in fragments.
 */
package musicplayer.colors.musicplayer;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.fragment.FragmentPlayerListSongs;
import musicplayer.colors.musicplayer.fragment.FragmentPlayerListenMusic;
import musicplayer.colors.theme.view.CircularProgressBar;
import musicplayer.colors.theme.view.LinePageIndicator;
import musicplayer.colors.theme.view.SliderView;

import unnamed.FragmentTabsAdapter;
import unnamed.PlayQueue;
import unnamed.PlaybackListener;
import unnamed.Song;
import unnamed.WakeLockHelper;
import unnamed.NetworkChecker;
import unnamed.AppLogger;
import unnamed.ActivityTransition;

public class MusicPlayerActivity extends DBFragmentActivity implements View.OnClickListener, PlaybackListener {

	public static final String TAG = MusicPlayerActivity.class.getSimpleName();
	private TextView currentTimeText, durationText;
	/**
	 * Comes from the "type" extra; true makes goBack simply finish, false makes it open
	 * MainActivity instead.
	 */
	private boolean finishOnExit;
	private RelativeLayout controlLayout, playLayout;
	private LinearLayout contentLayout;
	private LinePageIndicator pageIndicator;

	private ImageView shuffleButton, repeatButton;
	private Button playButton;
	private TextView songTitleText, artistText;
	private SliderView seekBar;
	private ViewPager viewPager;
	private CircularProgressBar progressBar;
	private FragmentTabsAdapter pagerAdapter;
	private AdView adView;
	private ArrayList<String> pageTitles = new ArrayList<String>();
	private ArrayList<Song> tracks;
	/**
	 * Image loading options: a launcher placeholder while loading, memory and disk caching, EXIF
	 * orientation, and a corner radius of 1000 px from RoundedBitmapDisplayer.
	 */
	public DisplayImageOptions imageOptions;
	private ShapeDrawable circleDrawable;
	/**
	 * Replaced from PlayQueue on every play state change, so it follows the service rather than
	 * the song that opened the screen.
	 */
	public Song currentTrack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.activity_music_player);
		Intent intent = getIntent();
		if (intent != null) {
			finishOnExit = intent.getBooleanExtra("type", false);
		}
		// A null or empty queue or no current song skips all view setup, so every view field stays
		// null on that path and only the else branch may touch them.
		tracks = PlayQueue.getInstance().getQueue();
		currentTrack = PlayQueue.getInstance().getCurrentSong();
		if (tracks == null || tracks.size() == 0 || currentTrack == null) {
			goBack();
		} else {
			showTrackTitle();
			initFragments();
			imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher)
			.resetViewBeforeLoading(false).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(1000))
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
			viewPager = (ViewPager) findViewById(R.id.pager);
			pageIndicator = (LinePageIndicator) findViewById(R.id.indicator);
			pageIndicator.setUnselectedColor(textColor);
			pageIndicator.setSelectedColor(accentColor);
			progressBar = (CircularProgressBar) findViewById(R.id.progressBar1);
			// The spinner starts visible; refreshPlayerState then keeps or hides it depending on
			// whether the player has an audio session.
			progressBar.setVisibility(View.VISIBLE);
			controlLayout = (RelativeLayout) findViewById(R.id.layout_control);
			playLayout = (RelativeLayout) findViewById(R.id.layout_play);
			contentLayout = (LinearLayout) findViewById(R.id.layout_content);
			playButton = (Button) findViewById(R.id.btn_play);
			songTitleText = (TextView) findViewById(R.id.tv_current_song);
			artistText = (TextView) findViewById(R.id.tv_current_singer);
			songTitleText.setTypeface(boldFont);
			artistText.setTypeface(regularFont);
			artistText.setTextColor(accentColor);
			currentTimeText = (TextView) findViewById(R.id.tv_current_time);
			currentTimeText.setTypeface(lightFont);
			durationText = (TextView) findViewById(R.id.tv_duration);
			durationText.setTypeface(lightFont);
			int buttonSize = getResources().getDimensionPixelOffset(
					R.dimen.height_button_play);
			// round background behind the play button
			circleDrawable = new ShapeDrawable(new OvalShape());
			circleDrawable.setIntrinsicHeight(buttonSize);
			circleDrawable.setIntrinsicWidth(buttonSize);
			circleDrawable.setBounds(new Rect(0, 0, buttonSize, buttonSize));
			circleDrawable.getPaint().setColor(accentColor);
			playLayout.setBackgroundDrawable(circleDrawable);
			seekBar = (SliderView) findViewById(R.id.seekBar1);
			seekBar.setBackgroundColor(accentColor);
			seekBar.setOnValueChangedListener(new MusicSeekListener(this));
			shuffleButton = (ImageView) findViewById(R.id.cb_shuffle);
			shuffleButton.setOnClickListener(new ShuffleToggleListener(this));
			// Only enabled settings are tinted here; the last argument is the inverse of the
			// setting, matching what onStatusChanged passes later.
			if (WakeLockHelper.isShuffleEnabled(this)) {
				tintIcon(R.id.cb_shuffle, accentColor,R.drawable.ic_shuffle_grey600_36dp, false);
			}
			repeatButton = (ImageView) findViewById(R.id.cb_repeat);
			repeatButton.setOnClickListener(new RepeatToggleListener(this));
			if (WakeLockHelper.isRepeatEnabled(this)) {
				tintIcon(R.id.cb_repeat, accentColor,R.drawable.ic_repeat_one_grey600_36dp, false);
			}
			// Hands this activity, as PlaybackListener, to the base class before the pager exists;
			// the notify methods read fragments by index, and those entries are added only in
			// setupPager.
			registerPlayerReceiver(this);
			refreshPlayerState();
			setupPager();
			tintIcon(R.id.btn_next, accentColor,R.drawable.ic_skip_next_white_36dp, false);
			tintIcon(R.id.btn_prev, accentColor,R.drawable.ic_skip_previous_white_36dp, false);
			WakeLockHelper.setPlayerOpened(this, true);
			setupAdBanner();
		}
	}

	/**
	 * true hides the content but keeps its layout space (INVISIBLE) and shows the spinner; false
	 * shows the content and removes the spinner from layout (GONE).
	 */
	private void showProgress(boolean show) {
		contentLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	// shows the current track's title and artist in the action bar
	private void showTrackTitle() {
		if (currentTrack != null) {
			getSupportActionBar().setTitle(currentTrack.getTitle());
			getSupportActionBar().setSubtitle(currentTrack.getArtist());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_listen, menu);
		return true;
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
			// The banner is only requested when NetworkChecker reports a network.
			adContainer.setVisibility(View.GONE);
			// without the banner the controls move to the bottom
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			controlLayout.setLayoutParams(lp);
		}
	}

	/**
	 * Page 0 is the song list and page 1 is the now-playing page; notifyListSongsFragment and
	 * notifyListenFragment cast fragments.get(0) and fragments.get(1), so the order of these adds
	 * must stay.
	 */
	private void setupPager() {
		Fragment listSongsFragment = Fragment.instantiate(this, FragmentPlayerListSongs.class.getName(), null);
		fragments.add(listSongsFragment);
		pageTitles.add(getString(R.string.title_playlist));
		Fragment listenFragment = Fragment.instantiate(this, FragmentPlayerListenMusic.class.getName(), null);
		fragments.add(listenFragment);
		pageTitles.add(getString(R.string.title_song));
		pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), fragments, pageTitles);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the now-playing page without animation; an offscreen limit of 2 keeps both
		// pages alive, and the indicator is told the same starting page.
		viewPager.setCurrentItem(1, false);
		viewPager.setOffscreenPageLimit(2);
		pageIndicator.setViewPager(viewPager, 1);
	}

	/**
	 * Used by both the back key and the action bar home button, and also when onCreate finds
	 * nothing to play.
	 */
	private void goBack() {
		if (!finishOnExit) {
			Intent intent = new Intent(this, MainActivity.class);
			ActivityTransition.start(this,R.anim.slide_in_from_left,R.anim.slide_out_to_right, true, intent);
		} else {
			finish();
		}
		// Clears the color filters on the four icon drawables that onCreate tints.
		clearIconFilters();
	}

	private void notifyListenFragment() {
		FragmentPlayerListenMusic listenFragment = (FragmentPlayerListenMusic) this.fragments.get(1);
		if (listenFragment != null) {
			listenFragment.loadCover();
		}
	}

	private void notifyListSongsFragment() {
		FragmentPlayerListSongs listFragment = (FragmentPlayerListSongs) this.fragments.get(0);
		if (listFragment != null) {
			listFragment.refreshAndScroll();
		}
	}

	private void refreshPlayerState() {
		try {
			MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
			// An audio session id of 0, or no player at all, is taken to mean the track is still
			// loading, so the spinner stays and the button icon is left unchanged.
			int audioSession = player != null ? player.getAudioSessionId() : 0;
			if(audioSession!=0)
				playButton.setBackgroundResource(player.isPlaying()?R.drawable.ic_pause_white_36dp:R.drawable.ic_play_arrow_white_36dp);
			// no audio session yet: the player is still loading
			showProgress(audioSession==0);
			// An exception anywhere in this block, for example from a null currentTrack, is
			// printed and the remaining text updates are skipped.
			durationText.setText(formatTime(currentTrack.getDuration()));
			// Selecting the text views lets marquee scrolling run on long titles and artists.
			artistText.setSelected(true);
			songTitleText.setSelected(true);
			songTitleText.setText(currentTrack.getTitle());
			artistText.setText(currentTrack.getArtist());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whole seconds, with minutes not wrapped into hours: 125000 ms gives 125 s, so "02:05";
	 * 3725000 ms gives 62 minutes and 5 seconds, so "62:05".
	 */
	public String formatTime(long duration) {
		long seconds = duration / 1000;
		String minuteString = String.valueOf((int) (seconds / 60));
		String secondString = String.valueOf((int) (seconds % 60));
		if (minuteString.length() < 2) {
			minuteString = "0".concat(minuteString);
		}
		if (secondString.length() < 2) {
			secondString = "0".concat(secondString);
		}
		return minuteString + ":" + secondString;
	}

	@Override
	public void onPlayStateChanged(boolean isPlaying) {
		this.playButton.setBackgroundResource(isPlaying?R.drawable.ic_pause_white_36dp:R.drawable.ic_play_arrow_white_36dp);
		// Reloads the song because the service may have moved on, for example after next or
		// previous, before it refreshes the texts, the action bar and the cover.
		currentTrack = PlayQueue.getInstance().getCurrentSong();
		if(currentTrack != null){
			durationText.setText(formatTime(currentTrack.getDuration()));
			artistText.setSelected(true);
			songTitleText.setSelected(true);
			songTitleText.setText(currentTrack.getTitle());
			artistText.setText(currentTrack.getArtist());
		}
		showTrackTitle();
		notifyListenFragment();
	}

	/**
	 * A song whose id equals the current song's id is ignored, so tapping the playing song does
	 * not restart it; PLAY is sent only when setCurrentSong returns true.
	 */
	public void playTrack(Song song) {
		Song currentSong = PlayQueue.getInstance().getCurrentSong();
		boolean isMatch = currentSong!=null && currentSong.getId()==song.getId();
		AppLogger.debug(TAG,"=======================>isPlayingTrack="+isMatch);
		if (!isMatch) {
			if(PlayQueue.getInstance().setCurrentSong(song)){
				sendServiceAction(".action.PLAY");
			}
		}
	}

	@Override
	public void onPlaybackProgress(int progress) {
		// A progress of 0 is ignored here; onPlayStopped is the path that zeroes the bar and
		// times.
		if (progress > 0 && currentTrack != null) {
			currentTimeText.setText(formatTime(progress));
			// position as a percentage of the track's duration
			int playProgress = (int) (((float) progress / (float) currentTrack.getDuration()) * 100);
			seekBar.setValue(playProgress);
		}
	}

	public void clearIconFilters() {
		try {
			getResources().getDrawable(R.drawable.ic_repeat_one_grey600_36dp).clearColorFilter();
			getResources().getDrawable(R.drawable.ic_shuffle_grey600_36dp).clearColorFilter();
			getResources().getDrawable(R.drawable.ic_skip_next_white_36dp).clearColorFilter();
			getResources().getDrawable(R.drawable.ic_skip_previous_white_36dp).clearColorFilter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		circleDrawable = null;
		imageOptions = null;
		if (pageTitles != null) {
			pageTitles.clear();
			pageTitles = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The play button only sends a toggle; the icon changes later, when onPlayStateChanged
		// reports the new state.
		case R.id.btn_play:
			sendServiceAction(".action.TOGGLE_PLAYBACK");
			break;
		case R.id.btn_next:
			// The cover is reloaded before the skip is sent, and onPlayStateChanged reloads it
			// again once the new song is current.
			notifyListenFragment();
			sendServiceAction(".action.NEXT");
			break;

		case R.id.btn_prev:
			notifyListenFragment();
			sendServiceAction(".action.PREVIOUS");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandling;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and sent through goBack, so it behaves like the home button instead
			// of the default back handling.
			goBack();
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
			goBack();
			break;
		case R.id.action_equalizer:
			Intent intent = new Intent(this, EqualizerActivity.class);
			ActivityTransition.start(this,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left,
					false, intent);
			break;
		default:
			break;
		}
		// Items handled above still fall through to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Resets button, bar and both times to "00:00" but leaves currentTrack and the action bar
	 * title as they were.
	 */
	@Override
	public void onPlayStopped() {
		playButton.setBackgroundResource(R.drawable.ic_play_arrow_white_36dp);
		seekBar.setValue(0);
		currentTimeText.setText(formatTime(0));
		durationText.setText(formatTime(0));
	}

	@Override
	public void onLoadingStarted() {
		showProgress(true);
		// Refreshes the song list when a new song starts loading.
		notifyListSongsFragment();
	}

	@Override
	public void onLoadingFinished() {
		showProgress(false);
	}

	@Override
	public void onPlaybackError() {
		showToastRes(R.string.info_play_song_error);
		// After the error toast, STOP is sent and the spinner hidden so the screen does not stay
		// in its loading state.
		sendServiceAction(".action.STOP");
		showProgress(false);
	}

	@Override
	public void onStatusChanged() {
		// The inverted setting is passed, so enabled repeat or shuffle icons get the accent tint
		// and disabled ones do not.
		tintIcon(R.id.cb_repeat, accentColor,R.drawable.ic_repeat_one_grey600_36dp, !WakeLockHelper.isRepeatEnabled(this));
		tintIcon(R.id.cb_shuffle, accentColor,R.drawable.ic_shuffle_grey600_36dp, !WakeLockHelper.isShuffleEnabled(this));
	}

}
