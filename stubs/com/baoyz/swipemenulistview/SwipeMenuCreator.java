/*
 * Stand-in for the unserved library com.baoyz.swipemenulistview (SwipeMenuListView), written from
 * the callers in this tree: the creator that fills a row's swipe menu.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    /** Adds the items for one row; menu.getViewType() is the adapter's view type of that row. */
    void create(SwipeMenu menu);
}
