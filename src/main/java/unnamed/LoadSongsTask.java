/*
 * Adapts a ListCallback to AsyncTask; as with any AsyncTask, an instance can be executed only
 * once.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Runs a ListCallback through the AsyncTask steps of the same names: onPreExecute on the UI
 * thread, doInBackground on a worker thread, then onPostExecute on the UI thread.
 */
public class LoadSongsTask extends AsyncTask<Void, Void, Void> {
    private final ListCallback callback;

    public LoadSongsTask(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        callback.doInBackground();
        // No result is passed on; the callback keeps whatever it loads itself.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onPostExecute();
    }
}
