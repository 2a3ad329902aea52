package com.lanberio.gegister.models;

import java.io.Serializable;

/**
 * A member (the app's user) as the server sends it on login, registration and lookup. It is kept
 * as the logged-in user, so it and its details are Serializable.
 */
public class Member implements Serializable {

    private int id;
    private String username;
    /**
     * Sent back by the server; UpdatePwActivity compares the old password with it, and the stored
     * member logs in again with it.
     */
    private String password;
    /**
     * May be null when the member has no details yet.
     */
    private DetailsEntity details;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public DetailsEntity getDetails() {
        return details;
    }

    public static class DetailsEntity implements Serializable {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
