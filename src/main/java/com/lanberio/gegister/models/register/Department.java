package com.lanberio.gegister.models.register;

import java.io.Serializable;
import java.util.List;

/**
 * A page of dictionary entries, here departments (sent with X-Page-Fields: true); only its items
 * are read.
 */
public class Department {

    private List<ItemsEntity> items;

    /**
     * The list itself, not a copy: adapters put a "不限" entry in front of it.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * One entry: the key is the filter value, the name is shown. It travels in Bundles, so it is
     * Serializable.
     */
    public static class ItemsEntity implements Serializable {

        private String key;
        private String name;

        public ItemsEntity() {
        }

        public ItemsEntity(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
