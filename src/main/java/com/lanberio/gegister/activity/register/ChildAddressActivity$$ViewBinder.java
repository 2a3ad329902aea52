/*
 * Binds ChildAddressActivity's single list view. bind finds the view with id R.id.child_list,
 * casts it and stores it in child_List, and unbind sets that field back to null.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ChildAddressActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.ChildAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.child_list, "field 'child_List'");
        target.child_List = finder.castView(view, R.id.child_list, "field 'child_List'");
    }

    @Override
    public void unbind(T target) {
        target.child_List = null;
    }
}
