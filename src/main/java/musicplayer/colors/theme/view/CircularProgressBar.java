/*
 * A spinner that can be used from layout XML; because it is forced into indeterminate mode, no
 * progress value ever needs to be set.
 */
package musicplayer.colors.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate circular spinner: the platform's default progress bar style.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
