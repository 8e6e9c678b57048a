/*
 * Drives playback from intents. onStartCommand maps each package-prefixed action to play, pause,
 * resume, next, previous, stop, seek or a saved shuffle or repeat flag, always working on the
 * single MediaPlayer stored in PlayQueue. playCurrent makes a new player for each song;
 * prepareAsync leads to onPrepared, which starts it, and onCompletion calls playNext(true) to
 * continue the queue. playerSong and prepared guard every player call, and releasePlayer resets
 * them together. Focus changes arrive through the AudioFocusListener callbacks, and each state
 * change refreshes the foreground notification.
 */
package musicplayer.colors.musicplayer.playerservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Random;

import musicplayer.baixar.pinkplayer.musicas.R;

import unnamed.PlayQueue;
import unnamed.Song;
import unnamed.WakeLockHelper;

/**
 * Plays PlayQueue's current song in the foreground and reports each step with a
 * "<package>.action.ACTION_BROADCAST_PLAYER" broadcast whose "action" extra is
 * "<package>" + the sub-action. The MediaPlayer and its Equalizer live in PlayQueue only.
 */
public class MusicService extends Service implements AudioFocusListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

  /**
   * The only notification id, so every startForeground replaces the same notification instead of
   * adding another.
   */
  private static final int NOTIFICATION_ID = 1;

  /**
   * Bound to the main looper, so positionUpdater runs on the main thread along with
   * onStartCommand.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Used only for shuffle picks in playNext.
   */
  private final Random random = new Random();
  private AudioFocusManager focusManager;
  // The song the current player was made for, and whether that player is prepared.
  private Song playerSong;
  /**
   * False from player creation until onPrepared. Seek, pause, resume and toggle check it because
   * those calls are illegal-state errors on an unprepared MediaPlayer.
   */
  private boolean prepared;
  /**
   * True only after a focus loss without ducking paused playback, so onFocusGained resumes only
   * what it paused itself, never a pause the user chose.
   */
  private boolean pausedByFocusLoss;

  // Broadcasts the position in ms once a second while the player plays.
  private final Runnable positionUpdater = new Runnable() {
    @Override public void run() {
      MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
      // Stops rescheduling itself once playback is not running, so a pause or release also ends
      // the updates.
      if (player != null && prepared && player.isPlaying()) {
        sendBroadcast(playerIntent(".action.UPDATE_POS").putExtra("value",
            player.getCurrentPosition()));
        // Reposts itself every 1000 ms; start() posts the first run.
        handler.postDelayed(this, 1000);
      }
    }
  };

  @Override public void onCreate() {

    super.onCreate();
    // The service is both arguments, since it implements AudioFocusListener.
    focusManager = new AudioFocusManager(this, this);
    // Media buttons reach MusicIntentReceiver only while it is registered for them.
    ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(
        new ComponentName(this, MusicIntentReceiver.class));
  }

  @Override public IBinder onBind(Intent intent) {

    // Started-only service: binding returns null, so callers reach it only through intents.
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {

    // A restart with a null intent, or an intent without an action, does nothing. START_NOT_STICKY
    // tells the system not to recreate the service after killing it.
    if (intent == null || intent.getAction() == null) {
      return START_NOT_STICKY;
    }
    String action = intent.getAction();
    // Suffixes are compared after prefixing getPackageName(), the same way receiverIntent builds
    // its actions.
    String packageName = getPackageName();
    if (action.equals(packageName + ".action.PLAY")) {

      play();
    } else if (action.equals(packageName + ".action.TOGGLE_PLAYBACK")) {

      MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
      // With no player yet, toggle starts the current song instead of doing nothing.
      if (player == null) {
        play();
      } else if (prepared) {
        if (player.isPlaying()) {
          pause();
        } else {
          resume();
        }
      }
    } else if (action.equals(packageName + ".action.PAUSE")) {

      pause();
    } else if (action.equals(packageName + ".action.NEXT")) {

      playNext(false);
    } else if (action.equals(packageName + ".action.PREVIOUS")) {

      playPrevious();
    } else if (action.equals(packageName + ".action.STOP")) {

      stop();
    } else if (action.equals(packageName + ".action.ACTION_SEEK")) {

      // "value" is the position in ms.
      MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
      if (player != null && prepared) {
        // A missing "value" extra seeks to 0, and the request is dropped while the player is
        // preparing.
        player.seekTo(intent.getIntExtra("value", 0));
      }
    } else if (action.equals(packageName + ".action.SHUFFLE")) {

      // Saves the flag and tells listeners to refresh; the queue and current song are unchanged.
      WakeLockHelper.setShuffleEnabled(this, intent.getBooleanExtra("value", false));
      broadcast(".action.UPDATE_STATUS");
    } else if (action.equals(packageName + ".action.REPEAT")) {

      WakeLockHelper.setRepeatEnabled(this, intent.getBooleanExtra("value", false));
      broadcast(".action.UPDATE_STATUS");
    }
    return START_NOT_STICKY;
  }

  /**
   * Resumes the player when it was made for the current song, else plays the current song from
   * its start.
   */
  private void play() {

    MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
    Song song = PlayQueue.getInstance().getCurrentSong();
    // Checks by id whether the existing player belongs to the current song. Another song, or no
    // player, means a fresh start from the song's beginning.
    if (player != null && song != null && playerSong != null
        && playerSong.getId() == song.getId()) {
      // If the player for this song is still preparing, play does nothing; onPrepared will start
      // it.
      if (prepared) {
        resume();
      }
    } else {
      playCurrent();
    }
  }

  /**
   * Drops the old player and prepares a new one for the current song. LOADING goes out now,
   * DIMISS_LOADING and PLAY once it is prepared, ERROR when it cannot play.
   */
  private void playCurrent() {

    Song song = PlayQueue.getInstance().getCurrentSong();
    // With no current song, the old player keeps running untouched.
    if (song == null) {
      return;
    }
    // The old player is released first, so it stops before the new one is made.
    releasePlayer();
    focusManager.requestFocus();
    // Set before preparing, so play() recognises a repeated PLAY for this song while it loads.
    playerSong = song;
    // Enters the foreground before the asynchronous prepare, with the notification already showing
    // the pause button.
    startForeground(NOTIFICATION_ID, buildNotification(song, true));
    broadcast(".action.LOADING");
    MediaPlayer player = new MediaPlayer();
    // A partial wake lock keeps the CPU running during playback with the screen off.
    player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
    player.setOnPreparedListener(this);
    player.setOnCompletionListener(this);
    player.setOnErrorListener(this);
    // Stored before prepareAsync so the identity check in onPrepared can match this player.
    PlayQueue.getInstance().setMediaPlayer(player);
    // Needs the new player's audio session, so it comes after the MediaPlayer exists.
    attachEqualizer(player);
    try {
      player.setDataSource(song.getPath());
      player.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
      playError();
    }
  }

  /**
   * Gives the new player an equalizer on its session, switched on as the settings say, with the
   * previous equalizer's band levels and preset; the previous one is released.
   */
  private void attachEqualizer(MediaPlayer player) {

    Equalizer previous = PlayQueue.getInstance().getEqualizer();
    Equalizer equalizer = new Equalizer(0, player.getAudioSessionId());
    if (previous != null) {
      // Copies levels band by band, using the previous equalizer's band count.
      for (short band = 0; band < previous.getNumberOfBands(); band++) {
        equalizer.setBandLevel(band, previous.getBandLevel(band));
      }
      // A negative preset is "custom": the levels above.
      if (previous.getCurrentPreset() >= 0) {
        // Applied after the copied levels, so a preset overrides them.
        equalizer.usePreset(previous.getCurrentPreset());
      }
      // Released only after copying, so its levels and preset can still be read above.
      previous.release();
    }
    // The enabled state comes from the saved setting, not from the previous equalizer.
    equalizer.setEnabled(WakeLockHelper.isEqualizerEnabled(this));
    PlayQueue.getInstance().setEqualizer(equalizer);
  }

  private void pause() {

    MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
    // Ignored unless the player is actually playing, so a second PAUSE sends no extra broadcast.
    if (player != null && prepared && player.isPlaying()) {
      player.pause();
      // Cleared here; onFocusLost sets it to true after calling pause, so the order there matters.
      pausedByFocusLoss = false;
      // Stops position broadcasts while paused; start() posts them again.
      handler.removeCallbacks(positionUpdater);
      broadcast(".action.PAUSE");
      // startForeground with the same id updates the notification to show a play button.
      startForeground(NOTIFICATION_ID, buildNotification(playerSong, false));
    }
  }

  private void resume() {

    MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
    if (player != null && prepared && !player.isPlaying()) {
      // Focus is requested again on every resume because it may have been lost while paused.
      focusManager.requestFocus();
      start(player);
    }
  }

  private void start(MediaPlayer player) {

    player.start();
    pausedByFocusLoss = false;
    broadcast(".action.PLAY");
    // Removing before posting keeps exactly one positionUpdater pending, even after repeated
    // starts.
    handler.removeCallbacks(positionUpdater);
    handler.postDelayed(positionUpdater, 1000);
    startForeground(NOTIFICATION_ID, buildNotification(playerSong, true));
  }

  /**
   * Moves on: the same song again when the song finished with repeat on, a random other song with
   * shuffle on, else the next one, the first after the last.
   */
  private void playNext(boolean completed) {

    ArrayList<Song> songs = PlayQueue.getInstance().getQueue();
    if (songs == null || songs.isEmpty()) {
      return;
    }
    int position = PlayQueue.getInstance().getPosition();
    int index;
    // Repeat applies only to a natural end; a NEXT from the user still moves on. A position of -1
    // falls through to the later cases, where (-1 + 1) % n = 0 picks the first song.
    if (completed && position >= 0 && WakeLockHelper.isRepeatEnabled(this)) {
      index = position;
    } else if (songs.size() > 1 && WakeLockHelper.isShuffleEnabled(this)) {
      // With two or more songs, the loop keeps drawing until the index differs from position. With
      // one song, shuffle is skipped and the else branch gives (0 + 1) % 1 = 0.
      do {
        index = random.nextInt(songs.size());
      } while (index == position);
    } else {
      // With 5 songs at position 4, (4 + 1) % 5 = 0 wraps to the first.
      index = (position + 1) % songs.size();
    }
    playAt(songs, index);
  }

  /**
   * Plays the previous song, the last one before the first.
   */
  private void playPrevious() {

    ArrayList<Song> songs = PlayQueue.getInstance().getQueue();
    if (songs == null || songs.isEmpty()) {
      return;
    }
    int position = PlayQueue.getInstance().getPosition();
    // At position 0 or -1 this wraps to the last song; with 5 songs that is index 4.
    playAt(songs, position > 0 ? position - 1 : songs.size() - 1);
  }

  private void playAt(ArrayList<Song> songs, int index) {

    // The new song is stored before NEXT is broadcast, so the current song has already changed
    // when NEXT goes out.
    PlayQueue.getInstance().setCurrentSong(songs.get(index));
    // Sent for previous and repeat too; it signals a song change, not a direction.
    broadcast(".action.NEXT");
    playCurrent();
  }

  /**
   * Releases the player, gives up focus and the foreground, and ends the service.
   */
  private void stop() {

    releasePlayer();
    focusManager.abandonFocus();
    broadcast(".action.STOP");
    // true also removes the notification as the service leaves the foreground.
    stopForeground(true);
    stopSelf();
  }

  private void releasePlayer() {

    // Updates stop first, so the runnable never reads a released player.
    handler.removeCallbacks(positionUpdater);
    MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
    if (player != null) {
      player.release();
      // Cleared in PlayQueue, so late onPrepared, onCompletion or onError calls from this released
      // player see a mismatch and return.
      PlayQueue.getInstance().setMediaPlayer(null);
    }
    playerSong = null;
    // All per-player state is reset together, so a later play() starts afresh.
    prepared = false;
    pausedByFocusLoss = false;
  }

  @Override public void onPrepared(MediaPlayer mp) {

    // A player that PlayQueue released meanwhile is ignored.
    if (mp != PlayQueue.getInstance().getMediaPlayer()) {
      return;
    }
    // Only from now on may seek, pause and toggle act on this player.
    prepared = true;
    // Pairs with the LOADING sent in playCurrent and goes out before start() sends PLAY.
    broadcast(".action.DIMISS_LOADING");
    start(mp);
  }

  @Override public void onCompletion(MediaPlayer mp) {

    // Completion of a player that has since been replaced is ignored.
    if (mp != PlayQueue.getInstance().getMediaPlayer()) {
      return;
    }
    // true marks a natural end, the only case in which repeat replays the same song.
    playNext(true);
  }

  @Override public boolean onError(MediaPlayer mp, int what, int extra) {

    if (mp == PlayQueue.getInstance().getMediaPlayer()) {
      // Errors from a released player produce no ERROR broadcast.
      playError();
    }
    // Handled here, so no completion follows.
    return true;
  }

  /**
   * The song cannot play: the player is dropped, so a later PLAY or TOGGLE_PLAYBACK starts afresh.
   */
  private void playError() {

    // Read before releasePlayer clears it, so the notification can still name the failed song.
    Song song = playerSong;
    releasePlayer();
    broadcast(".action.ERROR");
    // The service stays in the foreground with a play button instead of stopping.
    startForeground(NOTIFICATION_ID, buildNotification(song, false));
  }

  @Override public void onFocusGained() {

    MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
    if (player != null) {
      // Restores full volume, undoing a duck from onFocusLost.
      player.setVolume(1.0f, 1.0f);
      if (pausedByFocusLoss) {
        resume();
      }
    }
  }

  @Override public void onFocusLost(boolean canDuck) {

    MediaPlayer player = PlayQueue.getInstance().getMediaPlayer();
    if (player != null && prepared && player.isPlaying()) {
      if (canDuck) {
        // Ducks to 10% volume and keeps playing; pausedByFocusLoss stays false, so regaining focus
        // only restores the volume.
        player.setVolume(0.1f, 0.1f);
      } else {
        pause();
        // Set after pause(), which clears it, so the later onFocusGained will resume.
        pausedByFocusLoss = true;
      }
    }
  }

  @Override public void onDestroy() {

    // The same cleanup as stop, but without a broadcast or stopSelf, because the service is
    // already ending.
    releasePlayer();
    focusManager.abandonFocus();
    super.onDestroy();
  }

  private Intent playerIntent(String subAction) {

    Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
    // setPackage limits delivery to receivers inside this app.
    intent.setPackage(getPackageName());
    // The "action" extra uses the same package-prefixed form as the actions onStartCommand
    // compares.
    intent.putExtra("action", getPackageName() + subAction);
    return intent;
  }

  private void broadcast(String subAction) {

    sendBroadcast(playerIntent(subAction));
  }

  /**
   * The song's title and artist with previous, play/pause, next and close buttons, which reach
   * MusicIntentReceiver.
   */
  private Notification buildNotification(Song song, boolean playing) {

    Notification.Builder builder = new Notification.Builder(this)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(song.getTitle())
        .setContentText(song.getArtist())
        .setOngoing(true);
    // Notification.Builder.addAction needs API 16, so older devices get only the icon, title and
    // artist.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      return builder.getNotification();
    }
    builder.addAction(R.drawable.ic_skip_previous_white_36dp,
        getString(R.string.playback_previous), receiverIntent(".action.PREVIOUS"));
    // The middle button follows the playing flag, showing pause while playing and play otherwise;
    // both send TOGGLE_PLAYBACK.
    builder.addAction(playing ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp,
        getString(playing ? R.string.playback_pause : R.string.playback_play),
        receiverIntent(".action.TOGGLE_PLAYBACK"));
    builder.addAction(R.drawable.ic_skip_next_white_36dp, getString(R.string.playback_next),
        receiverIntent(".action.NEXT"));
    builder.addAction(android.R.drawable.ic_menu_close_clear_cancel,
        getString(R.string.playback_close), receiverIntent(".action.STOP"));
    return builder.build();
  }

  private PendingIntent receiverIntent(String action) {

    // An explicit intent to MusicIntentReceiver, carrying the package-prefixed action.
    Intent intent = new Intent(this, MusicIntentReceiver.class);
    intent.setAction(getPackageName() + action);
    // All four use request code 0 yet stay distinct, because PendingIntent matching compares the
    // intents' actions. FLAG_IMMUTABLE is used from Android 6 on, no flags before.
    return PendingIntent.getBroadcast(this, 0, intent,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
  }
}
