/*
 * Wraps one page of Doctor items together with its paging values. Each value is stored and
 * returned exactly as set, with no check that count, total or per_page agree with the items list.
 */
package com.lanberio.gegister.models.register;

import java.util.List;

/**
 * Unlike Doctor, this class does not implement Serializable, so java.io serialization of it fails
 * with NotSerializableException.
 */
public class DoctorInfor {

  private int count;
  private boolean     orderBySetted;
  private int         page;
  private int         per_page;
  private String      sort;
  private int         total;
  private List<Doctor> items;

  public void setCount(int count) {
    this.count = count;
  }

  public void setOrderBySetted(boolean orderBySetted) {
    this.orderBySetted = orderBySetted;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public void setPer_page(int per_page) {
    this.per_page = per_page;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show through
   * getItems. The items field is null until this is called.
   */
  public void setItems(List<Doctor> items) {
    this.items = items;
  }

  public int getCount() {
    return count;
  }

  public boolean getOrderBySetted() {
    return orderBySetted;
  }

  public int getPage() {
    return page;
  }

  public int getPer_page() {
    return per_page;
  }

  public String getSort() {
    return sort;
  }

  public int getTotal() {
    return total;
  }

  public List<Doctor> getItems() {
    return items;
  }


}
