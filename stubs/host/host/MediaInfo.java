// Stand-in for a device part Robolectric lacks: the media decoder's view of a file. Robolectric's
// ShadowMediaPlayer plays only data sources it has media info for; this gives it each file's real duration.
package host;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaInfo {

    /**
     * Answers every data source (a path, a file:// or a media store content:// URI) with the
     * duration of its WAV file; any other source gets none, so setDataSource throws
     * IllegalArgumentException, as on a file the device cannot play.
     */
    public static void install() {
        // Unlike a device decoder, which also reads MP3, AAC and other formats, this gives a
        // duration only to a RIFF/WAVE file with a fmt chunk before its data chunk. Any other file
        // gets none and is unplayable, and so does a content URI with no matching row, which is
        // read as an empty path.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            int duration = durationOf(fileOf(ReflectionHelpers.getField(dataSource, "dataSource")));
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
    }

    private static File fileOf(String source) {
        Uri uri = Uri.parse(source);
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, new String[]{Media.DATA}, null, null, null)) {
                return new File(cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "");
            }
        }
        return new File("file".equals(uri.getScheme()) ? uri.getPath() : source);
    }

    /** The duration in ms of a PCM WAV file (data size / byte rate), -1 when it is not one. */
    public static int durationOf(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] id = new byte[4];
            in.readFully(id);
            in.skipBytes(4);
            byte[] wave = new byte[4];
            in.readFully(wave);
            if (!"RIFF".equals(new String(id, "US-ASCII")) || !"WAVE".equals(new String(wave, "US-ASCII"))) {
                return -1;
            }
            long byteRate = 0;
            while (true) {
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                String chunk = new String(id, "US-ASCII");
                if (chunk.equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    in.skipBytes((int) (size - 12 + (size & 1)));
                } else if (chunk.equals("data")) {
                    return byteRate == 0 ? -1 : (int) (size * 1000 / byteRate);
                } else {
                    in.skipBytes((int) (size + (size & 1)));
                }
            }
        } catch (IOException e) {
            return -1;
        }
    }
}
