package unnamed;

/**
 * The three steps of a LoadSongsTask: before (UI thread), the work (worker thread), after (UI
 * thread).
 */
public interface ListCallback {
    void onDismiss();

    void onRefresh();

    void onSelect();
}
