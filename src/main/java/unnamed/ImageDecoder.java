/*
 * Decodes a bitmap in two passes, once for its size and once scaled down, from a single buffered
 * copy of the stream.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down to about the size they are shown at.
 */
public class ImageDecoder {

    /**
     * Reads the whole stream, then decodes it with the largest power-of-two sample size that keeps
     * both sides at least reqWidth x reqHeight. Returns null when the data is no image.
     */
    public static Bitmap decodeSampled(InputStream input, int reqWidth, int reqHeight) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = input.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        // Buffered in memory because an InputStream can be read only once, while the data is
        // decoded twice.
        byte[] data = buffer.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Example: a 1000x800 image with a 200x200 request doubles the sample size to 2, then to 4
        // (250x200); 8 would give 125 wide, so 4 is used. Unreadable data leaves outWidth at -1,
        // so the sample size stays 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
