/*
 * A CheckBox that forwards its own checked-change callback to an OnSwitchChangeListener.
 */
package musicplayer.colors.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * An on/off check box that reports each change of its state to an OnSwitchChangeListener.
 */
public class SwitchView extends CheckBox implements CompoundButton.OnCheckedChangeListener {

    private OnSwitchChangeListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
        // The view registers itself only here, so state changes made before a listener is given
        // report nothing.
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for setChecked calls as well as for taps.
        listener.onSwitchChanged(isChecked);
    }
}
