/*
 * Single no-argument callback; the caller decides when onCheck fires.
 */
package com.lanberio.gegister.lisenter;

public interface OnLoginCheckListener {
    void onCheck();
}
