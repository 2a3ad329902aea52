/*
 * Serializable holder of an int err plus msg and ssid strings.
 */
package com.lanberio.gegister.models;

import java.io.Serializable;

public class BaseMode implements Serializable {
    public int err;
    public String msg;
    public String ssid;
}
