/*
 * A single shared holder of playback state, reached through getInstance. setCurrentSong goes
 * through addSong, so the current song is in the queue unless setQueue later replaces the list,
 * and getPosition finds it with the same id scan. release frees the native player and equalizer
 * before dropping every reference, which leaves the holder ready for a fresh setMediaPlayer.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;

import java.util.ArrayList;

/**
 * The play queue, its current song, the MediaPlayer that MusicService plays it with and the
 * player's Equalizer.
 * Songs are matched by id.
 */
public class PlayQueue {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * object.
     */
    private static PlayQueue instance;
    /**
     * Null until setQueue or the first addSong; indexOf treats a null queue as empty.
     */
    private ArrayList<Song> queue;
    private Song currentSong;
    private MediaPlayer mediaPlayer;
    private Equalizer equalizer;

    private PlayQueue() {
    }

    public static synchronized PlayQueue getInstance() {
        if (instance == null) {
            instance = new PlayQueue();
        }
        return instance;
    }

    public ArrayList<Song> getQueue() {
        return queue;
    }

    public void setQueue(ArrayList<Song> queue) {
        this.queue = queue;
    }

    public Song getCurrentSong() {
        return currentSong;
    }

    /**
     * Makes the song current, queueing it first when it is not queued yet. False for null.
     */
    public boolean setCurrentSong(Song song) {
        if (song == null) {
            return false;
        }
        // The result is ignored: a song already queued by id keeps its old place and is not added
        // twice.
        addSong(song);
        currentSong = song;
        return true;
    }

    /**
     * Appends the song, creating the queue when there is none. False when a song with the same
     * id is already queued.
     */
    public boolean addSong(Song song) {
        if (queue == null) {
            queue = new ArrayList<Song>();
        }
        // Duplicate check by id: adding the same song twice returns false and leaves the list
        // unchanged.
        if (indexOf(song) >= 0) {
            return false;
        }
        queue.add(song);
        return true;
    }

    /**
     * Index of the current song in the queue, -1 when there is none.
     */
    public int getPosition() {
        return currentSong == null ? -1 : indexOf(currentSong);
    }

    /**
     * Linear scan comparing ids rather than calling equals; for queued ids [5, 9] a song with id 9
     * gives 1 and one with id 7 gives -1.
     */
    private int indexOf(Song song) {
        if (queue != null) {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getId() == song.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public void setEqualizer(Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    /**
     * Releases and forgets the player and its equalizer, and forgets the queue and the current
     * song.
     */
    public void release() {
        // Each resource is released before its reference is cleared, so a second call to release
        // finds null and skips it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        queue = null;
        currentSong = null;
    }
}
