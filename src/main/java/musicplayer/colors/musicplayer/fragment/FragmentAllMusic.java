/*
 * Shows all songs in one list with a floating button that plays a random song. initViews sets up
 * the views and the tinted button, then shows the songs MediaController already holds or runs
 * loadTracks; either way the result lands in showTracks. searchTracks and reloadTracks also refill
 * the list through showTracks, while refreshList only redraws the current adapter. selectedSong is
 * shared state: showPopupMenu opens the per-song menu only when it is set, and onMenuItemClick
 * hands that song to MainActivity, asking for confirmation before a delete.
 */
package musicplayer.colors.musicplayer.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.theme.abtractclass.fragment.DBFragment;

import unnamed.AppLogger;
import unnamed.LoadSongsTask;
import unnamed.MediaController;
import unnamed.PlayQueue;
import unnamed.SongAdapter;
import unnamed.SongListFragmentCallback;
import unnamed.Song;
import unnamed.StringUtil;

public class FragmentAllMusic extends DBFragment
        implements PopupMenu.OnMenuItemClickListener, SongListFragmentCallback {
    public static final String TAG = FragmentAllMusic.class.getSimpleName();

    private LoadSongsTask loadTask;

    MainActivity activity;
    /**
     * The list last passed to showTracks; refreshList decides whether the empty text shows from
     * this field, not from the adapter.
     */
    ArrayList<Song> tracks;
    TextView emptyView;
    private ListView trackList;
    SongAdapter trackAdapter;

    private FloatingActionButton randomButton;
    /**
     * Created at the end of initViews, after the list is shown; playRandomSong relies on it, so it
     * must not run before initViews finishes.
     */
    private Random random;

    Song selectedSong;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_music, container, false);
    }

    @Override
    public void initViews() {
        activity = (MainActivity) getActivity();

        trackList = (ListView) rootView.findViewById(R.id.list_tracks);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_result);
        emptyView.setTypeface(activity.regularFont);
        randomButton = (FloatingActionButton) rootView.findViewById(R.id.btn_random);
        randomButton.setOnClickListener(new AllMusicRefreshClickListener(this));

        // A ColorStateList with a single state entry tints the button background with the
        // activity's accent colour.
        ColorStateList tint = new ColorStateList(new int[][]{new int[]{0}}, new int[]{activity.accentColor});
        randomButton.setBackgroundTintList(tint);

        // Songs already held by MediaController are shown directly. Only when it has none does
        // LoadSongsTask run, and its result returns through showTracks.
        MediaController controller = MediaController.getInstance();
        ArrayList<Song> songs = controller.getAllSongs();
        if (songs == null) {
            loadTracks();
        } else {
            showTracks(songs);
        }
        random = new Random();
    }


    public void showPopupMenu(View view) {
        if (selectedSong == null)
            return;
        // inflate the popup menu
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.popup_menu_songs);
        popupMenu.show();
    }

    /**
     * An empty key shows an empty list, and since its size is 0 the empty text appears. Otherwise
     * playlistManager.search supplies the matches and the count is logged, with null logged as 0.
     * The view update goes through runOnUiThread: it runs at once on the UI thread, and is posted
     * there when searchTracks is called from another thread.
     */
    public void searchTracks(String key) {
        if (StringUtil.isEmpty(key)) {
            showTracks(new ArrayList<Song>());
        } else {
            ArrayList<Song> tracks = activity.playlistManager.search(key);
            AppLogger.log(TAG, "================>startGetData=" + (tracks != null ? tracks.size() : 0));
            activity.runOnUiThread(new AllMusicUpdateRunnable(this, tracks));
        }
    }

    /**
     * Starts a new LoadSongsTask on each call and keeps only the latest in loadTask; its result
     * reaches showTracks through AllMusicCallback.
     */
    public void loadTracks() {
        loadTask = new LoadSongsTask(new AllMusicCallback(this));
        loadTask.execute();
    }

    /**
     * Refills the list from playlistManager rather than MediaController, building a fresh adapter
     * through showTracks.
     */
    public void reloadTracks() {
        ArrayList<Song> songs = activity.playlistManager.getAllSongs();
        showTracks(songs);
    }

    /**
     * Builds a new adapter and listener on every call. For null the empty text shows, but the list
     * keeps its old adapter and trackAdapter still points to it, so refreshList and playRandomSong
     * keep using those songs.
     */
    void showTracks(ArrayList<Song> tracks) {
        this.tracks = tracks;
        if (tracks != null) {
            emptyView.setVisibility(tracks.size() > 0 ? View.GONE : View.VISIBLE);
            trackList.setVisibility(View.VISIBLE);
            trackAdapter = new SongAdapter(activity, tracks,
                    activity.boldFont, activity.lightFont, activity.screenHeight);
            trackList.setAdapter(trackAdapter);
            trackAdapter.setSongItemListener(new AllMusicSongItemListener(this));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only notifies the existing adapter, so it does not pick up a different list. The empty text
     * follows the tracks field.
     */
    public void refreshList() {
        if (trackAdapter != null)
            trackAdapter.notifyDataSetChanged();
        emptyView.setVisibility(tracks != null && tracks.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_to_play:
                if (selectedSong != null)
                    activity.enqueueTrack(selectedSong);
                break;
            case R.id.action_add_to_playlist:
                if (selectedSong != null)
                    activity.showPlaylistChooser(selectedSong);
                break;
            case R.id.action_set_ringtone:
                if (selectedSong != null)
                    activity.setRingtone(selectedSong);
                break;
            case R.id.action_set_notification:
                if (selectedSong != null)
                    activity.setNotificationSound(selectedSong);
                break;
            // Delete does not remove anything here; it opens a confirm dialog, and
            // FileDeleteRequest receives the outcome.
            case R.id.action_delete_song:
                if (selectedSong != null) {
                    activity.showConfirmDialog(R.string.title_confirm, R.string.info_delete_songs,
                            R.string.title_ok, R.string.title_cancel, new FileDeleteRequest(this));
                }
                break;
            case R.id.action_share:
                if (selectedSong != null)
                    activity.shareFile(selectedSong.getPath());
                break;
        }
        return false;
    }

    /**
     * Picks from the play queue when it exists. Only when PlayQueue has no queue at all is one
     * made from a clone of the adapter's songs: a new ArrayList holding the same Song objects, so
     * later queue changes do not alter the adapter's list. A queue that exists but is empty is not
     * refilled, and nothing plays.
     */
    final void playRandomSong() {
        ArrayList<Song> queue = PlayQueue.getInstance().getQueue();
        if (queue == null && trackAdapter != null) {
            queue = (ArrayList<Song>) trackAdapter.getSongs().clone();
            PlayQueue.getInstance().setQueue(queue);
        }
        if (queue != null && queue.size() > 0) {
            //generate a random number
            int randomIndex = random.nextInt(queue.size());
            // The song is added to the recent list before playback is started.
            activity.playlistManager.addToRecent(activity, queue.get(randomIndex));
            activity.playTrack(queue.get(randomIndex), true, false);
        }
    }
}
