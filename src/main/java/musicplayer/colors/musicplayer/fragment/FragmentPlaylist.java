/*
 * Screen that lists playlists and, for one chosen playlist, its songs, switching between the two
 * by toggling the visibility of the playlist list, header and detail list in one layout. initViews
 * wires the views and loads playlists, either from MediaController's cached list or, when that is
 * null, through a LoadSongsTask whose PlaylistCallback calls setPlaylists. A positive playlistId
 * from the arguments opens that playlist's detail at once and keeps hideDetail from going back to
 * the list. The popup menu actions in onMenuItemClick read currentPlaylist and selectedSong and
 * pass the work to the activity or MediaController.
 */
package musicplayer.colors.musicplayer.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MainActivity;
import musicplayer.colors.theme.abtractclass.fragment.DBFragment;

import unnamed.LoadSongsTask;
import unnamed.MediaController;
import unnamed.PlayQueue;
import unnamed.Playlist;
import unnamed.PlaylistAdapter;
import unnamed.SongAdapter;
import unnamed.SongListFragmentCallback;
import unnamed.Song;
import unnamed.StorageHelper;

public class FragmentPlaylist extends DBFragment implements PopupMenu.OnMenuItemClickListener, SongListFragmentCallback {

    public final static String TAG = FragmentPlaylist.class.getSimpleName();
    /**
     * Id read from the arguments under key "type". It stays 0 without arguments and is -1 when the
     * key is missing. Any value above 0 opens that playlist directly and pins the detail view.
     */
    private long playlistId;
    MainActivity activity;
    /**
     * Playlist the playlist menu actions use. setPlaylists sets it from playlistId, and it may be
     * null.
     */
    protected Playlist currentPlaylist;
    private ArrayList<Playlist> playlists;
    PlaylistAdapter playlistAdapter;
    private ListView playlistView;
    TextView noResultView;
    /**
     * Created once by showPlaylistSongs and reused through updateData for every later playlist.
     */
    SongAdapter songAdapter;
    private View headerView;
    private ListView detailView;
    private LoadSongsTask loadTask;
    /**
     * Song the song popup and its menu actions use. showSongPopup does nothing while it is null.
     */
    Song selectedSong;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist_home, container, false);
    }

    @Override
    public void initViews() {
        // Must come first, since initHeader, loadPlaylists and setPlaylists all read the
        // activity's fonts, resources or playlistManager.
        activity = (MainActivity) getActivity();
        playlistView = rootView.findViewById(R.id.list_playlist);
        detailView = rootView.findViewById(R.id.list_detail_playlist);
        noResultView = rootView.findViewById(R.id.tv_no_result);
        noResultView.setTypeface(activity.regularFont);
        // The header is found before loading because loadPlaylists can call setPlaylists in the
        // same call with a cached list, and showPlaylistDetail then hides headerView.
        initHeader();
        loadPlaylists();
    }

    /**
     * Menu clicks come back to onMenuItemClick, where the playlist cases act on currentPlaylist
     * and do nothing while it is null.
     */
    public void showPlaylistPopup(View v) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.popup_menu_playlist);
        popup.show();
    }

    /**
     * The popup is skipped when no song is selected, since every song case in onMenuItemClick
     * needs selectedSong.
     */
    public void showSongPopup(View v) {
        if (selectedSong != null) {
            PopupMenu popup = new PopupMenu(activity, v);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.popup_menu_songs_playlist);
            popup.show();
        }
    }

    /**
     * Builds a new adapter and listener on every call; a null list leaves the view as it was. It
     * relies on onReadArguments having set playlistId. Example: an id of 7 makes playlistManager
     * look up playlist 7, and if it is found its songs open straight away.
     */
    void setPlaylists(ArrayList<Playlist> list) {
        playlists = list;
        if (playlists != null) {
            playlistAdapter = new PlaylistAdapter(activity, playlists, activity.boldFont, activity.lightFont);
            playlistView.setAdapter(playlistAdapter);
            playlistAdapter.setListener(new PlaylistSongListener(this));
            if (playlistId > 0) {
                currentPlaylist = activity.playlistManager.findPlaylist(playlistId);
                if (currentPlaylist != null) {
                    showPlaylistDetail(currentPlaylist);
                }
            }
        }
    }

    @Override
    public void onReadArguments() {
        super.onReadArguments();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The fallback -1, like the default 0, fails the playlistId > 0 checks, so the normal
            // list is shown.
            playlistId = bundle.getLong("type", -1L);
        }
    }

    private void initHeader() {
        headerView = rootView.findViewById(R.id.header_playlist);
        ((TextView) headerView.findViewById(R.id.tv_add_new_playlist)).setTypeface(activity.boldFont);
        ImageView imgAdd = rootView.findViewById(R.id.img_add_playlist);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_playlist_add_white_36dp);
        imgAdd.setImageDrawable(drawable);
        // SRC_ATOP draws the text color only where the icon is opaque, so the icon's shape is kept
        // and only its color changes.
        drawable.setColorFilter(activity.textColor, PorterDuff.Mode.SRC_ATOP);
        // Tapping the header opens the name dialog in create mode.
        headerView.setOnClickListener(new PlaylistHeaderClickListener(this));
    }

    private void loadPlaylists() {
        // Nothing is loaded unless external storage is mounted; the list view then stays
        // without an adapter.
        if (StorageHelper.isStorageMounted()) {
            // A non-null cached list is shown at once. A null list means nothing is loaded yet, so
            // the app folder is created if absent and a background load starts.
            ArrayList<Playlist> list = MediaController.getInstance().getPlaylists();
            if (list != null) {
                setPlaylists(list);
            } else {
                File dir = StorageHelper.getAppFolder(activity, activity.getString(R.string.app_name));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                loadTask = new LoadSongsTask(new PlaylistCallback(this));
                loadTask.execute();
            }
        }
    }

    /**
     * Serves both creating (rename false, playlist null) and renaming, passing a
     * PlaylistRefreshCallback bound to this fragment.
     */
    final void showPlaylistNameDialog(boolean rename, Playlist playlist) {
        activity.showPlaylistNameDialog(rename, playlist, new PlaylistRefreshCallback(this));
    }

    /**
     * Returns true only when it switched from detail back to the list, so the result tells the
     * caller whether anything changed. With a positive playlistId it always returns false. The
     * drawer lock and action bar title set by showPlaylistDetail are left as they are.
     */
    public boolean hideDetail() {
        boolean shouldHide = false;
        if (playlistId <= 0 && detailView.getVisibility() == View.VISIBLE) {
            detailView.setVisibility(View.GONE);
            playlistView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            shouldHide = true;
        }
        return shouldHide;
    }

    public void refreshPlaylists() {
        // Only redraws the existing adapter without reloading playlists, and does nothing before
        // setPlaylists has made one.
        if (playlistAdapter != null) {
            playlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty song list shows the no-result text, and null also keeps the old songs in the
     * adapter. The adapter and its listener are made once; later playlists go through updateData.
     */
    private void showPlaylistSongs(Playlist playlist) {
        ArrayList<Song> list = playlist.getSongs();
        noResultView.setVisibility((list == null || list.size() <= 0)
                ? View.VISIBLE : View.GONE);
        if (list != null) {
            if (songAdapter == null) {
                songAdapter = new SongAdapter(activity, list, activity.boldFont, activity.lightFont, activity.screenHeight);
                detailView.setAdapter(songAdapter);
                songAdapter.setSongItemListener(new PlaylistPlayListener(this));
            } else {
                songAdapter.updateData(list, false);
            }
        }
    }

    /**
     * The playlist is bound into PlaylistUpdateCallback now, so a later change to currentPlaylist
     * does not change which playlist the dialog acts on.
     */
    private void confirmDeletePlaylist(Playlist playlist) {
        activity.showConfirmDialog(
                R.string.title_confirm,
                R.string.info_delete_playlist,
                R.string.title_ok,
                R.string.title_cancel,
                new PlaylistUpdateCallback(this, playlist));
    }

    /**
     * Locks the drawer and titles the action bar with the playlist name before swapping the list
     * and header out for the detail list.
     */
    void showPlaylistDetail(Playlist playlist) {
        activity.setDrawerLocked(true);
        activity.getSupportActionBar().setTitle(playlist.getName());
        detailView.setVisibility(View.VISIBLE);
        playlistView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        showPlaylistSongs(playlist);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Serves both popups; each case checks its target for null before acting.
        switch (item.getItemId()) {
            case R.id.action_play_playlist:
                if (currentPlaylist != null) {
                    ArrayList<Song> audios = currentPlaylist.getSongs();
                    if (audios != null && audios.size() > 0) {
                        // The queue gets a shallow copy of the playlist's songs and playback
                        // starts from index 0. A null or empty list shows a toast instead.
                        PlayQueue.getInstance().setQueue((ArrayList<Song>) audios.clone());
                        activity.playTrack(audios.get(0), true, true);
                    } else {
                        activity.showToastRes(R.string.info_nosong_playlist);
                    }
                }
                break;
            case R.id.action_rename_playlist:
                if (currentPlaylist != null) {
                    showPlaylistNameDialog(true, currentPlaylist);
                }
                break;
            case R.id.action_delete_playlist:
                if (currentPlaylist != null) {
                    confirmDeletePlaylist(currentPlaylist);
                }
                break;
            case R.id.action_add_to_play:
                if (selectedSong != null) {
                    activity.enqueueTrack(selectedSong);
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
            case R.id.action_delete_to_playlist:
                if (selectedSong != null) {
                    // Removes the song from the playlist whose detail is showing, with a
                    // PlaylistDataCallback bound to this fragment.
                    MediaController.getInstance().removeFromPlaylist(activity, selectedSong, currentPlaylist, new PlaylistDataCallback(this));
                }
                break;
        }
        // False is returned for every item, handled or not.
        return false;
    }
}
