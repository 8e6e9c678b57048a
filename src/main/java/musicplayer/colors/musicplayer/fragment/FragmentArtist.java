/*
 * Shows the artists found on the device in one list and, when an artist is picked, swaps it for a
 * second list with that artist's songs, which hideDetailList swaps back. initViews finds the views
 * and calls loadArtists, which uses the artists MediaController already holds or starts
 * LoadSongsTask; both paths end in showArtists. Picking an artist goes through ArtistLoadListener
 * to openArtist. selectedSong is shared state: showPopupMenu opens the per-song menu only when it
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

import unnamed.Artist;
import unnamed.ArtistAdapter;
import unnamed.LoadSongsTask;
import unnamed.MediaController;
import unnamed.SongAdapter;
import unnamed.SongListFragmentCallback;
import unnamed.Song;
import unnamed.StorageHelper;

public class FragmentArtist extends DBFragment
        implements PopupMenu.OnMenuItemClickListener, SongListFragmentCallback {
    public static final String TAG = FragmentArtist.class.getSimpleName();

    /**
     * Assigned in initViews; every later method reads fonts, screen height and playlistManager
     * from it, so initViews must run first.
     */
    MainActivity activity;
    private ArrayList<Artist> artists;
    private ArtistAdapter artistAdapter;
    private ListView artistList;
    private ListView detailList;
    SongAdapter detailAdapter;
    private TextView emptyView;

    /**
     * Nothing here assigns it; a null value stops the popup from opening and makes each menu
     * choice do nothing.
     */
    Song selectedSong;
    protected Artist selectedArtist;

    /**
     * Replaced whenever loadArtists finds no artists in MediaController and starts a new task.
     */
    private LoadSongsTask loadTask;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist_home, container, false);
    }

    @Override
    public void initViews() {
        activity = (MainActivity) getActivity();

        artistList = (ListView) rootView.findViewById(R.id.list_artist);
        detailList = (ListView) rootView.findViewById(R.id.list_detail_artist);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_result);
        emptyView.setTypeface(activity.regularFont);

        loadArtists();
    }

    /**
     * Returns at once when external storage is not mounted, so neither the list nor the empty
     * text appears.
     */
    private void loadArtists() {
        boolean isMounted = StorageHelper.isStorageMounted();
        if (!isMounted)
            return;

        MediaController controller = MediaController.getInstance();

        // Uses the artists MediaController already holds. If there are none, LoadSongsTask fetches
        // them and showArtists gets the result here.
        ArrayList<Artist> list = controller.getArtists();
        if (list != null) {
            showArtists(list);
        } else {
            loadTask = new LoadSongsTask(new ArtistCallback(this));
            loadTask.execute();
        }
    }

    /**
     * Makes a new ArtistAdapter on every call, built without the screen height that the song
     * adapters get. A null or empty list shows the no-artist text and leaves the previous adapter
     * in place.
     */
    void showArtists(ArrayList<Artist> list) {
        artists = list;
        if (artists != null && artists.size() > 0) {
            emptyView.setVisibility(View.GONE);
            artistAdapter = new ArtistAdapter(activity, list,
                    activity.boldFont, activity.lightFont);
            artistList.setAdapter(artistAdapter);
            artistAdapter.setArtistSelectListener(new ArtistLoadListener(this));
        } else {
            emptyView.setText(R.string.info_no_artist);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks the drawer and passes the artist's key to playlistManager.loadSongs before
     * showArtistSongs reads artist.getSongs(). The artist list is then hidden and the detail list
     * shown.
     */
    void openArtist(Artist artist) {
        activity.setDrawerLocked(true);
        activity.playlistManager.loadSongs(artist.getKey());
        detailList.setVisibility(View.VISIBLE);
        artistList.setVisibility(View.GONE);
        showArtistSongs(artist);
    }

    /**
     * The empty text is visible for a null or empty song list. The detail adapter is made for the
     * first artist opened and reused through updateData afterwards, so the listener is attached
     * once. A null list leaves the previous artist's songs in the detail list.
     */
    private void showArtistSongs(Artist artist) {
        ArrayList<Song> list = artist.getSongs();
        emptyView.setText(R.string.info_no_artist);
        emptyView.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
        if (list != null) {
            if (detailAdapter == null) {
                detailAdapter = new SongAdapter(activity, list,
                        activity.boldFont, activity.lightFont, activity.screenHeight);
                detailList.setAdapter(detailAdapter);
                detailAdapter.setSongItemListener(new ArtistSongItemListener(this));
            } else {
                detailAdapter.updateData(list, false);
            }
        }
    }

    /**
     * Anchors popup_menu_songs_artist to the given view; returns without a menu when no song is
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
     * True only when the detail list was visible and has been replaced by the artist list with the
     * empty text hidden. False, with nothing changed, when the artist list was already showing.
     */
    public boolean hideDetailList() {
        if (detailList.getVisibility() == View.VISIBLE) {
            detailList.setVisibility(View.GONE);
            artistList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
