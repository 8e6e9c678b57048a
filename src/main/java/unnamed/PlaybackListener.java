/*
 * Callbacks a screen implements to follow playback: play state, preparation, errors, stopping,
 * progress, and shuffle or repeat changes.
 */
package unnamed;

/**
 * Player events that PlayerBroadcastReceiver hands to the open screen.
 */
public interface PlaybackListener {
    /**
     * Receives the new state, not a toggle.
     */
    void onPlayStateChanged(boolean isPlaying);

    /** The song is being prepared. */
    void onLoadingStarted();

    /** The song is prepared. */
    void onLoadingFinished();

    /** The song could not be played. */
    void onPlaybackError();

    void onPlayStopped();

    void onPlaybackProgress(int currentTime);

    /** Shuffle or repeat changed. */
    void onStatusChanged();
}
