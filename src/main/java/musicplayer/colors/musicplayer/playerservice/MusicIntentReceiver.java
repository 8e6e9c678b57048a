/*
 * Turns broadcasts into service commands: a headphone disconnect, notification actions with the
 * package-name prefix and media button presses each start MusicService with the matching prefixed
 * action. Shuffle and repeat send the inverse of the setting stored in WakeLockHelper under a
 * "value" extra. A stop also releases the play queue, image loader and MediaController, but only
 * when WakeLockHelper reports the player closed. Media buttons stop playback instead when the
 * queue is empty.
 */
package musicplayer.colors.musicplayer.playerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.PlayQueue;
import unnamed.MediaController;
import unnamed.Song;
import unnamed.WakeLockHelper;
import unnamed.StringUtil;

/**
 * Receiver that forwards media button and playback control intents to MusicService
 */
public class MusicIntentReceiver extends BroadcastReceiver {

  public static final String TAG = MusicIntentReceiver.class.getSimpleName();
  /**
   * Set from the play queue on each broadcast and read only by the media-button empty check.
   */
  private ArrayList<Song> songs;

  private void sendAction(Context context, String action) {

    Intent i = new Intent(context, MusicService.class);
    // The action is prefixed with the package name to match the checks in MusicService.
    i.setAction(context.getPackageName() + action);
    context.startService(i);
  }

  private void sendActionWithFlag(Context context, String action, boolean flag) {

    Intent i = new Intent(context, MusicService.class);
    i.setAction(context.getPackageName() + action);
    // The flag travels under the "value" key.
    i.putExtra("value", flag);
    context.startService(i);
  }

  @Override public void onReceive(Context context, Intent intent) {

    if (null == intent) {
      return;
    }
    String action = intent.getAction();
    if (StringUtil.isEmpty(action)) {
      return;
    }

    songs = PlayQueue.getInstance()
        .getQueue();

    String packageName = context.getPackageName();

    // The system sends this when audio is about to move to the speaker, such as when headphones
    // are unplugged, so playback pauses rather than toggles.
    if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {

      sendAction(context, ".action.PAUSE");
    } else if (action.equals(packageName + ".action.NEXT")) {

      sendAction(context, ".action.NEXT");
    } else if (action.equals(packageName + ".action.TOGGLE_PLAYBACK")) {

      sendAction(context, ".action.TOGGLE_PLAYBACK");
    } else if (action.equals(packageName + ".action.PREVIOUS")) {

      sendAction(context, ".action.PREVIOUS");
    } else if (action.equals(packageName + ".action.STOP")) {
      sendAction(context, ".action.STOP");
      // Shared state is torn down only after the app has been exited, because an open activity
      // still uses it.
      if (!WakeLockHelper.isPlayerOpened(context)) {

        PlayQueue.getInstance()
            .release();
        ImageLoader.getInstance()
            .stop();
        MediaController.getInstance()
            .release();
      }
    } else if (action.equals(packageName + ".action.SHUFFLE")) {

      // Sends the opposite of the stored setting: with shuffle on, the service receives false.
      sendActionWithFlag(context, ".action.SHUFFLE", !WakeLockHelper.isShuffleEnabled(context));
    } else if (action.equals(packageName + ".action.REPEAT")) {

      sendActionWithFlag(context, ".action.REPEAT", !WakeLockHelper.isRepeatEnabled(context));
    } else if (action.equals(Intent.ACTION_MEDIA_BUTTON)) {

      // With nothing queued, any media button stops playback and, when the player is closed,
      // releases shared state as the STOP action does; the key itself is then ignored.
      if (null == songs || songs.size() == 0) {
        sendAction(context, ".action.STOP");
        if (!WakeLockHelper.isPlayerOpened(context)) {

          PlayQueue.getInstance()
              .release();
          ImageLoader.getInstance()
              .stop();
          MediaController.getInstance()
              .release();
        }
        return;
      }

      KeyEvent event = (KeyEvent) intent.getExtras()
          .get(Intent.EXTRA_KEY_EVENT);

      // Only key-down events act, so one press triggers once rather than on both down and up.
      if (event.getAction() != KeyEvent.ACTION_DOWN) {
        return;
      }

      // Play/pause and the headset hook both toggle; other key codes not listed are ignored.
      switch (event.getKeyCode()) {

        case KeyEvent.KEYCODE_HEADSETHOOK:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
          sendAction(context, ".action.TOGGLE_PLAYBACK");
          break;
        case KeyEvent.KEYCODE_MEDIA_STOP:
          sendAction(context, ".action.STOP");
          break;
        case KeyEvent.KEYCODE_MEDIA_NEXT:
          sendAction(context, ".action.NEXT");
          break;
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
          sendAction(context, ".action.PREVIOUS");
          break;
        case KeyEvent.KEYCODE_MEDIA_PAUSE:
          sendAction(context, ".action.PAUSE");
          break;
        case KeyEvent.KEYCODE_MEDIA_PLAY:
          sendAction(context, ".action.PLAY");
          break;
      }
    }
  }
}
