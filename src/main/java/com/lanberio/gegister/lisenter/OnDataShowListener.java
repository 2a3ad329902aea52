/*
 * Callback told through a single boolean flag whether something is selected.
 */
package com.lanberio.gegister.lisenter;

public interface OnDataShowListener {

    void onShow(boolean isSelect);
}
