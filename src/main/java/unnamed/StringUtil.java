/*
 * Static string helpers for empty checks and for turning a URI into a readable file name.
 */
package unnamed;

import android.net.Uri;

public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The last path segment of a URI, still encoded. */
    public static String getFileName(String uriString) {
        String path = Uri.parse(uriString).getEncodedPath();
        // When the path has no slash, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A file name decoded and without its extension, e.g. "My%20Song.mp3" gives "My Song". */
    public static String toDisplayName(String fileName) {
        String name = Uri.decode(fileName);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole, so ".hidden" stays as it is.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
