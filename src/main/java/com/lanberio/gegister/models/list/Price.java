/*
 * Mutable set of double amounts for a price breakdown: one group of medicine, delivery, discount
 * and total fields, and a parallel group prefixed decoction. Each accessor stores or returns its
 * value unchanged, and every field starts at 0.0.
 */
package com.lanberio.gegister.models.list;

public class Price {
    private double medicineAmount;
    private double deliveryFee;
    /**
     * discount is stored as given; nothing here says whether it is a positive amount to subtract,
     * nor applies it to any total.
     */
    private double discount;
    /**
     * totalAmount and decoctionTotalAmount are independent fields, not sums of their groups:
     * setting medicineAmount 10.0 and deliveryFee 2.0 leaves totalAmount at 0.0 until it is set.
     */
    private double totalAmount;
    private double decoctionFee;
    private double decoctionDeliveryFee;
    private double decoctionDiscount;
    private double decoctionTotalAmount;

    public void setMedicineAmount(double medicineAmount) {
        this.medicineAmount = medicineAmount;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDecoctionFee(double decoctionFee) {
        this.decoctionFee = decoctionFee;
    }

    public void setDecoctionDeliveryFee(double decoctionDeliveryFee) {
        this.decoctionDeliveryFee = decoctionDeliveryFee;
    }

    public void setDecoctionDiscount(double decoctionDiscount) {
        this.decoctionDiscount = decoctionDiscount;
    }

    public void setDecoctionTotalAmount(double decoctionTotalAmount) {
        this.decoctionTotalAmount = decoctionTotalAmount;
    }

    public double getMedicineAmount() {
        return medicineAmount;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getDecoctionFee() {
        return decoctionFee;
    }

    public double getDecoctionDeliveryFee() {
        return decoctionDeliveryFee;
    }

    public double getDecoctionDiscount() {
        return decoctionDiscount;
    }

    public double getDecoctionTotalAmount() {
        return decoctionTotalAmount;
    }
}
