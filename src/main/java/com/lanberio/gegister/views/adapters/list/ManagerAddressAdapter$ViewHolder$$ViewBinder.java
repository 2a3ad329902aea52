/*
 * Connects a ManagerAddressAdapter.ViewHolder to its row view. bind finds each required view by id
 * (name, tell, address, set_address, edite and delete, in that order) and casts it to the type of
 * the matching holder field. findRequiredView is given the field name for its error message when
 * an id is absent. unbind sets all six fields back to null, so the holder no longer references the
 * views.
 */
package com.lanberio.gegister.views.adapters.list;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ManagerAddressAdapter$ViewHolder$$ViewBinder<T extends ManagerAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tell, "field 'tell'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.set_address, "field 'setAddress'");
    target.setAddress = finder.castView(view, R.id.set_address, "field 'setAddress'");
    view = finder.findRequiredView(source, R.id.edite, "field 'edite'");
    target.edite = finder.castView(view, R.id.edite, "field 'edite'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.tell = null;
    target.address = null;
    target.setAddress = null;
    target.edite = null;
    target.delete = null;
  }
}
