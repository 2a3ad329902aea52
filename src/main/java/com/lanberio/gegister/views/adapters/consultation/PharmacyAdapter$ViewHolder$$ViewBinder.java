/*
 * Binds the five views of a pharmacy row to a PharmacyAdapter.ViewHolder, finding each id in the
 * source view and casting it to the field's type. unbind nulls the same fields again.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class PharmacyAdapter$ViewHolder$$ViewBinder<T extends PharmacyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a row layout lacking any of these five ids makes bind throw.
    view = finder.findRequiredView(source, R.id.phm_money, "field 'phmMoney'");
    target.phmMoney = finder.castView(view, R.id.phm_money, "field 'phmMoney'");
    view = finder.findRequiredView(source, R.id.phm_name, "field 'phmName'");
    target.phmName = finder.castView(view, R.id.phm_name, "field 'phmName'");
    view = finder.findRequiredView(source, R.id.phm_img, "field 'phmImg'");
    target.phmImg = finder.castView(view, R.id.phm_img, "field 'phmImg'");
    view = finder.findRequiredView(source, R.id.phm_address, "field 'phmAddress'");
    target.phmAddress = finder.castView(view, R.id.phm_address, "field 'phmAddress'");
    view = finder.findRequiredView(source, R.id.phm_phone, "field 'phmPhone'");
    target.phmPhone = finder.castView(view, R.id.phm_phone, "field 'phmPhone'");
  }

  /**
   * After unbind the holder's fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.phmMoney = null;
    target.phmName = null;
    target.phmImg = null;
    target.phmAddress = null;
    target.phmPhone = null;
  }
}
