/*
 * A lazily created singleton around one single-thread executor, so callbacks run in the order they
 * were submitted, one at a time, off the caller's thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs callbacks one after another on a worker thread.
 */
public class TaskExecutor {
    private static TaskExecutor instance;

    /**
     * Nothing here shuts the executor down, so its thread lives as long as the process.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(BackStackCallback callback) {
        executor.execute(new CallbackRunnable(callback));
    }

    /** Runs a callback, on whichever thread runs it. */
    static class CallbackRunnable implements Runnable {
        private final BackStackCallback callback;

        CallbackRunnable(BackStackCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // An exception thrown here ends only this task; the executor replaces the thread for
            // later tasks.
            callback.execute();
        }
    }
}
