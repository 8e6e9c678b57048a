/*
 * Screen listing recently played songs with a no-result text. The list comes from the activity's
 * playlistManager: a non-null getRecentPlayed result is shown at once, and a null one starts a
 * LoadSongsTask with a RecentPlayCallback that reloads the list and passes it to setSongs. A long
 * press in the list sets selectedSong, and onMenuItemClick hands that song to the activity.
 */
package musicplayer.colors.musicplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.theme.abtractclass.fragment.DBFragment;

import unnamed.LoadSongsTask;
import unnamed.SongAdapter;
import unnamed.SongListFragmentCallback;
import unnamed.Song;

public class FragmentRecentPlayMusic extends DBFragment implements PopupMenu.OnMenuItemClickListener, SongListFragmentCallback {

    public final static String TAG = FragmentRecentPlayMusic.class.getSimpleName();
    private ListView songListView;
    private TextView noResultView;
    SongAdapter songAdapter;
    MainActivity activity;
    /**
     * The list last given to setSongs; null before that or after a null result.
     */
    private ArrayList<Song> songs;
    private LoadSongsTask loadTask;
    /**
     * Song the popup actions use. showSongPopup is skipped while it is null.
     */
    Song selectedSong;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent_music, container, false);
    }

    @Override
    public void initViews() {
        // Must be set before loadSongs or setSongs run, because both reach the activity.
        activity = (MainActivity) getActivity();
        songListView = rootView.findViewById(R.id.list_tracks);
        noResultView = rootView.findViewById(R.id.tv_no_result);
        noResultView.setTypeface(activity.regularFont);
        // Null means the recent list has not been loaded yet. An empty list is shown as it is,
        // with the no-result text.
        ArrayList<Song> list = activity.playlistManager.getRecentPlayed();
        if (list == null) {
            loadSongs();
        } else {
            setSongs(list);
        }
    }

    /**
     * Each call starts a fresh task and replaces loadTask without cancelling an earlier one.
     */
    public void loadSongs() {
        loadTask = new LoadSongsTask(new RecentPlayCallback(this));
        loadTask.execute();
    }

    /**
     * Builds a new adapter and item listener on every non-null call. Example: five songs hide the
     * no-result text; zero songs show it while the empty list stays visible. Null only shows the
     * text and keeps whatever the list view already had.
     */
    void setSongs(ArrayList<Song> list) {
        songs = list;
        if (songs != null) {
            noResultView.setVisibility((songs.size() > 0) ? View.GONE : View.VISIBLE);
            songListView.setVisibility(View.VISIBLE);
            songAdapter = new SongAdapter(activity, songs, activity.boldFont,
                    activity.lightFont, activity.screenHeight);
            songListView.setAdapter(songAdapter);
            songAdapter.setSongItemListener(new RecentPlaySongItemListener(this));
        } else {
            noResultView.setVisibility(View.VISIBLE);
        }
    }

    public void showSongPopup(View view) {
        if (selectedSong != null) {
            PopupMenu popup = new PopupMenu(activity, view);
            popup.setOnMenuItemClickListener(this);
            // Same recent-listen menu as FragmentRecentAddMusic; selections come back to
            // onMenuItemClick.
            popup.inflate(R.menu.popup_menu_songs_recent_listen);
            popup.show();
        }
    }

    /**
     * Redraws without reloading. Before setSongs has built an adapter it does nothing.
     */
    public void refreshSongs() {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every case ignores the item while selectedSong is null, and false is returned in all
        // cases.
        switch (item.getItemId()) {
            case R.id.action_add_to_play:
                if (selectedSong != null) {
                    activity.enqueueTrack(selectedSong);
                }
                break;
            case R.id.action_add_to_playlist:
                if (selectedSong != null) {
                    activity.showPlaylistChooser(selectedSong);
                }
                break;
            case R.id.action_set_ringtone:
                if (selectedSong != null) {
                    activity.setRingtone(selectedSong);
                }
                break;
            case R.id.action_set_notification:
                if (selectedSong != null) {
                    activity.setNotificationSound(selectedSong);
                }
                break;
            case R.id.action_share:
                if (selectedSong != null) {
                    activity.shareFile(selectedSong.getPath());
                }
                break;
        }
        return false;
    }
}
