/*
 * Lists the songs in the current play queue on the player screen and keeps the playing position in
 * view. initViews reads the queue from PlayQueue and passes it to showSongs, which builds the
 * adapter and calls refreshAndScroll. refreshAndScroll redraws the rows and scrolls to the queue's
 * current position. selectedSong is shared with the popup menu, whose choices hand that song to
 * MusicPlayerActivity.
 */
package musicplayer.colors.musicplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MusicPlayerActivity;
import musicplayer.colors.theme.abtractclass.fragment.DBFragment;

import unnamed.PlayQueue;
import unnamed.SongAdapter;
import unnamed.SongListFragmentCallback;
import unnamed.Song;

public class FragmentPlayerListSongs extends DBFragment
        implements PopupMenu.OnMenuItemClickListener, SongListFragmentCallback {
    public static final String TAG = FragmentPlayerListSongs.class.getSimpleName();

    MusicPlayerActivity activity;
    ListView songList;
    private SongAdapter songAdapter;

    /**
     * Not assigned here; the menu choices skip their action while it is null.
     */
    protected Song selectedSong;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_list_songs, container, false);
    }

    @Override
    public void initViews() {
        activity = (MusicPlayerActivity) getActivity();

        songList = (ListView) rootView.findViewById(R.id.list_song);

        PlayQueue queue = PlayQueue.getInstance();
        ArrayList<Song> songs = queue.getQueue();
        showSongs(songs);
    }

    /**
     * Unlike the other song lists, the popup opens even when no song is selected; the null check
     * happens only when a choice is made.
     */
    public void showPopupMenu(View view) {
        // inflate the popup menu
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.popup_menu_songs_listen);
        popupMenu.show();
    }

    /**
     * Only a non-empty queue replaces the adapter. A null or empty queue leaves the list and
     * songAdapter as they were, and no empty text exists here.
     */
    public void showSongs(ArrayList<Song> songs) {

        if (songs != null && songs.size() > 0) {
            songAdapter = new SongAdapter(activity, songs,
                    activity.boldFont, activity.regularFont, activity.screenHeight);
            songList.setAdapter(songAdapter);
            songAdapter.setSongItemListener(new PlayerListItemListener(this));
            refreshAndScroll();
        }
    }

    /**
     * Does nothing until showSongs has created an adapter. The scroll is posted to the list rather
     * than run directly, so it runs after the work now on the UI thread, including this notify. A
     * negative position, such as -1, skips the scroll.
     */
    public void refreshAndScroll() {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
            PlayQueue queue = PlayQueue.getInstance();
            int position = queue.getPosition();
            if (position >= 0)
                songList.post(new ScrollToPositionRunnable(this, position));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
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
}
