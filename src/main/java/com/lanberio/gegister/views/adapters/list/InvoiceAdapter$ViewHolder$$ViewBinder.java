/*
 * Connects an InvoiceAdapter.ViewHolder to its row view: bind looks up the required view with id
 * invice_content_type and casts it into the holder's inviceContentType field, and unbind sets that
 * field back to null.
 */
package com.lanberio.gegister.views.adapters.list;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class InvoiceAdapter$ViewHolder$$ViewBinder<T extends InvoiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invice_content_type, "field 'inviceContentType'");
    target.inviceContentType = finder.castView(view, R.id.invice_content_type, "field 'inviceContentType'");
  }

  @Override public void unbind(T target) {
    target.inviceContentType = null;
  }
}
