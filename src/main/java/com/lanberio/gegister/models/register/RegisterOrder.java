/*
 * Models one registration order: ids and timestamps, amounts, the booked time, patient contact
 * details, an invoice, a list of registrations and a DoctorEntity holding doctor data. Apart from
 * getFullStatusName, every member is a plain getter or setter. That method turns the numeric
 * fullStatus into a text label and caches the label in a field. Writing an order that holds a
 * non-null Invoice or Registrations entries with java.io serialization works only if those types
 * are serializable too.
 */
package com.lanberio.gegister.models.register;

import com.lanberio.gegister.models.Invoice;

import java.io.Serializable;
import java.util.List;

public class RegisterOrder implements Serializable{

  private String createTime;
  private String modifyTime;
  private String id;
  private String sn;
  /**
   * The status and paymentStatus fields are free-form Strings set independently of the int
   * fullStatus, and nothing here keeps them in step.
   */
  private String status;
  private String paymentStatus;
  private String source;
  /**
   * The totalAmount and refundAmount fields are stored as given, and refundAmount is not bounded
   * by totalAmount.
   */
  private double totalAmount;
  private double refundAmount;
  private String doctorTimeId;
  private String time;
  private String periodTime;
  private String address;
  /**
   * The doctor and doctorName fields are separate. doctorName is not copied from doctor.getName(),
   * so both must be set if both are read.
   */
  private DoctorEntity doctor;
  private String doctorName;
  private String clinicId;
  private String patientName;
  private String patientPhone;
  private Invoice           invoice;//发票
  private boolean           isComment;//判断是否可以点评
  /**
   * A primitive, so it reads 0 before setFullStatus runs, and getFullStatusName maps 0 to the
   * default label.
   */
  private int fullStatus;//getFullStatus为该订单的实际状态
  /**
   * Has no setter. Its only writer is getFullStatusName, so the field is null until that getter is
   * first called.
   */
  private String fullStatusName;//getFullStatusName为该订单的实际状态描述

  /**
   * Stored by reference and returned as is; null until setRegistrations is called.
   */
  private List<Registrations> registrations;
  private boolean             alter;//该订单医生排班项目变更了


  public List<Registrations> getRegistrations() {
    return registrations;
  }

  public void setRegistrations(List<Registrations> registrations) {
    this.registrations = registrations;
  }

  public boolean isAlter() {
    return alter;
  }

  public void setAlter(boolean alter) {
    this.alter = alter;
  }

  public int getFullStatus() {
    return fullStatus;
  }

  /**
   * Changes only the number. fullStatusName keeps its old text until getFullStatusName is called
   * again.
   */
  public void setFullStatus(int fullStatus) {
    this.fullStatus = fullStatus;
  }

  /**
   * Recomputes the label from getFullStatus() on every call, stores it in fullStatusName and
   * returns it. Codes 1 to 8 each map to one fixed label. Any other value, including the default 0
   * or a negative number, takes the default branch. For example, fullStatus 6 yields "部分退款" and
   * fullStatus 9 yields "未知状态".
   */
  public String getFullStatusName() {
    switch (getFullStatus()){
      case 1:
        fullStatusName = "未支付";
        break;

      case 2:
        fullStatusName = "已支付";
        break;

      case 3:
        fullStatusName = "就诊中";
        break;

      case 4:
        fullStatusName = "已完成";
        break;

      case 5:
        fullStatusName = "已退款";
        break;

      case 6:
        fullStatusName = "部分退款";
        break;

      case 7:
        fullStatusName = "已过期";
        break;

      case 8:
        fullStatusName = "已取消";
        break;
      // Covers every value outside 1 to 8, so the method never returns null.
      default:
        fullStatusName = "未知状态";
        break;
    }

    return fullStatusName;
  }

  public boolean isComment() {
    return isComment;
  }

  public void setIsComment(boolean isComment) {
    this.isComment = isComment;
  }

  public String getPatientPhone() {
    return patientPhone;
  }

  public void setPatientPhone(String patientPhone) {
    this.patientPhone = patientPhone;
  }

  public Invoice getInvoice() {
    return invoice;
  }

  public void setInvoice(Invoice invoice) {
    this.invoice = invoice;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setModifyTime(String modifyTime) {
    this.modifyTime = modifyTime;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setSn(String sn) {
    this.sn = sn;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setPaymentStatus(String paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setTotalAmount(double totalAmount) {
    this.totalAmount = totalAmount;
  }

  public void setRefundAmount(double refundAmount) {
    this.refundAmount = refundAmount;
  }

  public void setDoctorTimeId(String doctorTimeId) {
    this.doctorTimeId = doctorTimeId;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setPeriodTime(String periodTime) {
    this.periodTime = periodTime;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setDoctor(DoctorEntity doctor) {
    this.doctor = doctor;
  }

  public void setDoctorName(String doctorName) {
    this.doctorName = doctorName;
  }

  public void setClinicId(String clinicId) {
    this.clinicId = clinicId;
  }

  public void setPatientName(String patientName) {
    this.patientName = patientName;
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

  public String getSn() {
    return sn;
  }

  public String getStatus() {
    return status;
  }

  public String getPaymentStatus() {
    return paymentStatus;
  }

  public String getSource() {
    return source;
  }

  public double getTotalAmount() {
    return totalAmount;
  }

  public double getRefundAmount() {
    return refundAmount;
  }

  public String getDoctorTimeId() {
    return doctorTimeId;
  }

  public String getTime() {
    return time;
  }

  public String getPeriodTime() {
    return periodTime;
  }

  public String getAddress() {
    return address;
  }

  public DoctorEntity getDoctor() {
    return doctor;
  }

  public String getDoctorName() {
    return doctorName;
  }

  public String getClinicId() {
    return clinicId;
  }

  public String getPatientName() {
    return patientName;
  }

  /**
   * Doctor data carried inside an order, with its own fields and no link to the Doctor class. It
   * is static, so it needs no enclosing order, and Serializable, so an order holding one can be
   * serialized.
   */
  public static class DoctorEntity implements Serializable{

    private String createTime;
    private String modifyTime;
    private String id;
    private String name;
    private String positionDesc;
    private String honoraryDesc;
    private String departmentDesc;
    private String sex;
    /**
     * Starts as an empty string, so getAreaCodeDesc returns "" rather than null until the setter
     * changes it.
     */
    private String areaCodeDesc = "";
    private String address;
    private String phone;
    /**
     * The clinicsId field here and clinicId on the order are separate, and no code keeps them
     * equal.
     */
    private String clinicsId;
    private String clinicName;
    /**
     * Defaults to 0 until setRegFee is called, and is not linked to the order's totalAmount.
     */
    private double regFee;


    public double getRegFee() {
      return regFee;
    }

    public void setRegFee(double regFee) {
      this.regFee = regFee;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
      this.modifyTime = modifyTime;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setPositionDesc(String positionDesc) {
      this.positionDesc = positionDesc;
    }

    public void setHonoraryDesc(String honoraryDesc) {
      this.honoraryDesc = honoraryDesc;
    }

    public void setDepartmentDesc(String departmentDesc) {
      this.departmentDesc = departmentDesc;
    }

    public void setSex(String sex) {
      this.sex = sex;
    }

    public void setAreaCodeDesc(String areaCodeDesc) {
      this.areaCodeDesc = areaCodeDesc;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }

    public void setClinicsId(String clinicsId) {
      this.clinicsId = clinicsId;
    }

    public void setClinicName(String clinicName) {
      this.clinicName = clinicName;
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

    public String getName() {
      return name;
    }

    public String getPositionDesc() {
      return positionDesc;
    }

    public String getHonoraryDesc() {
      return honoraryDesc;
    }

    public String getDepartmentDesc() {
      return departmentDesc;
    }

    public String getSex() {
      return sex;
    }

    public String getAreaCodeDesc() {
      return areaCodeDesc;
    }

    public String getAddress() {
      return address;
    }

    public String getPhone() {
      return phone;
    }

    public String getClinicsId() {
      return clinicsId;
    }

    public String getClinicName() {
      return clinicName;
    }
  }
}
