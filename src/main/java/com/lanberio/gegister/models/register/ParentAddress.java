package com.lanberio.gegister.models.register;

import com.lanberio.gegister.models.list.WeAddress;

import java.util.List;

/**
 * A page of areas (sent with X-Page-Fields: true); only its items are read.
 */
public class ParentAddress {

    private List<WeAddress.AreaEntity> items;

    /**
     * The list itself, not a copy: a "不限" entry may be put in front of it.
     */
    public List<WeAddress.AreaEntity> getItems() {
        return items;
    }

    public void setItems(List<WeAddress.AreaEntity> items) {
        this.items = items;
    }
}
