package com.lanberio.gegister.models;

/**
 * A plain message reply, e.g. "YES" when a doctor is a favorite of the member.
 */
public class Msg {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
