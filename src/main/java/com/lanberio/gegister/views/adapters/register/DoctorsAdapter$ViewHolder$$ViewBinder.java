/*
 * Binds the seven views of a doctor list row to the matching fields of DoctorsAdapter.ViewHolder,
 * and clears them again. bind finds each view by id in the source through the ButterKnife finder
 * and casts it to the type of its field. unbind drops every reference so that the holder no longer
 * keeps the row's views.
 */
package com.lanberio.gegister.views.adapters.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class DoctorsAdapter$ViewHolder$$ViewBinder<T extends com.lanberio.gegister.views.adapters.register.DoctorsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, so a row layout that lacks any of these ids fails here
   * instead of leaving a null field. The quoted field name is only the description used in that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_home_pic, "field 'viewHomePic'");
    target.viewHomePic = finder.castView(view, R.id.view_home_pic, "field 'viewHomePic'");
    view = finder.findRequiredView(source, R.id.home_list_name, "field 'homeListName'");
    target.homeListName = finder.castView(view, R.id.home_list_name, "field 'homeListName'");
    view = finder.findRequiredView(source, R.id.home_list_type, "field 'homeListType'");
    target.homeListType = finder.castView(view, R.id.home_list_type, "field 'homeListType'");
    view = finder.findRequiredView(source, R.id.home_list_duty, "field 'homeListDuty'");
    target.homeListDuty = finder.castView(view, R.id.home_list_duty, "field 'homeListDuty'");
    view = finder.findRequiredView(source, R.id.home_list_hospital, "field 'homeListHospital'");
    target.homeListHospital = finder.castView(view, R.id.home_list_hospital, "field 'homeListHospital'");
    view = finder.findRequiredView(source, R.id.home_list_address, "field 'homeListAddress'");
    target.homeListAddress = finder.castView(view, R.id.home_list_address, "field 'homeListAddress'");
    view = finder.findRequiredView(source, R.id.home_list_department, "field 'homeListDepartment'");
    target.homeListDepartment = finder.castView(view, R.id.home_list_department, "field 'homeListDepartment'");
  }

  /**
   * Nulls exactly the seven fields that bind assigns. A field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.viewHomePic = null;
    target.homeListName = null;
    target.homeListType = null;
    target.homeListDuty = null;
    target.homeListHospital = null;
    target.homeListAddress = null;
    target.homeListDepartment = null;
  }
}
