/*
 * BitmapCallback that, once the bitmap is ready, asks the receiver to show its large icon.
 */
package musicplayer.colors.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

class ReceiverBitmapCallback implements BitmapCallback {

    final CustomParseBroadcastReceiver receiver;
    final Context context;
    final Intent intent;

    ReceiverBitmapCallback(CustomParseBroadcastReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onBitmapReady(Bitmap loadedBitmap) {
        // The bitmap parameter is not read; only the receiver, context and intent saved at
        // construction are passed on.
        receiver.showLargeIcon(context, intent);
    }
}
