/*
 * Callback that hands a chosen ColorItem to whoever listens for the choice.
 */
package unnamed;

public interface OnColorSelectedListener {
    void onColorSelected(ColorItem item);
}
