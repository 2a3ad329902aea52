/*
 * Stand-in for the unserved library com.handmark.pulltorefresh.library (pull-to-refresh), written
 * from the callers in this tree: here the refreshable view is a SwipeMenuListView. Android list
 * attributes given on the XML element (divider, selector...) go to that inner list.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class PullToRefreshListView extends PullToRefreshBase<SwipeMenuListView> {
    private OnLastItemVisibleListener onLastItemVisibleListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        InnerList list = new InnerList(context, attrs);
        // The XML id and visibility belong to this view, not to the inner list.
        list.setId(View.NO_ID);
        list.setVisibility(View.VISIBLE);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        SwipeMenuListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Called once each time the last row comes into view (see InnerList). */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    /**
     * The inner list watches its own scrolling to find the last row; a scroll listener that a caller
     * sets on it (e.g. an image loader's pause listener) is kept and still called.
     */
    private class InnerList extends SwipeMenuListView implements AbsListView.OnScrollListener {
        private OnScrollListener callerScrollListener;
        private boolean lastVisible;
        private boolean reported;
        private int lastTotal = -1;

        InnerList(Context context, AttributeSet attrs) {
            super(context, attrs);
            super.setOnScrollListener(this);
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            callerScrollListener = listener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (callerScrollListener != null) {
                callerScrollListener.onScrollStateChanged(view, scrollState);
            }
            // A drag that ends with the last row on screen (also when all rows fit).
            if (scrollState == SCROLL_STATE_IDLE && lastVisible) {
                report();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (callerScrollListener != null) {
                callerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            if (!lastVisible || totalItemCount != lastTotal) {
                reported = false;
            }
            lastTotal = totalItemCount;
            // The list was scrolled down until its last row came into view.
            boolean scrolled = firstVisibleItem > 0
                    || (getChildCount() > 0 && getChildAt(0).getTop() < getPaddingTop());
            if (lastVisible && scrolled) {
                report();
            }
        }

        private void report() {
            if (!reported) {
                reported = true;
                if (onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }
        }
    }
}
