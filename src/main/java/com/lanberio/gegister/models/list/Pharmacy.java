package com.lanberio.gegister.models.list;

import java.util.List;

/**
 * A page of pharmacies (sent with X-Page-Fields: true). total is the number of pages.
 */
public class Pharmacy {

    private int total;
    private List<ItemsEntity> items;

    public int getTotal() {
        return total;
    }

    /**
     * The list itself, not a copy: the adapter appends the next page to it.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {

        private String name;
        private String address;
        private String phone;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }
}
