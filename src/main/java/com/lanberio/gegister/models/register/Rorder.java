/*
 * Holds a flat order record. It covers who created and modified the order and when, order and
 * payment state, amounts and the booked time. It also holds the patient's id, name, phone and id
 * card, plus several String or boolean flags. It shares many field names with RegisterOrder but
 * has no nested doctor or invoice and no derived values; every member is a plain getter or setter.
 */
package com.lanberio.gegister.models.register;

/**
 * Unlike RegisterOrder, this class does not implement Serializable, so java.io serialization of a
 * Rorder fails with NotSerializableException.
 */
public class Rorder {

  private String creator;
  private String createTime;
  private String modifier;
  private String modifyTime;
  private String id;
  /**
   * The sn field is held separately from id. Neither is generated here, and both start null.
   */
  private String sn;
  private String status;
  private String paymentStatus;
  private String source;
  /**
   * Amounts are doubles stored as given, and no check ties refundAmount to totalAmount.
   */
  private double totalAmount;
  private double refundAmount;
  private String doctorTimeId;
  private String time;
  private String periodTime;
  private String address;
  private String doctorName;
  private String clinicId;
  /**
   * The patientId, patientName, phone and idCard fields are independent Strings with no format
   * checks here.
   */
  private String patientId;
  private String patientName;
  private String phone;
  private String idCard;
  /**
   * Defaults to false. Its accessor names are built from the field name (setPresciptionFlag,
   * isPresciptionFlag), so renaming the field means renaming both accessors.
   */
  private boolean presciptionFlag;
  /**
   * A String rather than a boolean, so callers compare its text, and nothing here limits which
   * values it takes.
   */
  private String  delFlag;
  private String  invoiceApplyStatus;
  /**
   * Two separate comment indicators exist: this boolean and canCommentFlag below. They are set
   * independently, and nothing here derives one from the other.
   */
  private boolean isComment;
  private String  canCommentFlag;
  /**
   * The minutes and type fields are kept as Strings with no parsing or allowed-value check.
   */
  private String  minutes;
  private String  type;

  public void setCreator(String creator) {
    this.creator = creator;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setModifier(String modifier) {
    this.modifier = modifier;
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

  public void setDoctorName(String doctorName) {
    this.doctorName = doctorName;
  }

  public void setClinicId(String clinicId) {
    this.clinicId = clinicId;
  }

  public void setPatientId(String patientId) {
    this.patientId = patientId;
  }

  public void setPatientName(String patientName) {
    this.patientName = patientName;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setIdCard(String idCard) {
    this.idCard = idCard;
  }

  public void setPresciptionFlag(boolean presciptionFlag) {
    this.presciptionFlag = presciptionFlag;
  }

  public void setDelFlag(String delFlag) {
    this.delFlag = delFlag;
  }

  public void setInvoiceApplyStatus(String invoiceApplyStatus) {
    this.invoiceApplyStatus = invoiceApplyStatus;
  }

  /**
   * The paired getter is isIsComment(), so both accessors describe a bean property named
   * isComment.
   */
  public void setIsComment(boolean isComment) {
    this.isComment = isComment;
  }

  public void setCanCommentFlag(String canCommentFlag) {
    this.canCommentFlag = canCommentFlag;
  }

  public void setMinutes(String minutes) {
    this.minutes = minutes;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getCreator() {
    return creator;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getModifier() {
    return modifier;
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

  public String getDoctorName() {
    return doctorName;
  }

  public String getClinicId() {
    return clinicId;
  }

  public String getPatientId() {
    return patientId;
  }

  public String getPatientName() {
    return patientName;
  }

  public String getPhone() {
    return phone;
  }

  public String getIdCard() {
    return idCard;
  }

  public boolean isPresciptionFlag() {
    return presciptionFlag;
  }

  public String getDelFlag() {
    return delFlag;
  }

  public String getInvoiceApplyStatus() {
    return invoiceApplyStatus;
  }

  /**
   * Returns false until setIsComment(true) is called.
   */
  public boolean isIsComment() {
    return isComment;
  }

  public String getCanCommentFlag() {
    return canCommentFlag;
  }

  public String getMinutes() {
    return minutes;
  }

  public String getType() {
    return type;
  }
}
