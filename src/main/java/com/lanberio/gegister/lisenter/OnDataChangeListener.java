/*
 * Callback receiving changed data of type T and its position index.
 */
package com.lanberio.gegister.lisenter;

public interface OnDataChangeListener<T> {
    void onDataChanged(T data, int position);
}
