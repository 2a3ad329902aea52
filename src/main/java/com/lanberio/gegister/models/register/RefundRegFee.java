/*
 * Carries four refund figures for a registration fee as plain doubles, each stored exactly as set.
 */
package com.lanberio.gegister.models.register;

import java.io.Serializable;

/**
 * No value is derived from another. refundAmount plus poundageAmount is not checked against
 * totalAmount, and refundRate is not recomputed, so callers must fill all four consistently.
 */
public class RefundRegFee implements Serializable {

  private double totalAmount;//挂号费
  private double refundAmount;//退款金额
  private double poundageAmount;//手续费
  private double refundRate;//退款率

  public void setTotalAmount(double totalAmount) {
    this.totalAmount = totalAmount;
  }

  public void setRefundAmount(double refundAmount) {
    this.refundAmount = refundAmount;
  }

  public void setPoundageAmount(double poundageAmount) {
    this.poundageAmount = poundageAmount;
  }

  public void setRefundRate(double refundRate) {
    this.refundRate = refundRate;
  }

  public double getTotalAmount() {
    return totalAmount;
  }

  public double getRefundAmount() {
    return refundAmount;
  }

  public double getPoundageAmount() {
    return poundageAmount;
  }

  public double getRefundRate() {
    return refundRate;
  }
}
