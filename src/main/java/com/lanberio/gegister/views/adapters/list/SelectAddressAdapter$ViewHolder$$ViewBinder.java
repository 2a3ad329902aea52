/*
 * Connects a SelectAddressAdapter.ViewHolder to its row view. bind looks up the required views
 * with ids name, tell, tv_default, select and address and casts each to its holder field's type,
 * so select arrives as an ImageView and the others as TextViews. A missing id makes
 * findRequiredView fail with the quoted field name. unbind nulls all five fields.
 */
package com.lanberio.gegister.views.adapters.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class SelectAddressAdapter$ViewHolder$$ViewBinder<T extends SelectAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tell, "field 'tell'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.tell = null;
    target.tvDefault = null;
    target.select = null;
    target.address = null;
  }
}
