/*
 * Bitmap-loading task that hands its result to a BitmapCallback.
 */
package musicplayer.colors.musicplayer;

import android.content.Context;

import unnamed.ListCallback;

class BitmapLoadTask implements ListCallback {

    final CustomParseBroadcastReceiver receiver;
    final Context context;
    final String path;
    final BitmapCallback callback;

    BitmapLoadTask(CustomParseBroadcastReceiver receiver, Context context, String path, BitmapCallback callback) {
        this.receiver = receiver;
        this.context = context;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void doInBackground() {
        // The result goes into the receiver's shared largeIcon field, not a local, so
        // onPostExecute must run after this on the same receiver to see it.
        receiver.largeIcon = receiver.loadBitmap(context, path);
    }

    @Override
    public void onPostExecute() {
        // A null callback is allowed; the bitmap then stays only in receiver.largeIcon.
        if (callback != null) {
            callback.onBitmapReady(receiver.largeIcon);
        }
    }
}
