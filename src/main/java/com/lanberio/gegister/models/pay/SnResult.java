/*
 * Serializable record of a payment result: the sn and orderSn strings, trade number, payment
 * configuration, bank details, amounts, order type and a nested SourceEntity of transaction
 * response fields. The outer and nested classes are plain beans whose setters store values
 * unchanged and whose getters return them, with no checks or conversions. SourceEntity is a static
 * nested class, so it can be created without an SnResult and then attached through setSource.
 */
package com.lanberio.gegister.models.pay;

import java.io.Serializable;

public class SnResult implements Serializable {

    /**
     * sn and orderSn are separate String fields, both null until set.
     */
    private String sn;
    private String tradeNo;
    private String payConfigName;
    private String bankName;
    private String bankAccount;
    /**
     * totalAmount and paymentFee are doubles starting at 0.0; neither is computed from the other.
     */
    private double totalAmount;
    private double paymentFee;
    /**
     * orderType is a free string; no set of allowed values is enforced.
     */
    private String orderType;
    private String orderSn;
    /**
     * source holds the nested SourceEntity; because SnResult is Serializable, that class must also
     * implement Serializable, or serializing an SnResult with a non-null source would throw
     * NotSerializableException.
     */
    private SourceEntity source;
    /**
     * payConfigId is an int defaulting to 0, kept apart from the payConfigName string, and nothing
     * keeps the two consistent.
     */
    private int payConfigId;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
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

    public void setPaymentFee(double paymentFee) {
        this.paymentFee = paymentFee;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setSource(SourceEntity source) {
        this.source = source;
    }

    public void setPayConfigId(int payConfigId) {
        this.payConfigId = payConfigId;
    }

    public String getSn() {
        return sn;
    }

    public String getTradeNo() {
        return tradeNo;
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

    public double getPaymentFee() {
        return paymentFee;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    /**
     * getSource returns the held SourceEntity reference itself, or null if setSource was never
     * called.
     */
    public SourceEntity getSource() {
        return source;
    }

    public int getPayConfigId() {
        return payConfigId;
    }

    /**
     * Static, so it holds no reference to an enclosing SnResult, which lets it be built and
     * serialized on its own.
     */
    public static class SourceEntity implements Serializable {
        /**
         * All fifteen fields are Strings, including txnTime and version, so values are kept as
         * text without parsing or format checks.
         */
        private String accessType;
        private String bizType;
        private String certId;
        private String encoding;
        private String merId;
        private String orderId;
        /**
         * respCode and respMsg are stored as given; nothing here interprets the code or compares
         * it with any success value.
         */
        private String respCode;
        private String respMsg;
        private String signMethod;
        private String tn;
        private String txnSubType;
        private String txnTime;
        private String txnType;
        private String version;
        /**
         * signature and signMethod are only stored and returned; this class does no signing or
         * verification.
         */
        private String signature;

        public void setAccessType(String accessType) {
            this.accessType = accessType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setCertId(String certId) {
            this.certId = certId;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public void setSignMethod(String signMethod) {
            this.signMethod = signMethod;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }

        public void setTxnSubType(String txnSubType) {
            this.txnSubType = txnSubType;
        }

        public void setTxnTime(String txnTime) {
            this.txnTime = txnTime;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getAccessType() {
            return accessType;
        }

        public String getBizType() {
            return bizType;
        }

        public String getCertId() {
            return certId;
        }

        public String getEncoding() {
            return encoding;
        }

        public String getMerId() {
            return merId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRespCode() {
            return respCode;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public String getSignMethod() {
            return signMethod;
        }

        public String getTn() {
            return tn;
        }

        public String getTxnSubType() {
            return txnSubType;
        }

        public String getTxnTime() {
            return txnTime;
        }

        public String getTxnType() {
            return txnType;
        }

        public String getVersion() {
            return version;
        }

        public String getSignature() {
            return signature;
        }
    }
}
