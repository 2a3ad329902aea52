/*
 * Groups a fee, a doctor id, a date-time string and a key as plain mutable fields, with no
 * validation or formatting.
 */
package com.lanberio.gegister.models.register;

import java.io.Serializable;

public class RegGrcode implements Serializable {

  private double regFee;
  private String doctorId;
  /**
   * An unparsed String; no date format is enforced here.
   */
  private String datetime;
  private String key;

  public double getRegFee() {
    return regFee;
  }

  public void setRegFee(double regFee) {
    this.regFee = regFee;
  }

  public void setDoctorId(String doctorId) {
    this.doctorId = doctorId;
  }

  public void setDatetime(String datetime) {
    this.datetime = datetime;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getDoctorId() {
    return doctorId;
  }

  public String getDatetime() {
    return datetime;
  }

  public String getKey() {
    return key;
  }
}
