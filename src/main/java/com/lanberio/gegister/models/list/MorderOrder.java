/*
 * Mutable bean describing one order: timestamps, ids, status strings, amounts, shipping contact
 * and address, and linked registration, prescription and doctor. Every field has a getter and
 * setter that store or return the value unchanged, so nothing here checks that the amounts agree
 * or that statuses hold known values. It does not implement Serializable, unlike Medicine in the
 * same package.
 */
package com.lanberio.gegister.models.list;

public class MorderOrder {
    /**
     * createTime and modifyTime are kept as strings, so any format passed in is stored without
     * parsing.
     */
    private String createTime;
    private String modifyTime;
    /**
     * id and orderSn are separate string identifiers; neither is checked for null or uniqueness
     * here.
     */
    private String id;
    private String orderSn;
    /**
     * status, paymentStatus and shippingStatus are free strings rather than enums, so any value,
     * including null, is accepted.
     */
    private String status;
    private String paymentStatus;
    private String shippingStatus;
    /**
     * The four money fields start at 0.0; totalAmount is not computed from medicineAmount,
     * deliveryFee or deliveryAmount, so callers must set each one.
     */
    private double medicineAmount;
    private double totalAmount;
    /**
     * deliveryFlag defaults to false until setDeliveryFlag is called.
     */
    private boolean deliveryFlag;
    private String resultCode;
    /**
     * Shipping fields hold name, store, area description, address and two phone strings exactly as
     * supplied.
     */
    private String shipName;
    private String shipAreaStore;
    private String areaCodeDesc;
    private String shipAddressString;
    private String shipPhone;
    private String shipMobile;
    /**
     * patientRegistrationId and prescriptionId link the order to other records by string only.
     */
    private String patientRegistrationId;
    private String prescriptionId;
    private double deliveryFee;
    private double deliveryAmount;
    private String doctorName;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public void setMedicineAmount(double medicineAmount) {
        this.medicineAmount = medicineAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDeliveryFlag(boolean deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public void setShipAreaStore(String shipAreaStore) {
        this.shipAreaStore = shipAreaStore;
    }

    public void setAreaCodeDesc(String areaCodeDesc) {
        this.areaCodeDesc = areaCodeDesc;
    }

    public void setShipAddressString(String shipAddressString) {
        this.shipAddressString = shipAddressString;
    }

    public void setShipPhone(String shipPhone) {
        this.shipPhone = shipPhone;
    }

    public void setShipMobile(String shipMobile) {
        this.shipMobile = shipMobile;
    }

    public void setPatientRegistrationId(String patientRegistrationId) {
        this.patientRegistrationId = patientRegistrationId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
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

    public double getMedicineAmount() {
        return medicineAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * The boolean getter is named getDeliveryFlag rather than isDeliveryFlag, so code looking up
     * the property by accessor name must use this form.
     */
    public boolean getDeliveryFlag() {
        return deliveryFlag;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getShipName() {
        return shipName;
    }

    public String getShipAreaStore() {
        return shipAreaStore;
    }

    public String getAreaCodeDesc() {
        return areaCodeDesc;
    }

    public String getShipAddressString() {
        return shipAddressString;
    }

    public String getShipPhone() {
        return shipPhone;
    }

    public String getShipMobile() {
        return shipMobile;
    }

    public String getPatientRegistrationId() {
        return patientRegistrationId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public double getDeliveryAmount() {
        return deliveryAmount;
    }

    /**
     * doctorName accessors sit after the rest but behave like the others, returning null until
     * set.
     */
    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }


}
