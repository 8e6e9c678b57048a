/*
 * The downloader given to Universal Image Loader. It adds nothing to BaseImageDownloader, which
 * handles the content URIs itself.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * ImageLoader's downloader. The covers are content://media/external/audio/albumart/<id> URIs,
 * which BaseImageDownloader already opens through the ContentResolver.
 */
public class ContentImageDownloader extends BaseImageDownloader {

    public ContentImageDownloader(Context context) {
        super(context);
    }
}
