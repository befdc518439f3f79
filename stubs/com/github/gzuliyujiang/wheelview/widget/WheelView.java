// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview): a vertical list with the
// selected item in the middle, moved by dragging or by tapping an item.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private List<?> data = new ArrayList<>();
    private int currentPosition;
    private OnWheelChangedListener listener;
    private float downY;
    private int offset;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2.5f;
        touchSlop = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        currentPosition = 0;
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        currentPosition = position;
        invalidate();
    }

    public void setDefaultValue(Object value) {
        setDefaultPosition(data.indexOf(value));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f + offset;
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - currentPosition) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            paint.setColor(i == currentPosition ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = (int) (event.getY() - downY);
                if (!dragging && Math.abs(offset) > touchSlop) {
                    dragging = true;
                    if (listener != null) listener.onWheelScrollStateChanged(this, SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    if (listener != null) listener.onWheelScrolled(this, offset);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release snaps at once to the nearest item. There is no fling or settle animation
                // as in AndroidPicker's WheelView, so a fast swipe moves only as far as the finger
                // did.
                int steps = dragging
                        ? -Math.round(offset / itemHeight)
                        : Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                select(currentPosition + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                dragging = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int position) {
        offset = 0;
        currentPosition = Math.max(0, Math.min(data.size() - 1, position));
        invalidate();
        if (dragging) {
            dragging = false;
            if (listener != null) listener.onWheelScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
        if (listener != null) listener.onWheelSelected(this, currentPosition);
    }
}
