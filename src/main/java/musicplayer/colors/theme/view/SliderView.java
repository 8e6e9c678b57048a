/*
 * Converts between value and track position with one inset track, so drawing and touch always
 * agree. The thumb radius sets both the inset at each end and the view's height.
 */
package musicplayer.colors.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to max (100 unless set). Touches move it and report the new value
 * to the listener; setValue does not.
 */
public class SliderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int barColor = Color.GRAY;
    private int max = 100;
    private int value;
    private OnLevelChangeListener listener;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnValueChangedListener(OnLevelChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Colours the filled part of the bar and the thumb; the view's own background is left alone.
     */
    @Override
    public void setBackgroundColor(int color) {
        barColor = color;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * Moves the slider to value, kept within 0..max.
     */
    public void setValue(int value) {
        // Clamped against the current max; a later setMax does not re-clamp the stored value.
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    private float thumbRadius() {
        return 8 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's 16dp diameter, plus vertical padding.
        int height = (int) (2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A linear position: with max 100 and value 25 on a 200px track, the thumb sits 50px right
        // of left. A max of 0 pins the thumb at left instead of dividing by zero.
        float x = max > 0 ? left + (right - left) * value / max : left;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        // The unfilled part is drawn first in light grey, then the filled part and the thumb in
        // barColor.
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(barColor);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled slider declines the gesture, so the touches go to whatever view is behind
            // it.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft() + thumbRadius();
                float width = getWidth() - getPaddingRight() - thumbRadius() - left;
                // The inverse of onDraw's mapping: with left 16 and width 200, a touch at x=66
                // gives round(50/200*100)=25. Touches past either end are clamped just below.
                int newValue = width > 0 ? Math.round((event.getX() - left) / width * max) : 0;
                newValue = Math.max(0, Math.min(max, newValue));
                // The listener fires only on a real change, so a drag that stays on one value
                // reports it once.
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    if (listener != null) {
                        listener.onLevelChanged(value);
                    }
                }
                // Returning true for ACTION_DOWN is what keeps the following MOVE and UP events
                // coming to this view.
                return true;
            default:
                return true;
        }
    }
}
