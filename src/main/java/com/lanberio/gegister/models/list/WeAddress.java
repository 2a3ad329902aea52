package com.lanberio.gegister.models.list;

import java.io.Serializable;

/**
 * Holds the area type used by the address pickers, invoices and addresses.
 */
public class WeAddress {

    /**
     * One area (province, city or district). It travels in Bundles, so it is Serializable.
     */
    public static class AreaEntity implements Serializable {

        private String id;
        private String name;
        /**
         * The full label, e.g. province, city and district together.
         */
        private String displayName;

        public AreaEntity() {
        }

        public AreaEntity(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
