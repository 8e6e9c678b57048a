/*
 * Runs the main library screen. A navigation drawer swaps list fragments into the content frame
 * over a home fragment, a compact now-playing bar sits at the bottom with a progress bar, and a
 * banner and search are optional. On creation it sets up the shared image loader, builds the
 * bottom bar and the drawer, registers itself with the player receiver, and then picks a track for
 * the bar. Drawer clicks go through openMenuItem, which pops the current fragment and adds a
 * tagged one. The back key and the home icon unwind those fragments in a fixed order using the
 * same tags, and player callbacks keep the bar in step with the shared PlayQueue.
 */
package musicplayer.colors.musicplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.fragment.FragmentAlbum;
import musicplayer.colors.musicplayer.fragment.FragmentAllMusic;
import musicplayer.colors.musicplayer.fragment.FragmentArtist;
import musicplayer.colors.musicplayer.fragment.FragmentFolder;
import musicplayer.colors.musicplayer.fragment.FragmentPlaylist;
import musicplayer.colors.musicplayer.fragment.FragmentRecentAddMusic;
import musicplayer.colors.musicplayer.fragment.FragmentRecentPlayMusic;

import unnamed.PlayQueue;
import unnamed.MediaController;
import unnamed.ContentImageDownloader;
import unnamed.DrawerMenuItem;
import unnamed.Song;
import unnamed.WakeLockHelper;
import unnamed.PlaybackListener;
import unnamed.FragmentCallback;
import unnamed.NetworkChecker;
import unnamed.TaskExecutor;
import unnamed.AppLogger;
import unnamed.ActivityTransition;
import unnamed.StringUtil;

public class MainActivity extends DBFragmentActivity implements PlaybackListener, FragmentCallback {
	public static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Drawer entries in the order they were added. updateMenuSelection scans this list to select
	 * the entry whose position matches. It is created eagerly so addMenuItem can append to it
	 * while setupDrawer runs.
	 */
	private ArrayList<DrawerMenuItem> menuItems = new ArrayList<DrawerMenuItem>();
	private DrawerLayout drawerLayout;
	private RelativeLayout leftLayout;
	private LinearLayout menuLayout;
	SideMenuHelper sideMenuHelper;
	/**
	 * Options for square artwork: a placeholder while loading, memory and disk caching, and EXIF
	 * orientation applied. This public field is set to null in onDestroy, so any later read of it
	 * gets null.
	 */
	public DisplayImageOptions albumArtOptions;
	/**
	 * Same as albumArtOptions, but the launcher icon is the placeholder and images are drawn by
	 * RoundedBitmapDisplayer with a 1000 px corner radius.
	 */
	public DisplayImageOptions roundedArtOptions;
	private LinearLayout listenLayout;
	private RelativeLayout smallControlLayout;
	private TextView smallSongText;
	private TextView smallSingerText;
	private Button btnSmallNext;
	private Button btnSmallPrev;
	private Button smallPlayButton;
	private SeekBar smallSeekBar;
	/**
	 * The layout params listenLayout had from the inflated XML. They are captured in
	 * initSmallControl and reapplied when a banner is shown.
	 */
	private RelativeLayout.LayoutParams adLayoutParams;
	/**
	 * Params used when there is no network: full width, a fixed height from
	 * height_child_listen_music, and pinned to the parent's bottom edge.
	 */
	private RelativeLayout.LayoutParams noAdLayoutParams;
	private ImageView smallTrackImage;
	ActionBarDrawerToggle drawerToggle;
	/**
	 * Set only when setupAdBanner found a network, so onDestroy null-checks it before destroying
	 * it.
	 */
	private AdView adView;

	/**
	 * Looks up the home list by its container id rather than by a tag. Returns null when no such
	 * fragment is attached, and onSearchClick and onSearchClose both check for that.
	 */
	final FragmentAllMusic getHomeFragment() {
		return (FragmentAllMusic) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setTitle(R.string.title_home);
		loadInterstitialAd();

		ThemeHelper.apply(this);
		WakeLockHelper.setPlayerOpened(this, true);
		// The loader is a process-wide singleton, so this configuration covers every screen that
		// uses ImageLoader. Images are capped at 400x400 in memory and on disk. The disk cache
		// holds 50 * 1024 * 1024 = 52,428,800 bytes under MD5 file names, and requests run first
		// in, first out through ContentImageDownloader.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(400, 400)
				.diskCacheExtraOptions(400, 400, null).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.imageDownloader(new ContentImageDownloader(this)).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);

		albumArtOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_rec_music_default).resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		roundedArtOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher).resetViewBeforeLoading(false)
				.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(1000)).cacheOnDisk(true).considerExifParams(true)
				.build();
		setDoubleBackEnabled(true);

		// Order matters here. setupAdBanner uses listenLayout and both layout params, which
		// initSmallControl assigns. playTrack below needs the small control views, and
		// openMenuItem needs the drawer views.
		initSmallControl();
		setupAdBanner();
		setupDrawer();
		initFragments();
		registerPlayerReceiver(this);
		// The bar shows the queue's current song if there is one, else the first song of the whole
		// library; with neither, the bar is left untouched. Both calls pass play true and
		// intentToPlayer false, so the player screen is not opened. With no current song, the
		// library's first song cannot match the playing id, so it becomes current and the play
		// action is sent if setCurrentSong succeeds.
		Song currentSong = PlayQueue.getInstance().getCurrentSong();
		if (currentSong != null) {
			playTrack(currentSong, true, false);
		} else {
			ArrayList<Song> list = playlistManager.getAllSongs();

			if (list != null && list.size() > 0) {
				playTrack(list.get(0), true, false);
			}
		}
	}

	/**
	 * A null song does nothing, so the bar keeps the visibility the layout gave it. Otherwise the
	 * bar is shown, recolored with primaryColor and filled from the song. The progress is reset to
	 * 0 until the next onPlaybackProgress call.
	 */
	private void updateSmallControl(Song currentSong) {
		if (currentSong != null) {
			if (listenLayout.getVisibility() != View.VISIBLE) {
				listenLayout.setVisibility(View.VISIBLE);
			}

			smallControlLayout.setBackgroundColor(primaryColor);

			// Set album art
			Uri uri = currentSong.getArtworkUri();
			// Songs without an artwork URI get the launcher icon directly instead of going through
			// the loader.
			if (uri != null) {
				ImageLoader.getInstance().displayImage(uri.toString(), smallTrackImage, albumArtOptions);
			} else {
				smallTrackImage.setImageResource(R.drawable.ic_launcher);
			}

			smallSongText.setSelected(true);
			// The title is parsed as HTML, so entities in stored titles render as characters.
			// Selecting the view first lets a marquee-ellipsized TextView scroll.
			smallSongText.setText(Html.fromHtml(currentSong.getTitle()));
			smallSingerText.setText(currentSong.getArtist());
			smallSeekBar.setProgress(0);
			// The recent lists are reloaded only when their fragments exist, looked up by the tags
			// openMenuItem gives them.
			FragmentRecentPlayMusic frpm = (FragmentRecentPlayMusic) getSupportFragmentManager().findFragmentByTag("TAG_RECENT_PLAY");
			if (frpm != null) {
				frpm.loadSongs();
			}
			FragmentRecentAddMusic frae = (FragmentRecentAddMusic) getSupportFragmentManager().findFragmentByTag("TAG_RECENTLY_ADD");
			if (frae != null) {
				frae.loadSongs();
			}
		}
	}

	/**
	 * The banner is created only when NetworkChecker reports a connection at creation time, using
	 * SMART_BANNER size and a default AdRequest. Without a connection the ad container is set to
	 * GONE and the bar switches to noAdLayoutParams, which pin it to the bottom.
	 */
	private void setupAdBanner() {
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.layout_ad);
		if (NetworkChecker.isNetworkAvailable(this)) {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.SMART_BANNER);
			adLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			listenLayout.setLayoutParams(adLayoutParams);
		} else {
			adLayout.setVisibility(View.GONE);
			listenLayout.setLayoutParams(noAdLayoutParams);
		}
	}

	/**
	 * Finds the bar's views and gives each one a listener that holds this activity: the whole bar,
	 * the play button, previous and next.
	 */
	private void initSmallControl() {
		// small control
		listenLayout = (LinearLayout) findViewById(R.id.layout_child_listen);
		smallControlLayout = (RelativeLayout) findViewById(R.id.layout_small_control);
		smallPlayButton = (Button) findViewById(R.id.btn_small_play);
		btnSmallNext = (Button) findViewById(R.id.btn_small_next);
		btnSmallPrev = (Button) findViewById(R.id.btn_small_prev);

		btnSmallPrev.setOnClickListener(new PrevClickListener(this));

		tintIcon(R.id.btn_small_next, Color.WHITE, R.drawable.ic_skip_next_white_36dp, false);
		tintIcon(R.id.btn_small_prev, Color.WHITE, R.drawable.ic_skip_previous_white_36dp, false);

		listenLayout.setOnClickListener(new SmallControlClickListener(this));
		smallPlayButton.setOnClickListener(new PlayClickListener(this));
		btnSmallNext.setOnClickListener(new NextClickListener(this));
		smallSongText = (TextView) findViewById(R.id.tv_small_song);
		smallSingerText = (TextView) findViewById(R.id.tv_small_singer);
		smallTrackImage = (ImageView) findViewById(R.id.img_small_track);
		smallSeekBar = (SeekBar) findViewById(R.id.small_seekBar);

		// The casts assume the seek bar's progress drawable is a LayerDrawable whose progressshape
		// layer is a ClipDrawable; any other drawable throws ClassCastException here. Only the
		// filled part is tinted with accentColor, and SRC_ATOP keeps the shape's alpha.
		LayerDrawable layerDrawable = (LayerDrawable) smallSeekBar.getProgressDrawable();
		ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.progressshape);
		clipDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

		// Must be read before setupAdBanner can replace the params, or the XML layout for the bar
		// would be lost.
		adLayoutParams = (RelativeLayout.LayoutParams) listenLayout.getLayoutParams();
		noAdLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(
				R.dimen.height_child_listen_music));
		noAdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	/**
	 * Starts the full player screen with the boolean extra "type" set to true, sliding it in from
	 * the bottom.
	 */
	final void openMusicPlayer() {
		Intent intent = new Intent(this, MusicPlayerActivity.class);
		intent.putExtra("type", true);
		ActivityTransition.start(this, R.anim.slide_in_from_bottom, R.anim.nothing, false, intent);
	}

	private void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.main_color));
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		leftLayout.setBackgroundColor(backgroundColor);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		drawerLayout.setDrawerTitle(Gravity.START, getString(R.string.app_name));
		sideMenuHelper = new SideMenuHelper(this);
		sideMenuHelper.init();

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		// The toggle shows its indicator only when the bar shows home as up.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerLayout.setDrawerListener(drawerToggle);
		// menuLayout must be found before the loop, because addMenuItem adds each item's view to
		// it.
		menuLayout = (LinearLayout) findViewById(R.id.layout_menu);
		// Positions are 1-based. Icon i gets position i + 1, equalizer gets menuIcons.length + 1
		// and settings gets menuIcons.length + 2. With seven icons these last two are 8 and 9, the
		// positions openMenuItem turns into activity launches.
		for (int i = 0; i < menuIcons.length; i++) {
			// Get drawer item
			DrawerMenuItem menuItem = new DrawerMenuItem(this, i + 1, getString(menuTitles[i]), menuIcons[i]);
			menuItem.setDividerVisible(false);
			addMenuItem(menuItem);
		}

		// for equalizer
		DrawerMenuItem menuItem = new DrawerMenuItem(this, menuIcons.length + 1, getString(R.string.title_equalizer),
				R.drawable.ic_equalizer_grey600_24dp);
		// Equalizer and settings are flagged not selectable, unlike the list entries above.
		menuItem.setSelectable(false);
		addMenuItem(menuItem);

		// for settings
		DrawerMenuItem settingsItem = new DrawerMenuItem(this, menuIcons.length + 2, getString(R.string.title_settings),
				R.drawable.ic_theme_music_grey600_24dp);
		settingsItem.setSelectable(false);
		addMenuItem(settingsItem);
	}

	/**
	 * Sub-fragments are asked in a fixed order: playlist, artist, album, then folder. The first
	 * whose hideDetail or hideDetailList returns true wins, and its title is restored with the
	 * drawer unlocked. It returns false when none is present or none handles back.
	 */
	private boolean closeSubFragment() {
		boolean isHandled = false;
		FragmentPlaylist fp = (FragmentPlaylist) getSupportFragmentManager().findFragmentByTag("TAG_PLAYLIST");
		if (fp != null && fp.hideDetail()) {
			setDrawerLocked(false);
			getSupportActionBar().setTitle(R.string.title_playlist);
			isHandled = true;
		} else {
			FragmentArtist fa = (FragmentArtist) getSupportFragmentManager().findFragmentByTag("TAG_ARTIST");
			if (fa != null && fa.hideDetailList()) {
				setDrawerLocked(false);
				getSupportActionBar().setTitle(R.string.title_artist);
				isHandled = true;
			} else {
				FragmentAlbum falbum = (FragmentAlbum) getSupportFragmentManager().findFragmentByTag("TAG_ALBUM");
				if (falbum != null && falbum.hideDetailList()) {
					setDrawerLocked(false);
					getSupportActionBar().setTitle(R.string.title_album);
					isHandled = true;
				} else {
					FragmentFolder ff = (FragmentFolder) getSupportFragmentManager().findFragmentByTag("TAG_FOLDER");
					if (ff != null && ff.hideDetailList()) {
						setDrawerLocked(false);
						getSupportActionBar().setTitle(R.string.title_folder);
						isHandled = true;
					}
				}
			}
		}
		return isHandled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Search setup needs the action_search item, so the menu is inflated first.
		setupSearch(menu, R.id.action_search, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		int id = item.getItemId();
		if (id == R.id.action_about_us) {
			showAboutDialog();
			return true;
		} else if (id == R.id.action_equalizer) {
			Intent intent = new Intent(this, EqualizerActivity.class);
			ActivityTransition.start(this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, false, intent);
			return true;
		}
		// onclick home icon
		else if (id == android.R.id.home) {
			// An open detail view inside a sub-fragment is closed first. Only when there is none
			// is the whole fragment popped. If neither applies, the event falls through to the
			// superclass.
			if (closeSubFragment()) {
				return true;
			}
			// Back on the home screen: its item, position 1, is selected, as on the back key path.
			if (popFragment(null)) {
				updateMenuSelection(1);
				setDrawerLocked(false);
				getSupportActionBar().setTitle(R.string.title_home);
				return true;
			}
		}
		// onclick search icon
		else if (id == R.id.action_search) {
			// searchView is null-checked, and the click is reported as handled either way.
			if (searchView != null) {
				searchView.setIconified(false);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showAboutDialog() {
		// init material dialog
		com.dialog.materialdialogs.c mDialog = new com.dialog.materialdialogs.c(this);
		mDialog.k(backgroundColor);
		mDialog.a(R.string.title_about_us);
		mDialog.b(textColor);
		mDialog.f(R.array.list_share);
		mDialog.l(textColor);
		mDialog.i(textColor);
		mDialog.g(R.string.title_cancel);
		mDialog.a(true);
		mDialog.a(boldFont, lightFont);
		mDialog.a(new AboutDialogCallback(this));
		mDialog.a().show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drawerToggle != null) {
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// call sync state to attach the state of the drawer indicator to the
		// action bar
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		// Any later read of these public fields gets null.
		roundedArtOptions = null;
		albumArtOptions = null;
	}

	/**
	 * Hides the home fragment inside the caller's transaction rather than removing it, so it stays
	 * attached. Does nothing when home is absent.
	 */
	public void hideHomeFragment(FragmentTransaction ft) {
		FragmentAllMusic fhome = (FragmentAllMusic) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
		if (fhome != null) {
			ft.hide(fhome);
		}
	}

	/**
	 * Navigates by 1-based drawer position. The current fragment is popped and the selection is
	 * updated even when no new fragment follows. Positions 2 to 7 add a new fragment to
	 * content_frame under the tag that closeSubFragment and updateSmallControl look up, record it
	 * with addFragment and hide home in the same transaction. Positions 8 and 9 start activities,
	 * while 1 or any other number adds nothing, so an empty transaction is committed.
	 */
	public void openMenuItem(int position) {
		// reset screen before opening another fragment
		popFragment(null);
		updateMenuSelection(position);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Bundle bd;
		// The two activity launches get no arguments, and every fragment gets id_fragment =
		// fragment_home.
		if (position == 8 || position == 9) {
			bd = null;
		} else {
			bd = new Bundle();
			bd.putInt("id_fragment", R.id.fragment_home);
		}
		switch (position) {
		case 2:
			FragmentArtist fragmentArtist = new FragmentArtist();
			fragmentArtist.setArguments(bd);
			addFragment(fragmentArtist);
			ft.add(R.id.content_frame, fragmentArtist, "TAG_ARTIST");
			hideHomeFragment(ft);
			break;
		case 3:
			FragmentAlbum fragmentAlbum = new FragmentAlbum();
			fragmentAlbum.setArguments(bd);
			addFragment(fragmentAlbum);
			ft.add(R.id.content_frame, fragmentAlbum, "TAG_ALBUM");
			hideHomeFragment(ft);
			break;
		case 4:
			FragmentPlaylist fragmentPlaylist = new FragmentPlaylist();
			fragmentPlaylist.setArguments(bd);
			addFragment(fragmentPlaylist);
			ft.add(R.id.content_frame, fragmentPlaylist, "TAG_PLAYLIST");
			hideHomeFragment(ft);
			break;
		case 5:
			FragmentFolder fragmentFolder = new FragmentFolder();
			fragmentFolder.setArguments(bd);
			addFragment(fragmentFolder);
			ft.add(R.id.content_frame, fragmentFolder, "TAG_FOLDER");
			hideHomeFragment(ft);
			break;
		case 6:
			FragmentRecentPlayMusic fragmentrecentPlayed = new FragmentRecentPlayMusic();
			fragmentrecentPlayed.setArguments(bd);
			addFragment(fragmentrecentPlayed);
			ft.add(R.id.content_frame, fragmentrecentPlayed, "TAG_RECENT_PLAY");
			hideHomeFragment(ft);
			break;
		case 7:
			FragmentRecentAddMusic fragmentRecentlyAdded = new FragmentRecentAddMusic();
			fragmentRecentlyAdded.setArguments(bd);
			addFragment(fragmentRecentlyAdded);
			ft.add(R.id.content_frame, fragmentRecentlyAdded, "TAG_RECENTLY_ADD");
			hideHomeFragment(ft);
			break;
		case 8:
			Intent intent = new Intent(this, EqualizerActivity.class);
			ActivityTransition.start(this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, false, intent);
			break;
		case 9:
			Intent settingsIntent = new Intent(this, SettingActivity.class);
			ActivityTransition.start(this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, true, settingsIntent);
			break;
		}
		ft.commit();
	}

	/**
	 * Empty search text is skipped and no task is queued.
	 */
	@Override
	public void onSearchTextChange(String text) {
		if (!StringUtil.isEmpty(text)) {
			// Each non-empty text change queues a new LibraryCallback on the shared TaskExecutor.
			// Nothing here cancels tasks queued earlier.
			TaskExecutor.getInstance().execute(new LibraryCallback(this, text));
		}
	}

	/**
	 * Closes the drawer if it is open, then selects each item whose position equals newPosition
	 * and deselects the rest; an unknown position leaves them all deselected. For example,
	 * updateMenuSelection(1) after a back press selects only the home entry.
	 */
	public void updateMenuSelection(int newPosition) {
		if (drawerLayout.isDrawerOpen(leftLayout)) {
			drawerLayout.closeDrawer(leftLayout);
		}
		if (menuItems != null && menuItems.size() > 0) {
			for (DrawerMenuItem menuItem : menuItems) {
				if (menuItem.getPosition() == newPosition) {
					menuItem.setSelected(true);
				} else {
					menuItem.setSelected(false);
				}
			}
		}
	}

	/**
	 * Appends the item to menuItems, adds its view full width at the end of menuLayout, and
	 * attaches a listener holding both this activity and the item. menuLayout must already be set.
	 */
	public void addMenuItem(DrawerMenuItem menuItem) {
		menuItems.add(menuItem);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menuLayout.addView(menuItem.getView(), lp);
		menuItem.setOnClickListener(new MenuItemClickListener(this, menuItem));
	}

	/**
	 * The small control is always refreshed. With play false, nothing else happens.
	 */
	public void playTrack(Song song, boolean play, boolean intentToPlayer) {
		updateSmallControl(song);
		if (play) {// ให้เล่น
			// The running song is matched by id, not by reference. If song id 42 is requested
			// while the queue's current id is 42, no play action is sent and the icon is set from
			// the MediaPlayer state. With no MediaPlayer yet, the song is made current again and
			// played.
			Song songIsPlaying = PlayQueue.getInstance().getCurrentSong();
			boolean isPlayingTrack = (songIsPlaying != null && songIsPlaying.getId() == song.getId());
			AppLogger.debug(TAG, "=======================>isPlayingTrack=" + isPlayingTrack);
			if (!isPlayingTrack) {
				// The play action is sent only when setCurrentSong returns true; on false nothing
				// is sent.
				if (PlayQueue.getInstance().setCurrentSong(song)) {
					sendServiceAction(".action.PLAY");
				}
			} else {
				MediaPlayer myPlayer = PlayQueue.getInstance().getMediaPlayer();
				if (myPlayer != null) {
					smallPlayButton.setBackgroundResource((!myPlayer.isPlaying()) ? R.drawable.ic_play_arrow_white_36dp
							: R.drawable.ic_pause_white_36dp);
				} else {
					smallPlayButton.setBackgroundResource(R.drawable.ic_play_arrow_white_36dp);
					if (PlayQueue.getInstance().setCurrentSong(song)) {
						sendServiceAction(".action.PLAY");
					}
				}
			}
			// The player screen opens only when play is true, after any play request has been
			// sent.
			if (intentToPlayer) {
				openMusicPlayer();
			}
		}
	}

	/**
	 * Locking keeps the drawer closed and hides the toggle's indicator; unlocking restores both.
	 * setupDrawer must have run first.
	 */
	public void setDrawerLocked(boolean isLocked) {
		if (isLocked) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerToggle.setDrawerIndicatorEnabled(false);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerToggle.setDrawerIndicatorEnabled(true);
		}
	}

	@Override
	public void onPlayStateChanged(boolean isPlaying) {
		// The icon is set first, then the whole bar is refreshed. That refresh also resets the
		// progress to 0 and reloads any open recent lists.
		smallPlayButton.setBackgroundResource((!isPlaying) ? R.drawable.ic_play_arrow_white_36dp : R.drawable.ic_pause_white_36dp);
		updateSmallControl(PlayQueue.getInstance().getCurrentSong());
	}

	/**
	 * These four callbacks are empty, so loading, error and status events change nothing on this
	 * screen.
	 */
	@Override
	public void onLoadingStarted() {

	}

	@Override
	public void onLoadingFinished() {

	}

	@Override
	public void onPlaybackError() {

	}

	@Override
	public void onStatusChanged() {

	}

	public void enqueueTrack(Song song) {
		// Emptiness is checked before addSong changes the queue. If addSong returns false, the
		// other message format is shown and nothing plays. If the queue was empty and the add
		// succeeded, the queue's first entry starts playing.
		boolean isQueueEmpty = true;
		ArrayList<Song> queueList = PlayQueue.getInstance().getQueue();
		if (queueList != null && queueList.size() != 0) {
			isQueueEmpty = false;
		}
		if (PlayQueue.getInstance().addSong(song)) {
			showToast(String.format(getString(R.string.format_add_song_to_play), Html.fromHtml(song.getTitle())));
			if (isQueueEmpty) {
				playTrack(PlayQueue.getInstance().getQueue().get(0), true, false);
			}
		} else {
			showToast(String.format(getString(R.string.format_add_song_to_current_play), Html.fromHtml(song.getTitle())));
		}
	}

	@Override
	public void onPlaybackProgress(int currentTime) {
		Song currentSong = PlayQueue.getInstance().getCurrentSong();
		if (currentTime > 0 && currentSong != null) {
			// Gives a truncated percentage of the duration: at 30000 of 120000 the bar gets (30000
			// / 120000) * 100 = 25. currentTime and getDuration must use the same unit. Times of 0
			// or less, and a null current song, are ignored.
			int percent = (int) (((float) currentTime / (float) currentSong.getDuration()) * 100);
			smallSeekBar.setProgress(percent);
		}
	}

	/**
	 * The app-open flag is always cleared. The queue, controller and image loader are torn down only
	 * when no MediaPlayer exists, so playback in progress keeps them. Errors are printed, not
	 * rethrown, so exit continues.
	 */
	@Override
	public void onExitHook() {
		super.onExitHook();
		WakeLockHelper.setPlayerOpened(this, false);
		try {
			if (PlayQueue.getInstance().getMediaPlayer() == null) {
				PlayQueue.getInstance().release();
				MediaController.getInstance().release();
				ImageLoader.getInstance().stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onSearchClick() {
		// Opens the home entry, position 1, when the home fragment is not found, then reloads its
		// tracks. The title comes from menuTitles[0], the entry at position 1.
		if (getHomeFragment() == null) {
			openMenuItem(1);
		}
		FragmentAllMusic mf = getHomeFragment();
		if (mf != null) {
			mf.reloadTracks();
		}
		getSupportActionBar().setTitle(menuTitles[0]);
	}

	@Override
	public void onSearchClose() {
		// Reloads the home tracks when search closes; does nothing if home is absent.
		FragmentAllMusic mf = getHomeFragment();
		if (mf != null) {
			mf.reloadTracks();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// Back presses unwind in this order: collapse an expanded search view, close a
		// sub-fragment detail, pop the current fragment back to home, and only then let the
		// superclass handle it. Other keys go straight to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchView != null && !searchView.isIconified()) {
				searchView.setIconified(true);
				isHandled = true;
			} else if (closeSubFragment()) {
				isHandled = true;
			} else if (popFragment(null)) {
				updateMenuSelection(1);
				setDrawerLocked(false);
				getSupportActionBar().setTitle(R.string.title_home);
				isHandled = true;
			} else {
				isHandled = super.onKeyDown(keyCode, event);
			}
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	@Override
	public void onSearchSubmit(String text) {
		// Empty search text is skipped and no task is queued.
		if (!StringUtil.isEmpty(text)) {
			// Submitting queues a FolderCallback, not the LibraryCallback used while the text
			// changes.
			TaskExecutor.getInstance().execute(new FolderCallback(this, text));
		}
	}

	@Override
	public void onPlayStopped() {
		// Stopping resets only the play icon; the title, art and progress stay as they were.
		smallPlayButton.setBackgroundResource(R.drawable.ic_play_arrow_white_36dp);
	}
}
