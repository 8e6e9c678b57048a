/*
 * Callback through which SwitchView reports each change of its checked state.
 */
package musicplayer.colors.theme.view;

public interface OnSwitchChangeListener {
    void onSwitchChanged(boolean isChecked);
}
