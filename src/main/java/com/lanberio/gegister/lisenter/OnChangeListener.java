/*
 * Callback receiving new data of type T together with a message string.
 */
package com.lanberio.gegister.lisenter;

public interface OnChangeListener<T> {
    void onDataChanged(T data,String msg);

}
