/*
 * Binds AddressActivity's two list views and releases them again. bind looks up the views with ids
 * R.id.parent and R.id.child, casts them and stores them in parent_List and child_List. unbind
 * sets both fields back to null.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class AddressActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.AddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.parent, "field 'parent_List'");
        target.parent_List = finder.castView(view, R.id.parent, "field 'parent_List'");
        view = finder.findRequiredView(source, R.id.child, "field 'child_List'");
        target.child_List = finder.castView(view, R.id.child, "field 'child_List'");
    }

    @Override
    public void unbind(T target) {
        target.parent_List = null;
        target.child_List = null;
    }
}
