/*
 * Copies four views from the inflated layout into the matching PharmacyActivity fields. bind looks
 * each view up by id, then casts it to the field's type. ButterKnife's findRequiredView throws
 * when the id is absent, and castView throws when the view has another type, so the quoted field
 * names appear in those errors.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PharmacyActivity$$ViewBinder<T extends PharmacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pharmacy_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pharmacy_list, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.cd_address_one, "field 'cdAddressOne'");
    target.cdAddressOne = finder.castView(view, R.id.cd_address_one, "field 'cdAddressOne'");
    view = finder.findRequiredView(source, R.id.cd_address_two, "field 'cdAddressTwo'");
    target.cdAddressTwo = finder.castView(view, R.id.cd_address_two, "field 'cdAddressTwo'");
    view = finder.findRequiredView(source, R.id.cd_address_three, "field 'cdAddressThree'");
    target.cdAddressThree = finder.castView(view, R.id.cd_address_three, "field 'cdAddressThree'");
  }

  /**
   * Nulls each bound field so the target stops holding the views once unbound.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.cdAddressOne = null;
    target.cdAddressTwo = null;
    target.cdAddressThree = null;
  }
}
