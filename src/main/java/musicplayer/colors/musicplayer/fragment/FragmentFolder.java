/*
 * Shows the folders that hold music in one list and, when a folder is picked, swaps it for a
 * second list with that folder's songs, which hideDetailList swaps back. initViews finds the views
 * and calls loadFolders, which uses the folders playlistManager already holds or starts
 * LoadSongsTask; both paths end in showFolders. Picking a folder goes through FolderLoadListener
 * to openFolder. selectedSong is shared state: showPopupMenu opens the per-song menu only when it
 * is set, and onMenuItemClick hands that song to MainActivity.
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

import unnamed.Folder;
import unnamed.FolderAdapter;
import unnamed.LoadSongsTask;
import unnamed.SongAdapter;
import unnamed.SongListFragmentCallback;
import unnamed.Song;
import unnamed.StorageHelper;

public class FragmentFolder extends DBFragment
        implements PopupMenu.OnMenuItemClickListener, SongListFragmentCallback {
    public static final String TAG = FragmentFolder.class.getSimpleName();

    /**
     * Set in initViews; the other methods reach fonts, screen height and playlistManager through
     * it, so they depend on initViews having run.
     */
    MainActivity activity;

    private ArrayList<Folder> folders;
    private FolderAdapter folderAdapter;
    private ListView folderList;
    private ListView detailList;
    SongAdapter detailAdapter;
    private TextView emptyView;

    /**
     * Not assigned by any method here; while null, no popup opens and menu choices are ignored.
     */
    Song selectedSong;
    protected Folder selectedFolder;

    /**
     * Replaced each time loadFolders finds no cached folders and starts a task.
     */
    private LoadSongsTask loadTask;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder_home, container, false);
    }

    @Override
    public void initViews() {
        activity = (MainActivity) getActivity();

        folderList = (ListView) rootView.findViewById(R.id.list_folder);
        detailList = (ListView) rootView.findViewById(R.id.list_detail_folder);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_result);
        emptyView.setTypeface(activity.regularFont);

        loadFolders();
    }

    /**
     * Nothing happens unless external storage is mounted. The list stays empty and
     * no empty text is shown.
     */
    private void loadFolders() {
        boolean isMounted = StorageHelper.isStorageMounted();
        if (!isMounted)
            return;

        // Shows the folders playlistManager already has. If it has none, LoadSongsTask loads them
        // and showFolders gets the result.
        ArrayList<Folder> list = activity.playlistManager.getFolders();
        if (list != null) {
            showFolders(list);
        } else {
            loadTask = new LoadSongsTask(new FolderCallback(this));
            loadTask.execute();
        }
    }

    /**
     * Creates a fresh FolderAdapter per call rather than updating the old one. With a null or
     * empty list the no-folder text shows and the folder list keeps its earlier adapter.
     */
    void showFolders(ArrayList<Folder> list) {
        folders = list;
        if (folders != null && folders.size() > 0) {
            emptyView.setVisibility(View.GONE);
            folderAdapter = new FolderAdapter(activity, list,
                    activity.boldFont, activity.lightFont);
            folderList.setAdapter(folderAdapter);
            folderAdapter.setFolderSelectListener(new FolderLoadListener(this));
        } else {
            emptyView.setText(R.string.info_no_folder);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks the drawer, then hands the folder's key to playlistManager.loadSongs before
     * showFolderSongs reads folder.getSongs(). The folder list is hidden and the detail list made
     * visible.
     */
    void openFolder(Folder folder) {
        activity.setDrawerLocked(true);
        activity.playlistManager.loadSongs(folder.getKey());
        detailList.setVisibility(View.VISIBLE);
        folderList.setVisibility(View.GONE);
        showFolderSongs(folder);
    }

    /**
     * Sets the info_no_artist text, visible only when the song list is null or empty. The detail
     * adapter is built once for the first folder and refilled with updateData afterwards. When
     * getSongs returns null, the songs of the folder shown before stay in the detail list.
     */
    private void showFolderSongs(Folder folder) {
        ArrayList<Song> list = folder.getSongs();
        emptyView.setText(R.string.info_no_artist);
        emptyView.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
        if (list != null) {
            if (detailAdapter == null) {
                detailAdapter = new SongAdapter(activity, list,
                        activity.boldFont, activity.lightFont, activity.screenHeight);
                detailList.setAdapter(detailAdapter);
                detailAdapter.setSongItemListener(new FolderSongItemListener(this));
            } else {
                detailAdapter.updateData(list, false);
            }
        }
    }

    /**
     * Uses popup_menu_songs_artist, anchored to the given view; does nothing when no song is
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
     * Swaps back to the folder list and hides the empty text, returning true, only when the detail
     * list is visible. Otherwise it returns false and changes nothing.
     */
    public boolean hideDetailList() {
        if (detailList.getVisibility() == View.VISIBLE) {
            detailList.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
