/*
 * Contract for passing on the search box's typing and submits, and its opening and closing.
 */
package unnamed;

/**
 * Search view events.
 */
public interface FragmentCallback {
    void onSearchTextChange(String text);

    void onSearchSubmit(String text);

    void onSearchClick();

    void onSearchClose();
}
