/*
 * Holds one doctor's time entries split into am, pm and night lists, each a List of the nested
 * AmTimeListEntity records. The outer doctorId and the doctorId inside each entry are separate
 * fields. Nothing here checks that they match, or that an entry's period fits the list it sits in.
 * The lists are stored and returned by reference and are null until set.
 */
package com.lanberio.gegister.models.register;

import java.io.Serializable;
import java.util.List;

public class NumberTime implements Serializable{

  private String        doctorId;
  /**
   * All three lists use AmTimeListEntity as their element type, including the pm and night lists.
   */
  private List<AmTimeListEntity> amTimeList;
  private List<AmTimeListEntity> pmTimeList;
  private List<AmTimeListEntity> nightTimeList;

  public void setDoctorId(String doctorId) {
    this.doctorId = doctorId;
  }

  public void setAmTimeList(List<AmTimeListEntity> amTimeList) {
    this.amTimeList = amTimeList;
  }

  public void setPmTimeList(List<AmTimeListEntity> pmTimeList) {
    this.pmTimeList = pmTimeList;
  }

  public void setNightTimeList(List<AmTimeListEntity> nightTimeList) {
    this.nightTimeList = nightTimeList;
  }

  public String getDoctorId() {
    return doctorId;
  }

  public List<AmTimeListEntity> getAmTimeList() {
    return amTimeList;
  }

  public List<AmTimeListEntity> getPmTimeList() {
    return pmTimeList;
  }

  public List<AmTimeListEntity> getNightTimeList() {
    return nightTimeList;
  }

  /**
   * A single time entry. It is static and Serializable, so lists of it can be serialized along
   * with a NumberTime.
   */
  public static class AmTimeListEntity implements Serializable {

    private String  id;
    private String  doctorId;
    private String  planId;
    /**
     * The date and period fields are raw Strings and are parsed nowhere in this class.
     */
    private String  date;
    private String  period;
    private boolean locked;
    private boolean expired;
    /**
     * The locked and expired fields default to false, and group defaults to 0, until their setters
     * run.
     */
    private int     group;

    public void setId(String id) {
      this.id = id;
    }

    public void setDoctorId(String doctorId) {
      this.doctorId = doctorId;
    }

    public void setPlanId(String planId) {
      this.planId = planId;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public void setPeriod(String period) {
      this.period = period;
    }

    public void setLocked(boolean locked) {
      this.locked = locked;
    }

    public void setExpired(boolean expired) {
      this.expired = expired;
    }

    public void setGroup(int group) {
      this.group = group;
    }

    public String getId() {
      return id;
    }

    public String getDoctorId() {
      return doctorId;
    }

    public String getPlanId() {
      return planId;
    }

    public String getDate() {
      return date;
    }

    public String getPeriod() {
      return period;
    }

    public boolean isLocked() {
      return locked;
    }

    public boolean isExpired() {
      return expired;
    }

    public int getGroup() {
      return group;
    }
  }
}
