/*
 * Shows all songs in one list with a floating button that plays a random song. initViews sets up
 * the views and the tinted button, then shows the songs MediaController already holds or runs
 * loadTracks; either way the result lands in showTracks. searchTracks and reloadTracks also refill
 * the list through showTracks, while refreshList only redraws the current adapter. selectedSong is
 * shared state: showPopupMenu opens the per-song menu only when it is set, and onMenuItemClick
 * hands that song to MainActivity, asking for confirmation before a delete.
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

import unnamed.AlbumAdapter;
import unnamed.Album;
import unnamed.LoadSongsTask;
import unnamed.SongAdapter;
import unnamed.SongListFragmentCallback;
import unnamed.Song;
import unnamed.StorageHelper;

public class FragmentAlbum extends DBFragment
        implements PopupMenu.OnMenuItemClickListener, SongListFragmentCallback {
    public static final String TAG = FragmentAlbum.class.getSimpleName();

    /**
     * Set in initViews; the other methods read fonts, screen height and playlistManager through
     * it, so none of them may run before initViews.
     */
    MainActivity activity;
    private ArrayList<Album> albums;
    private AlbumAdapter albumAdapter;
    private ListView albumList;
    private ListView detailList;
    SongAdapter detailAdapter;
    private TextView emptyView;

    /**
     * No method here assigns it; while it is null, showPopupMenu opens no menu and every menu
     * choice does nothing.
     */
    Song selectedSong;
    protected Album selectedAlbum;

    /**
     * Replaced each time loadAlbums finds no cached albums and starts a new task.
     */
    private LoadSongsTask loadTask;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_home, container, false);
    }

    @Override
    public void initViews() {
        activity = (MainActivity) getActivity();

        albumList = (ListView) rootView.findViewById(R.id.list_album);
        detailList = (ListView) rootView.findViewById(R.id.list_detail_album);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_result);
        emptyView.setTypeface(activity.regularFont);

        loadAlbums();
    }

    /**
     * Nothing loads unless external storage is mounted. In that case the views stay as
     * inflated and the empty text is not shown either.
     */
    private void loadAlbums() {
        boolean isMounted = StorageHelper.isStorageMounted();
        if (!isMounted)
            return;

        // A list already held by playlistManager is shown at once. Otherwise LoadSongsTask runs,
        // and its callback reaches showAlbums.
        ArrayList<Album> list = activity.playlistManager.getAlbums();
        if (list != null) {
            showAlbums(list);
        } else {
            loadTask = new LoadSongsTask(new AlbumCallback(this));
            loadTask.execute();
        }
    }

    /**
     * Rebuilds the adapter on every call instead of updating the old one. A null or empty list
     * shows the no-album text and leaves the album list with whatever adapter it had before.
     */
    void showAlbums(ArrayList<Album> list) {
        albums = list;
        if (albums != null && albums.size() > 0) {
            emptyView.setVisibility(View.GONE);
            albumAdapter = new AlbumAdapter(activity, list,
                    activity.boldFont, activity.lightFont, activity.screenHeight);
            albumList.setAdapter(albumAdapter);
            albumAdapter.setAlbumSelectListener(new AlbumLoadListener(this));
        } else {
            emptyView.setText(R.string.info_no_album);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks the drawer while the detail list is open. The album's key goes to
     * playlistManager.loadSongs before showAlbumSongs reads album.getSongs(). The album list is
     * hidden and the detail list shown before it is filled.
     */
    void openAlbum(Album album) {
        activity.setDrawerLocked(true);
        activity.playlistManager.loadSongs(album.getKey());
        detailList.setVisibility(View.VISIBLE);
        albumList.setVisibility(View.GONE);
        showAlbumSongs(album);
    }

    /**
     * The empty text stays visible for a null or empty song list. The detail adapter is created on
     * the first album opened and reused through updateData for later ones, so its listener is
     * attached only once. When getSongs returns null, the detail list keeps the songs of the album
     * shown before.
     */
    private void showAlbumSongs(Album album) {
        ArrayList<Song> list = album.getSongs();
        emptyView.setText(R.string.info_no_album);
        emptyView.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
        if (list != null) {
            if (detailAdapter == null) {
                detailAdapter = new SongAdapter(activity, list,
                        activity.boldFont, activity.lightFont, activity.screenHeight);
                detailList.setAdapter(detailAdapter);
                detailAdapter.setSongItemListener(new AlbumSongItemListener(this));
            } else {
                detailAdapter.updateData(list, false);
            }
        }
    }

    /**
     * Anchors the popup_menu_songs_artist menu to the given view; returns at once when no song is
     * selected.
     */
    public void showPopupMenu(View view) {
        if (selectedSong == null)
            return;
        // inflate the popup menu
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.popup_menu_songs_artist);
        popupMenu.show();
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
            case R.id.action_share:
                if (selectedSong != null)
                    activity.shareFile(selectedSong.getPath());
                break;
        }
        return false;
    }

    /**
     * Returns true only when the detail list was showing and has been swapped back to the album
     * list with the empty text hidden. Otherwise it changes nothing and returns false.
     */
    public boolean hideDetailList() {
        if (detailList.getVisibility() == View.VISIBLE) {
            detailList.setVisibility(View.GONE);
            albumList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
