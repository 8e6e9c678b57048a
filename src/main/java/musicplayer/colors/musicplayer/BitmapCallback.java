/*
 * Callback interface that receives a bitmap once it has been loaded.
 */
package musicplayer.colors.musicplayer;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapReady(Bitmap bitmap);

}
