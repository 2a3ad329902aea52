package com.lanberio.gegister.models;

/**
 * The service phone number; the number is the description.
 */
public class Tell {

    private String description;

    public String getDescription() {
        return description;
    }
}
