/*
 * Stand-in for the unserved library com.handmark.pulltorefresh.library (pull-to-refresh), written
 * from the callers in this tree: a vertical layout of a header and a refreshable view; pulling
 * down while the view is at its top and releasing far enough calls the OnRefreshListener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub offers only PULL_FROM_START, and setMode below ignores its argument; the library's
     * Mode also covers pulling from the end, from both ends or not at all, and its setMode
     * switches between them.
     */
    public enum Mode {
        /** Pull down from the top of the view to refresh. */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final int RESET = 0, PULLING = 1, REFRESHING = 2;
    /** Finger travel is halved, as the header follows the finger with some resistance. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final Header header;
    private final int touchSlop;
    private final int refreshDistance;
    private OnRefreshListener<T> onRefreshListener;
    private int state = RESET;
    private boolean dragging;
    private float downX, downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new Header(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** PULL_FROM_START, the only mode, is always on. */
    public final void setMode(Mode mode) {
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Returns the single header itself, whereas the library returns a proxy that passes each call
     * on to the loading layouts of the current mode.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    /** Ends the refreshing state and hides the header. */
    public final void onRefreshComplete() {
        // The header is hidden at once here, whereas the library scrolls it back out of view with
        // an animation.
        setState(RESET, 0);
    }

    private boolean canStartPull(float dx, float dy) {
        return state != REFRESHING && dy > touchSlop
                && dy > Math.abs(dx) && isReadyForPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getX() - downX, ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return state != REFRESHING && isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getX() - downX, ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    setState(PULLING, pullDistance(ev));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (pullDistance(ev) >= refreshDistance) {
                        setState(REFRESHING, 0);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        setState(RESET, 0);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setState(RESET, 0);
                    return true;
                }
                return false;
        }
        return false;
    }

    private int pullDistance(MotionEvent ev) {
        return (int) Math.max(0, (ev.getY() - downY) / FRICTION);
    }

    private void setState(int newState, int distance) {
        state = newState;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (newState == RESET) {
            header.setVisibility(GONE);
            lp.height = 0;
        } else if (newState == PULLING) {
            header.setVisibility(VISIBLE);
            header.stateText.setText(distance >= refreshDistance ? "松开刷新" : "下拉刷新");
            lp.height = distance;
        } else {
            header.setVisibility(VISIBLE);
            header.stateText.setText("正在刷新...");
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        header.setLayoutParams(lp);
    }

    /** The header: the state text and the last-updated label. */
    private static class Header extends LinearLayout implements ILoadingLayout {
        final TextView stateText;
        final TextView labelText;

        Header(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            stateText = new TextView(context);
            stateText.setGravity(Gravity.CENTER);
            addView(stateText);
            labelText = new TextView(context);
            labelText.setGravity(Gravity.CENTER);
            labelText.setVisibility(GONE);
            addView(labelText);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            labelText.setText(label);
            labelText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }
    }
}
