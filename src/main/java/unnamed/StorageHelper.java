/*
 * Static helpers for shared external storage.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage.
 */
public class StorageHelper {

    /** The folder of this name on external storage; it is not created here. */
    public static File getAppFolder(Context context, String folderName) {
        // The context is not used; the folder sits at the root of external storage.
        return new File(Environment.getExternalStorageDirectory(), folderName);
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
