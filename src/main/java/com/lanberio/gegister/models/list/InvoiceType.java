package com.lanberio.gegister.models.list;

/**
 * One choice of invoice content: the key is sent, the name is shown.
 */
public class InvoiceType {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
