/*
 * Callback receiving either new data of type T or an error code and message.
 */
package com.lanberio.gegister.lisenter;

public interface UiDataListener<T> {
    void onDataChanged(T data);

    void onErrorHappened(String code, String msg);
}
