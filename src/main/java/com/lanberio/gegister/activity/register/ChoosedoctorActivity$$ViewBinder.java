package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Fills the activity's bound fields from its inflated layout. The field names used here must match
 * those in the activity.
 */
public class ChoosedoctorActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.ChoosedoctorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to its field type. The quoted field name
   * appears in the error when an id is not found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = (ImageView) finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = (View) finder.findRequiredView(source, R.id.title_edite, "field 'titleEdite'");
    target.titleEdite = (EditText) finder.castView(view, R.id.title_edite, "field 'titleEdite'");
    view = (View) finder.findRequiredView(source, R.id.cd_address, "field 'cdAddress'");
    target.cdAddress = (TextView) finder.castView(view, R.id.cd_address, "field 'cdAddress'");
    view = (View) finder.findRequiredView(source, R.id.cd_department, "field 'cdDepartment'");
    target.cdDepartment = (TextView) finder.castView(view, R.id.cd_department, "field 'cdDepartment'");
    view = (View) finder.findRequiredView(source, R.id.cd_title, "field 'cdTitle'");
    target.cdTitle = (TextView) finder.castView(view, R.id.cd_title, "field 'cdTitle'");
    view = (View) finder.findRequiredView(source, R.id.cd_choose, "field 'cdChoose'");
    target.cdChoose = (TextView) finder.castView(view, R.id.cd_choose, "field 'cdChoose'");
    // The field name differs from the layout id, so the message names the field, not the id.
    view = (View) finder.findRequiredView(source, R.id.cd_listView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.cd_listView, "field 'pullToRefreshListView'");
    view = (View) finder.findRequiredView(source, R.id.nodata_img, "field 'nodataImg'");
    target.nodataImg = (ImageView) finder.castView(view, R.id.nodata_img, "field 'nodataImg'");
  }

  /**
   * Clears every bound field so the target no longer holds references to its views.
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
