/*
 * Single no-argument callback; implementers decide what onCheck does.
 */
package com.lanberio.gegister.lisenter;

public interface OnVersionCheckListener {
	public void onCheck(); 
}
