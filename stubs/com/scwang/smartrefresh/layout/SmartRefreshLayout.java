// Stand-in for SmartRefreshLayout 1 (not served by any registry): header child shown while
// refreshing, then the content; pulling down with the content at its top starts a refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout {

    private final int slop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the header and calls the listener at once; the library first animates the header into
     * view.
     */
    public void autoRefresh() {
        refreshing = true;
        showHeader(true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void finishRefresh() {
        refreshing = false;
        showHeader(false);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        showHeader(false);
    }

    // Takes the drag at the touch slop, before the list would start scrolling.
    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            onTouchEvent(e);
        }
        return action == MotionEvent.ACTION_MOVE && canPull() && e.getY() - downY > slop;
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && canPull() && e.getY() - downY > 3 * slop) {
            autoRefresh();
        }
        return true;
    }

    private boolean canPull() {
        return !refreshing && !getChildAt(1).canScrollVertically(-1);
    }

    private void showHeader(boolean show) {
        getChildAt(0).setVisibility(show ? VISIBLE : GONE);
    }
}
