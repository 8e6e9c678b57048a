/*
 * Wraps the system AudioManager for music focus: requestFocus and abandonFocus return whether the
 * system granted the request, and later focus changes are mapped onto the AudioFocusListener given
 * at construction.
 */
package musicplayer.colors.musicplayer.playerservice;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

  private AudioManager audioManager;
  private AudioFocusListener listener;

  public AudioFocusManager(Context context, AudioFocusListener listener) {

    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    this.listener = listener;
  }

  public boolean requestFocus() {

    // Asks for lasting focus (AUDIOFOCUS_GAIN) on STREAM_MUSIC and registers this object, so focus
    // changes arrive in onAudioFocusChange.
    return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN);
  }

  public boolean abandonFocus() {

    return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
  }

  @Override public void onAudioFocusChange(int focusChange) {

    // With no listener every change is dropped.
    if (listener == null) {
      return;
    }
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:

        listener.onFocusGained();
        break;
      case AudioManager.AUDIOFOCUS_LOSS:

        listener.onFocusLost(false);
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

        listener.onFocusLost(true);
        break;
      // A transient loss without ducking is reported just like a permanent loss, so the listener
      // can't tell them apart; codes not matched here, such as transient gains, are ignored.
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        listener.onFocusLost(false);
        break;
    }
  }
}
