/*
 * Stand-in for the unserved library com.handmark.pulltorefresh.library (pull-to-refresh), written
 * from the callers in this tree: the header shown above the list while pulling and refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Shows the label (the callers pass the time of the last refresh) in the header. */
    void setLastUpdatedLabel(CharSequence label);
}
