/*
 * Four share actions, each taking a UMShareListener from the Umeng social SDK that reports the
 * share's outcome.
 */
package com.lanberio.gegister.lisenter;

import com.umeng.socialize.UMShareListener;

public interface OnShareLisenter {
    void onShareQQZone(UMShareListener umShareListener);

    void onShareQQ(UMShareListener umShareListener);

    void onShareWeixin(UMShareListener umShareListener);

    void onShareWeixinC(UMShareListener umShareListener);
}
