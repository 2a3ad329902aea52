/*
 * Stand-in for the unserved library com.baoyz.swipemenulistview (SwipeMenuListView), written from
 * the callers in this tree: a ListView whose rows open a menu of buttons on a sideways swipe.
 * Without a menu creator it is a plain ListView.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {
    /** A swipe to the left opens the menu, the only direction (the tree also passes the literal 1). */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        /**
         * @param position the row's adapter position
         * @param index    the tapped item's index in the menu
         * @return false to close the menu after the tap
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;

    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    private MenuAdapter menuAdapter;
    private SwipeRow openRow;
    private int openPosition = INVALID_POSITION;

    /**
     * This stub has only the constructor used when inflating from a layout; the library's list can
     * also be built from a Context alone or with a style attribute.
     */
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    /** The callers ask for DIRECTION_LEFT only, which is always on: a left swipe opens the menu. */
    public void setSwipeDirection(int direction) {
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeMenu();
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                if (openRow != null && !isInOpenMenu((int) downX, (int) downY)) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && downPosition != INVALID_POSITION) {
                    float dx = Math.abs(ev.getX() - downX);
                    if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        swiping = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // The list and the row stop handling this gesture (no click, no scroll).
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // The menu appears at once on release after any leftward swipe past the touch
                    // slop, however short the swipe. In the library the menu slides with the
                    // finger, and it opens only when dragged past half its width or flung;
                    // otherwise it springs back.
                    if (ev.getX() < downX) {
                        openMenu(downPosition);
                    } else if (openRow != null) {
                        closeMenu();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isInOpenMenu(int x, int y) {
        if (openRow.menuView.getVisibility() != VISIBLE) {
            return false;
        }
        Rect r = new Rect();
        openRow.menuView.getHitRect(r);
        r.offset(openRow.getLeft(), openRow.getTop());
        return r.contains(x, y);
    }

    /** Builds the row's menu with the creator and shows it over the row's end. */
    private void openMenu(int listPosition) {
        View child = getChildAt(listPosition - getFirstVisiblePosition());
        if (!(child instanceof SwipeRow)) {
            return;
        }
        if (openRow != null) {
            closeMenu();
        }
        final int position = listPosition - getHeaderViewsCount();
        // Here the creator runs each time a row opens, whereas the library builds a row's menu
        // when the adapter first creates that row's view.
        final SwipeMenu menu = new SwipeMenu(menuAdapter.inner.getItemViewType(position));
        menuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return;
        }
        SwipeRow row = (SwipeRow) child;
        row.menuView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            button.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        closeMenu();
                    }
                }
            });
            row.menuView.addView(button);
        }
        row.menuView.setVisibility(VISIBLE);
        openRow = row;
        openPosition = position;
    }

    private void closeMenu() {
        if (openRow != null) {
            // The menu is hidden at once, where the library animates it closed.
            openRow.menuView.setVisibility(GONE);
            openRow.menuView.removeAllViews();
            openRow = null;
            openPosition = INVALID_POSITION;
        }
    }

    /** A row: the adapter's view, with the menu laid over its end while open. */
    private static class SwipeRow extends FrameLayout {
        View content;
        final LinearLayout menuView;

        SwipeRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.END));
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LayoutParams frameLp = lp == null
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(lp.width, lp.height);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0, frameLp);
            content = view;
        }
    }

    /** Hands the caller's adapter to the list, wrapping each row when a menu creator is set. */
    private class MenuAdapter implements WrapperListAdapter {
        final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (menuCreator == null) {
                View old = convertView instanceof SwipeRow ? ((SwipeRow) convertView).content : convertView;
                return inner.getView(position, old, parent);
            }
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            if (row == openRow && row != null && position != openPosition) {
                closeMenu();
            }
            View oldContent = row != null ? row.content : convertView;
            View content = inner.getView(position, oldContent, parent);
            if (row == null) {
                row = new SwipeRow(getContext());
            }
            row.setContent(content);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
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
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
