/*
 * Shows the cover art of the song now playing in PlayQueue on the player screen. initViews builds
 * one set of Universal Image Loader display options and calls loadCover, which can be called again
 * when the song changes.
 */
package musicplayer.colors.musicplayer.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.MusicPlayerActivity;
import musicplayer.colors.theme.abtractclass.fragment.DBFragment;

import unnamed.PlayQueue;
import unnamed.SongListFragmentCallback;
import unnamed.Song;

public class FragmentPlayerListenMusic extends DBFragment
        implements SongListFragmentCallback {
    public static final String TAG = FragmentPlayerListenMusic.class.getSimpleName();

    private MusicPlayerActivity activity;
    private ImageView coverView;
    private DisplayImageOptions displayOptions;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_listen_music, container, false);
    }

    @Override
    public void initViews() {
        activity = (MusicPlayerActivity) getActivity();

        coverView = (ImageView) rootView.findViewById(R.id.img_track);

        // Built once and reused by each loadCover call. The disk drawable shows while an image
        // loads, the view is not cleared before a load, images are cached in memory and on disk,
        // and EXIF orientation is applied.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .showImageOnLoading(R.drawable.ic_disk)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        loadCover();
    }

    /**
     * With no current song the view keeps its present image. A song without an artwork URI gets
     * the disk drawable directly, with no loader call.
     */
    public void loadCover() {
        PlayQueue playQueue = PlayQueue.getInstance();
        Song track = playQueue.getCurrentSong();
        if (track != null) {
            Uri uri = track.getArtworkUri();
            if (uri != null) {
                String imageUri = uri.toString();
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(imageUri, coverView, displayOptions);
            } else {
                coverView.setImageResource(R.drawable.ic_disk);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        displayOptions = null;
    }
}
