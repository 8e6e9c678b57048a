/*
 * Lets LoadSongsTask run caller code without a subclass for each use.
 */
package unnamed;

/**
 * The three steps of a LoadSongsTask: before (UI thread), the work (worker thread), after (UI
 * thread).
 */
public interface ListCallback {
    void onPreExecute();

    void doInBackground();

    void onPostExecute();
}
