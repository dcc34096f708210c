// Stand-in for the umg library's SwipeMenuListView: a ListView whose rows show their menu when swiped left.
package com.umg.library.widgets.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Each row is the adapter's view with the menu laid over its right end, hidden until the row is swiped
 * left; a swipe right or a tap on a menu item hides it again.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX, downY;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
        } else if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            swiping = true;
            int position = pointToPosition((int) downX, (int) downY);
            View row = getChildAt(position - getFirstVisiblePosition());
            // The menu appears or hides at once, without following the finger; the library slides
            // it open and closed with an animation.
            if (row instanceof Row) ((Row) row).showMenu(ev.getX() < downX && swipeEnabled(position));
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping || super.onTouchEvent(ev);
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY);
    }

    private boolean swipeEnabled(int position) {
        ListAdapter adapter = ((RowAdapter) getAdapter()).inner;
        return position != INVALID_POSITION
                && (!(adapter instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position));
    }

    /** A row: the adapter's view, with the menu over its right end. */
    private class Row extends FrameLayout {
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int position;

        Row(Context context) {
            super(context);
            if (menuCreator != null) menuCreator.create(menu);
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                button.setBackground(item.background);
                int index = i;
                button.setOnClickListener(v -> {
                    // The menu always hides on a tap here, and the listener's result is ignored;
                    // in the library, a true result keeps the menu open.
                    showMenu(false);
                    if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(position, menu, index);
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(GONE);
        }

        void bind(View content, int position) {
            this.position = position;
            if (getChildCount() == 0 || getChildAt(0) != content) {
                removeAllViews();
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            }
            showMenu(false);
        }

        void showMenu(boolean show) {
            menuView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter so that each row can carry its menu. */
    private class RowAdapter extends BaseAdapter {
        final ListAdapter inner;

        RowAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.bind(inner.getView(position, row.getChildCount() > 0 ? row.getChildAt(0) : null, row), position);
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }
    }
}
