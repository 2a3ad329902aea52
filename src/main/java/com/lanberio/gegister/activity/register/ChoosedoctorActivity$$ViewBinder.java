/*
 * Looks up each of eight required views in the source by resource id and stores it, cast to the
 * field's type, into the matching package-visible field of a ChoosedoctorActivity. unbind sets the
 * same eight fields back to null. The quoted string with each id names the field so the finder can
 * report which view was missing.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ChoosedoctorActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.ChoosedoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.title_edite, "field 'titleEdite'");
    target.titleEdite = finder.castView(view, R.id.title_edite, "field 'titleEdite'");
    view = finder.findRequiredView(source, R.id.cd_address, "field 'cdAddress'");
    target.cdAddress = finder.castView(view, R.id.cd_address, "field 'cdAddress'");
    view = finder.findRequiredView(source, R.id.cd_department, "field 'cdDepartment'");
    target.cdDepartment = finder.castView(view, R.id.cd_department, "field 'cdDepartment'");
    view = finder.findRequiredView(source, R.id.cd_title, "field 'cdTitle'");
    target.cdTitle = finder.castView(view, R.id.cd_title, "field 'cdTitle'");
    view = finder.findRequiredView(source, R.id.cd_choose, "field 'cdChoose'");
    target.cdChoose = finder.castView(view, R.id.cd_choose, "field 'cdChoose'");
    // The field name differs from the id here: cd_listView feeds pullToRefreshListView, whose
    // inner list the activity uses for swipe menus.
    view = finder.findRequiredView(source, R.id.cd_listView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.cd_listView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  /**
   * Clears every field bound above so the target stops holding the views; it must name the same
   * fields as bind.
   */
  @Override public void unbind(T target) {
    target.leftImg = null;
    target.titleEdite = null;
    target.cdAddress = null;
    target.cdDepartment = null;
    target.cdTitle = null;
    target.cdChoose = null;
    target.pullToRefreshListView = null;
    target.nodataImg = null;
  }
}
