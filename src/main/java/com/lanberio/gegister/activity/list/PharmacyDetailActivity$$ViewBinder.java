/*
 * Copies seven views from the inflated layout into the matching PharmacyDetailActivity fields:
 * four text views, one image view and two buttons. bind looks each one up by id and casts it to
 * the field's type. unbind sets every field back to null.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class PharmacyDetailActivity$$ViewBinder<T extends PharmacyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife throws, naming the quoted field, when an id is missing from the layout or the view
   * found there has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.phm_left, "field 'phmLeft'");
    target.phmLeft = finder.castView(view, R.id.phm_left, "field 'phmLeft'");
    view = finder.findRequiredView(source, R.id.phm_right, "field 'phmRight'");
    target.phmRight = finder.castView(view, R.id.phm_right, "field 'phmRight'");
  }

  @Override public void unbind(T target) {
    target.phmMoney = null;
    target.phmName = null;
    target.phmImg = null;
    target.phmAddress = null;
    target.phmPhone = null;
    target.phmLeft = null;
    target.phmRight = null;
  }
}
