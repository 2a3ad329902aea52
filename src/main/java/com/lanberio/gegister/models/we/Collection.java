package com.lanberio.gegister.models.we;

import com.lanberio.gegister.models.register.Doctor;

import java.util.List;

/**
 * A page of the member's favorite doctors (sent with X-Page-Fields: true). total is the number of
 * pages.
 */
public class Collection {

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

        private Doctor doctor;

        public Doctor getDoctor() {
            return doctor;
        }
    }
}
