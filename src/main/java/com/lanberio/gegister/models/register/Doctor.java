/*
 * Holds one doctor's profile as plain mutable state: identity, clinic, department, titles, fees,
 * remaining count and a nested head record, each read and written through a matching getter and
 * setter with no checks or derived values. The nested static types ClinicEntity and HeadEntity
 * hold the clinic and head data that a Doctor points to. All three types implement Serializable,
 * so a Doctor can be written with java.io serialization together with its clinic and head objects.
 * Nothing ties the fields together, and the setters may be called in any order.
 */
package com.lanberio.gegister.models.register;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field changes that value, and bytes written by an
 * earlier build then fail to read back with InvalidClassException.
 */
public class Doctor implements Serializable{

  /**
   * Stored by reference. The clinicName field is a separate String that is not filled from this
   * object, so the two can disagree if only one of them is set.
   */
  private ClinicEntity clinic;
  private String        clinicName;
  private String        department;
  private String        detailedIntroduction;
  /**
   * Defaults to false until setEnabled is called. Its getter is named getEnabled rather than
   * isEnabled.
   */
  private boolean       enabled;
  private HeadEntity    head;
  private String        id;
  private String        introduction;
  /**
   * Kept apart from regFee and consultingFee. No code here copies or sums one into another, so a
   * caller must read the field that was actually filled.
   */
  private double        money;
  private String        name;
  private String        positionDesc;
  private String        position;
  private String        scope;
  private String        sex;
  /**
   * Primitive numbers such as this one, money and restRegNum read as 0 before their setters run,
   * so a zero cannot be told apart from an unset value.
   */
  private int           workingYear;

  private String honorary;//荣誉头衔
  private String expertField;//擅长领域

  /**
   * Plain int with no bounds, so a negative value passed to setRestRegNum is stored as is.
   */
  private int    restRegNum;//剩余号数
  private double regFee;//挂号费
  private double consultingFee;//咨询费
  private String firstWorkPoint;//第一个工作点
  private String departmentDesc;//科室描述
  /**
   * Initialised to an empty string, so getAreaCodeDesc returns "" rather than null on a fresh
   * object. Calling setAreaCodeDesc(null) still replaces it with null.
   */
  private String areaCodeDesc = "";//地区描述
  private String address;//详细地址

  /**
   * Separate from honorary above. Each has its own getter and setter, and neither is derived from
   * the other.
   */
  private String honoraryDesc;//荣誉头衔
  public String getHonoraryDesc() {
    return honoraryDesc;
  }

  public void setHonoraryDesc(String honoraryDesc) {
    this.honoraryDesc = honoraryDesc;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public double getRegFee() {
    return regFee;
  }

  public void setRegFee(double regFee) {
    this.regFee = regFee;
  }

  public double getConsultingFee() {
    return consultingFee;
  }

  public void setConsultingFee(double consultingFee) {
    this.consultingFee = consultingFee;
  }

  public String getFirstWorkPoint() {
    return firstWorkPoint;
  }

  public void setFirstWorkPoint(String firstWorkPoint) {
    this.firstWorkPoint = firstWorkPoint;
  }

  public String getDepartmentDesc() {
    return departmentDesc;
  }

  public void setDepartmentDesc(String departmentDesc) {
    this.departmentDesc = departmentDesc;
  }

  public String getAreaCodeDesc() {
    return areaCodeDesc;
  }

  public void setAreaCodeDesc(String areaCodeDesc) {
    this.areaCodeDesc = areaCodeDesc;
  }

  public int getRestRegNum() {
    return restRegNum;
  }

  public void setRestRegNum(int restRegNum) {
    this.restRegNum = restRegNum;
  }

  public String getHonorary() {
    return honorary;
  }

  public void setHonorary(String honorary) {
    this.honorary = honorary;
  }

  public String getExpertField() {
    return expertField;
  }

  public void setExpertField(String expertField) {
    this.expertField = expertField;
  }

  public void setClinic(ClinicEntity clinic) {
    this.clinic = clinic;
  }

  public void setClinicName(String clinicName) {
    this.clinicName = clinicName;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  public void setDetailedIntroduction(String detailedIntroduction) {
    this.detailedIntroduction = detailedIntroduction;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setHead(HeadEntity head) {
    this.head = head;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public void setMoney(double money) {
    this.money = money;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPositionDesc() {
    return positionDesc;
  }

  public void setPositionDesc(String positionDesc) {
    this.positionDesc = positionDesc;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setWorkingYear(int workingYear) {
    this.workingYear = workingYear;
  }

  public ClinicEntity getClinic() {
    return clinic;
  }

  public String getClinicName() {
    return clinicName;
  }

  public String getDepartment() {
    return department;
  }

  public String getDetailedIntroduction() {
    return detailedIntroduction;
  }

  public boolean getEnabled() {
    return enabled;
  }

  public HeadEntity getHead() {
    return head;
  }

  public String getId() {
    return id;
  }

  public String getIntroduction() {
    return introduction;
  }

  public double getMoney() {
    return money;
  }

  public String getName() {
    return name;
  }

  public String getPosition() {
    return position;
  }

  public String getScope() {
    return scope;
  }

  public String getSex() {
    return sex;
  }

  public int getWorkingYear() {
    return workingYear;
  }

  /**
   * Clinic data referenced by a Doctor. It is static, so it can be created without a Doctor
   * instance, and Serializable, so a Doctor holding one can be serialized.
   */
  public static class ClinicEntity implements Serializable {

    private String address;
    private String contact;
    /**
     * Kept as one unparsed String; nothing here splits or validates it.
     */
    private String coordinates;
    private String id;
    private String name;
    private String type;

    public void setAddress(String address) {
      this.address = address;
    }

    public void setContact(String contact) {
      this.contact = contact;
    }

    public void setCoordinates(String coordinates) {
      this.coordinates = coordinates;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getAddress() {
      return address;
    }

    public String getContact() {
      return contact;
    }

    public String getCoordinates() {
      return coordinates;
    }

    public String getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public String getType() {
      return type;
    }
  }

  /**
   * Data for the object stored in Doctor's head field: a path, content type, extension, key, file
   * name, md5 string and size. Every value is set and read verbatim.
   */
  public static class HeadEntity implements Serializable {

    private String absolutePath;
    private String contentType;
    private String description;
    private String ext;
    private String fileDetailKey;
    private String fileName;
    /**
     * Stored as given; nothing here computes it or checks it against any file.
     */
    private String md5;
    /**
     * An int, so a size above Integer.MAX_VALUE cannot be held here.
     */
    private int    size;

    public void setAbsolutePath(String absolutePath) {
      this.absolutePath = absolutePath;
    }

    public void setContentType(String contentType) {
      this.contentType = contentType;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setExt(String ext) {
      this.ext = ext;
    }

    public void setFileDetailKey(String fileDetailKey) {
      this.fileDetailKey = fileDetailKey;
    }

    public void setFileName(String fileName) {
      this.fileName = fileName;
    }

    public void setMd5(String md5) {
      this.md5 = md5;
    }

    public void setSize(int size) {
      this.size = size;
    }

    public String getAbsolutePath() {
      return absolutePath;
    }

    public String getContentType() {
      return contentType;
    }

    public String getDescription() {
      return description;
    }

    public String getExt() {
      return ext;
    }

    public String getFileDetailKey() {
      return fileDetailKey;
    }

    public String getFileName() {
      return fileName;
    }

    public String getMd5() {
      return md5;
    }

    public int getSize() {
      return size;
    }
  }
}
