/*
 * Callback through which SliderView hands out values set by touch.
 */
package musicplayer.colors.theme.view;

/**
 * A slider's value, reported on user changes only.
 */
public interface OnLevelChangeListener {
    void onLevelChanged(int levelValue);
}
