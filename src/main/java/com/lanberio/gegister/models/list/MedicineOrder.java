/*
 * Describes a prescription as read from the server: who it is for, the prescribing doctor, the
 * medicines with their dose count, the doctor's advice, and the order placed for it. Every field
 * has only a getter, so all values come from the parsed reply. The nested types hold just the
 * names and the order data that are read.
 */
package com.lanberio.gegister.models.list;

import com.lanberio.gegister.models.Invoice;

import java.util.List;

/**
 * A prescription together with the medicine order made for it.
 */
public class MedicineOrder {

    /**
     * Identifies the prescription; the order inside it has its own orderSn.
     */
    private String id;
    private String createTime;
    /**
     * e.g. "decoctionPieces".
     */
    private String medicineType;
    /**
     * Only the patient's and the doctor's names are held, each in its own small nested type.
     */
    private PatientEntity patient;
    private DoctorEntity doctor;
    /**
     * The prescribed medicines; Medicine is in this same package, so no import is needed.
     */
    private List<Medicine> medicines;
    /**
     * The number of doses (贴).
     */
    private int num;
    private String doctorAdvice;
    /**
     * null while no order was made.
     */
    private MedicineOrderEntity medicineOrder;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public PatientEntity getPatient() {
        return patient;
    }

    public DoctorEntity getDoctor() {
        return doctor;
    }

    public List<Medicine> getMedicines() {
        return medicines;
    }

    public int getNum() {
        return num;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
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

    public static class DoctorEntity {

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The order placed for this prescription, with its costs, shipping details, three separate
     * status strings and delivery number.
     */
    public static class MedicineOrderEntity {

        /**
         * The order's own serial number, distinct from the prescription id above.
         */
        private String orderSn;
        /**
         * When the order was made, as the server's string; the prescription has its own
         * createTime.
         */
        private String createTime;
        private String doctorName;
        /**
         * The money values are doubles exactly as the server sends them. This type adds nothing up
         * and does no rounding, so any total shown is the server's own.
         */
        private double medicineAmount;
        private double deliveryFee;
        private double decoctionFee;
        /**
         * The delivery discount, shown as a deduction.
         */
        private double deliveryAmount;
        private double totalAmount;
        /**
         * "Y" when the medicine is decocted.
         */
        private String decoctionFlag;
        /**
         * The receiver's name and mobile number, and the address as a single string.
         */
        private String shipName;
        private String shipMobile;
        private String shipAddressString;
        /**
         * "untreated", "expired", "cancelled" or "completed".
         */
        private String status;
        /**
         * "unpaid" or "paid".
         */
        private String paymentStatus;
        /**
         * "unshipped", "shipped" or "reshiped".
         */
        private String shippingStatus;
        /**
         * The delivery's number, kept apart from the order's orderSn.
         */
        private String deliveryNumber;
        /**
         * null when no invoice was asked for.
         */
        private Invoice invoice;

        public String getOrderSn() {
            return orderSn;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public double getMedicineAmount() {
            return medicineAmount;
        }

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public double getDecoctionFee() {
            return decoctionFee;
        }

        public double getDeliveryAmount() {
            return deliveryAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getDecoctionFlag() {
            return decoctionFlag;
        }

        public String getShipName() {
            return shipName;
        }

        public String getShipMobile() {
            return shipMobile;
        }

        public String getShipAddressString() {
            return shipAddressString;
        }

        public String getStatus() {
            return status;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public String getDeliveryNumber() {
            return deliveryNumber;
        }

        public Invoice getInvoice() {
            return invoice;
        }
    }
}
