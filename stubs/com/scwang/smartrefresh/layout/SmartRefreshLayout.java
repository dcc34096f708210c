// Stand-in for SmartRefreshLayout 1.0: wraps one scrolling view; an upward pull once that view is at its end asks the
// listener for more, once until finishLoadmore. No caller listens for pull-to-refresh, so none is offered; a spinner
// shows from autoRefresh or a load-more until the matching finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true, loading;
    private float downY;
    private ProgressBar spinner;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
    }

    @Override
    public void setEnableLoadmore(boolean enabled) {
        enableLoadmore = enabled;
    }

    public void autoRefresh() {
        showSpinner(Gravity.TOP);
    }

    @Override
    public void finishRefresh() {
        showSpinner(0);
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        showSpinner(0);
    }

    /** Shows the spinner at the top or bottom; 0 hides it. */
    private void showSpinner(int gravity) {
        if (spinner == null) {
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ((LayoutParams) spinner.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        spinner.setVisibility(gravity == 0 ? GONE : VISIBLE);
        spinner.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && enableLoadmore && !loading && loadmoreListener != null && getChildCount() > 0 && !getChildAt(0).canScrollVertically(1)) {
            loading = true;
            showSpinner(Gravity.BOTTOM);
            loadmoreListener.onLoadmore(this);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
