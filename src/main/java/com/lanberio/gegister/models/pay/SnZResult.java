/*
 * Serializable payment record with the same sn, bank, amount and order fields as SnResult plus
 * type and status strings; every accessor stores or returns values unchanged.
 */
package com.lanberio.gegister.models.pay;

import java.io.Serializable;

public class SnZResult implements Serializable {

    private String sn;
    private String type;
    private String payConfigName;
    private String bankName;
    private String bankAccount;
    private double totalAmount;
    /**
     * paymentFee is an int here, unlike the double in SnResult, so code copying values between the
     * two must convert and can lose a fraction.
     */
    private int paymentFee;
    /**
     * status is a free string starting null; no allowed values are checked.
     */
    private String status;
    private String orderType;
    private String orderSn;
    /**
     * source is a plain String here rather than a nested object, so it carries no separate
     * transaction fields.
     */
    private String source;
    /**
     * payConfigId defaults to 0 until set and is not tied to payConfigName.
     */
    private int payConfigId;

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * type is separate from orderType; both are stored as given.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setPayConfigName(String payConfigName) {
        this.payConfigName = payConfigName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPaymentFee(int paymentFee) {
        this.paymentFee = paymentFee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPayConfigId(int payConfigId) {
        this.payConfigId = payConfigId;
    }

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }

    public String getPayConfigName() {
        return payConfigName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getPaymentFee() {
        return paymentFee;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getSource() {
        return source;
    }

    public int getPayConfigId() {
        return payConfigId;
    }
}
