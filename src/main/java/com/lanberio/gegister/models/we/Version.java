package com.lanberio.gegister.models.we;

/**
 * The version record; description holds a SysVersion as JSON text.
 */
public class Version {

    private String description;

    public String getDescription() {
        return description;
    }
}
