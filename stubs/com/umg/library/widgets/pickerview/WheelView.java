// Stand-in for the umg library's WheelView: a picker wheel that shows its items around the selected one and
// reports the item that a vertical drag settles on.
package com.umg.library.widgets.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.umg.library.widgets.pickerview.adapter.WheelAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private boolean cyclic = true;
    private String label;
    private int currentItem;
    private OnItemSelectedListener listener;
    private float downY, offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Shown after the selected item. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = count() == 0 ? index : cyclic ? Math.floorMod(index, count()) : Math.max(0, Math.min(count() - 1, index));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), center = getHeight() / 2f + paint.getTextSize() / 3;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count() > 0) index = Math.floorMod(index, count());
            if (index < 0 || index >= count()) continue;
            String text = String.valueOf(adapter.getItem(index));
            paint.setColor(i == 0 && Math.abs(offset) < h / 2 ? 0xFF222222 : 0xFFAAAAAA);
            canvas.drawText(i == 0 && label != null ? text + " " + label : text, getWidth() / 2f, center + i * h + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag here snaps to the nearest item at once, and the listener hears of it on
                // release; the library also scrolls on a fling, settles with an animation, and
                // reports the item after the scroll stops.
                int steps = Math.round(-offset / itemHeight());
                offset = 0;
                setCurrentItem(currentItem + steps);
                if (listener != null) listener.onItemSelected(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
