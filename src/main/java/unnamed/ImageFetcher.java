/*
 * Opens a connection to a URL and returns the body stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images for push notifications.
 */
public class ImageFetcher {

    /**
     * The body of the URL, or null when it cannot be fetched (bad URL, no connection, an HTTP
     * error). The caller closes the stream.
     */
    public static InputStream openStream(String url) {
        try {
            // Opening the connection does not connect yet; getInputStream makes the request.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            return connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
