/*
 * Connects LinkageAddressActivity's childList field to the child_list view on bind, and sets it
 * back to null on unbind. The lookup fails with the quoted description if the id is missing.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LinkageAddressActivity$$ViewBinder<T extends LinkageAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.child_list, "field 'childList'");
    target.childList = finder.castView(view, R.id.child_list, "field 'childList'");
  }

  @Override
  public void unbind(T target) {
    target.childList = null;
  }
}
