package unnamed;

import android.os.AsyncTask;

/**
 * Runs a ListCallback: onDismiss on the UI thread, onRefresh on a worker thread, then onSelect on
 * the UI thread.
 */
public class LoadSongsTask extends AsyncTask<Void, Void, Void> {
    private final ListCallback callback;

    public LoadSongsTask(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onDismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {
        callback.onRefresh();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onSelect();
    }
}
