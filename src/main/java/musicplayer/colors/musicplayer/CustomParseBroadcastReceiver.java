package musicplayer.colors.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.parse.ParsePushBroadcastReceiver;

import java.io.InputStream;

import musicplayer.baixar.pinkplayer.musicas.R;

import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.ImageDecoder;
import unnamed.ImageFetcher;
import unnamed.LoadSongsTask;
import unnamed.SongListFragmentCallback;
import unnamed.StringUtil;
import unnamed.WakeLockHelper;

/**
 * Push receiver that can fetch a remote large icon for the notification and routes taps using a
 * "site" URL in the payload.
 */
public class CustomParseBroadcastReceiver extends ParsePushBroadcastReceiver implements SongListFragmentCallback {

    public static final String TAG = CustomParseBroadcastReceiver.class.getSimpleName();
    protected Bitmap largeIcon;

    /**
     * Decodes the image sampled down to no less than 90x90 (null when the data is no image); falls
     * back to the launcher icon when no stream opens or any step throws.
     */
    final Bitmap loadBitmap(Context appContext, String url) {
        Bitmap bitmap = null;
        try (InputStream input = ImageFetcher.openStream(url)) {
            if (input != null) {
                AppLogger.log(TAG, "======>img1=" + url);
                bitmap = ImageDecoder.decodeSampled(input, 90, 90);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bitmap = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.ic_launcher);

        return bitmap;
    }

    private void loadLargeIconAsync(final Context context, String url, BitmapCallback callback) {
        new LoadSongsTask(new BitmapLoadTask(this, context, url, callback)).execute();
    }

    /**
     * Hands the push to the base receiver once the large icon is loaded, so that getLargeIcon
     * returns it.
     */
    final void showLargeIcon(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    protected Bitmap getLargeIcon(Context context, Intent intent) {
        // Uses the fetched icon when one is held, otherwise the default icon of the base receiver.
        return largeIcon != null ? largeIcon : super.getLargeIcon(context, intent);
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        // A missing or malformed payload, or one without "site", leaves site null; parse errors
        // are only logged.
        String data = intent.getStringExtra(KEY_PUSH_DATA);
        String site = null;
        if (!StringUtil.isEmpty(data)) {
            try {
                JSONObject pushData = new JSONObject(data);
                site = pushData.getString("site");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // While the app is open, a tap without an http URL is ignored, Play Store links go to the
        // default handling, and other links open in ShowUrlActivity.
        if (WakeLockHelper.isPlayerOpened(context)) {
            if (StringUtil.isEmpty(site) || !site.startsWith("http")) {
                return;
            } else if (site.contains("play.google.com")) {
                super.onPushOpen(context, intent);
            } else {
                Intent showUrlIntent = new Intent(context, ShowUrlActivity.class);
                showUrlIntent.putExtra("url", site);
                // Required because this context is not an Activity.
                showUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(showUrlIntent);
            }
        } else {
            // When the app is not open, anything but a non-store http URL falls back to the default
            // open handling.
            if (StringUtil.isEmpty(site) || !site.startsWith("http") || site.contains("play.google.com")) {
                super.onPushOpen(context, intent);
                return;
            }
            Intent showUrlIntent = new Intent(context, ShowUrlActivity.class);
            showUrlIntent.putExtra("url", site);
            showUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showUrlIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Recycles the previous push's icon so a new notification never reuses it.
        if (largeIcon != null) {
            largeIcon.recycle();
            largeIcon = null;
        }

        String data = intent.getStringExtra(KEY_PUSH_DATA);
        AppLogger.log(TAG, "===========>getLargeIcon=" + data);
        if (!StringUtil.isEmpty(data)) {
            try {
                JSONObject pushData = new JSONObject(data);
                // An http "img" URL starts a load, which hands the push to super.onReceive once
                // the icon is loaded.
                if (pushData.opt("img") != null) {
                    String img = pushData.getString("img");
                    if (!StringUtil.isEmpty(img) && img.startsWith("http")) {
                        loadLargeIconAsync(context, img, new ReceiverBitmapCallback(this, context, intent));
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for payloads without an http "img", or when parsing throws.
        super.onReceive(context, intent);
    }

}
