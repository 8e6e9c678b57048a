package unnamed;

/**
 * Player events that PlayerBroadcastReceiver hands to the open screen.
 */
public interface PlaybackListener {
    void onPlayStateChanged(boolean isPlaying);

    /** The song is being prepared. */
    void onPlaybackStart();

    /** The song is prepared. */
    void onPlaybackPause();

    /** The song could not be played. */
    void onPlaybackStop();

    void onPlayStopped();

    void onPlaybackProgress(int currentTime);

    /** Shuffle or repeat changed. */
    void onPlaybackComplete();
}
