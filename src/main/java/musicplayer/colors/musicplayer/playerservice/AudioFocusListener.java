/*
 * Receives audio focus changes; canDuck tells whether playback may go on at a lower volume.
 */
package musicplayer.colors.musicplayer.playerservice;

public interface AudioFocusListener {

  void onFocusGained();

  void onFocusLost(boolean canDuck);
}
