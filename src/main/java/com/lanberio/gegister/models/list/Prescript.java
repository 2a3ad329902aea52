package com.lanberio.gegister.models.list;

import java.util.List;

/**
 * A page of the member's prescriptions (sent with X-Page-Fields: true). total is the number of
 * pages.
 */
public class Prescript {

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

    public static class ItemsEntity {

        private String id;
        private String createTime;
        private PatientEntity patient;
        /**
         * null while no medicine was ordered for this prescription ("待处理").
         */
        private MedicineOrderEntity medicineOrder;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public PatientEntity getPatient() {
            return patient;
        }

        public MedicineOrderEntity getMedicineOrder() {
            return medicineOrder;
        }

        public static class PatientEntity {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class MedicineOrderEntity {

            /**
             * 1 待支付, 2 已确认, 3 配药中, 4 已发货, 5 已完成.
             */
            private int fullStatus;

            public int getFullStatus() {
                return fullStatus;
            }
        }
    }
}
