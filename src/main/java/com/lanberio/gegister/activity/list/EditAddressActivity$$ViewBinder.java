/*
 * Connects EditAddressActivity's six annotated view fields to the views in its layout, and later
 * clears them. bind looks up each view by id in the source, casts it to the field's declared type
 * and assigns it. unbind sets every field back to null, so the activity must not use those views
 * after it runs.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so each id listed here must exist there.
    view = finder.findRequiredView(source, R.id.name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.area_layout, "field 'areaLayout'");
    target.areaLayout = finder.castView(view, R.id.area_layout, "field 'areaLayout'");
  }

  @Override
  public void unbind(T target) {
    target.et_name = null;
    target.et_phone = null;
    target.tv_area = null;
    target.et_address = null;
    target.add = null;
    target.areaLayout = null;
  }
}
