/*
 * Stand-in for the unserved Umeng share SDK (com.umeng.socialize), written from HealthActivity,
 * OnShareLisenter and the share popup's four targets: the platforms to share to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
