package com.lanberio.gegister.models.we;

import java.util.List;

/**
 * A page of the member's consultations (sent with X-Page-Fields: true). total is the number of
 * pages.
 */
public class Consultion {

    private int total;
    private List<ItemsEntity> items;

    public int getTotal() {
        return total;
    }

    /**
     * The list itself, not a copy: the adapter appends pages to it and removes deleted rows.
     */
    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One consultation. It is also the answer to a delete (of a consultation or a prescription),
     * where only the id is read.
     */
    public static class ItemsEntity {

        private String id;
        private String description;
        private String createTime;
        private String patientName;
        /**
         * 1 to be paid; 2 and 3 open the chat; 4, 5 and 6 are closed states.
         */
        private int fullStatus;
        private String fullStatusName;
        private DoctorEntity doctor;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPatientName() {
            return patientName;
        }

        public int getFullStatus() {
            return fullStatus;
        }

        public String getFullStatusName() {
            return fullStatusName;
        }

        public DoctorEntity getDoctor() {
            return doctor;
        }

        public static class DoctorEntity {

            private String name;
            private String positionDesc;

            public String getName() {
                return name;
            }

            public String getPositionDesc() {
                return positionDesc;
            }
        }
    }
}
