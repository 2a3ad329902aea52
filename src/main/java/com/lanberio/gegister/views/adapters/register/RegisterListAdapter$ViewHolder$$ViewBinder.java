/*
 * Connects a register-list row holder to the views of its inflated row, and releases them again
 * later. bind looks up each of the eight ids in the source with findRequiredView, which fails with
 * the quoted field description when a view is absent. castView then turns each found view into the
 * field's declared type. unbind sets the same eight fields back to null. ButterKnife finds this
 * class by its name when the holder's constructor calls ButterKnife.bind.
 */
package com.lanberio.gegister.views.adapters.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * <p>
 * 类名: RegisterListAdapter$ViewHolder$$ViewBinder<ViewHolder>
 * </p>
 * <p/>
 * <p>
 * 描述: ButterKnife 绑定 view
 * </p>
 */
public class RegisterListAdapter$ViewHolder$$ViewBinder<T extends RegisterListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup-and-cast pair reuses one local view variable. A missing id stops binding at that
     * pair with an error, so the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_register_pic, "field 'viewRegisterPic'");
        target.viewRegisterPic = finder.castView(view, R.id.view_register_pic, "field 'viewRegisterPic'");
        view = finder.findRequiredView(source, R.id.register_list_name, "field 'registerListName'");
        target.registerListName = finder.castView(view, R.id.register_list_name, "field 'registerListName'");
        view = finder.findRequiredView(source, R.id.register_list_duty, "field 'registerListDuty'");
        target.registerListDuty = finder.castView(view, R.id.register_list_duty, "field 'registerListDuty'");
        view = finder.findRequiredView(source, R.id.register_list_type_btn, "field 'registerListTypeBtn'");
        target.registerListTypeBtn = finder.castView(view, R.id.register_list_type_btn, "field 'registerListTypeBtn'");
        view = finder.findRequiredView(source, R.id.register_list_type, "field 'registerListType'");
        target.registerListType = finder.castView(view, R.id.register_list_type, "field 'registerListType'");
        view = finder.findRequiredView(source, R.id.register_list_time, "field 'registerListTime'");
        target.registerListTime = finder.castView(view, R.id.register_list_time, "field 'registerListTime'");
        view = finder.findRequiredView(source, R.id.register_patiend_name, "field 'registerPatiendName'");
        target.registerPatiendName = finder.castView(view, R.id.register_patiend_name, "field 'registerPatiendName'");
        view = finder.findRequiredView(source, R.id.meal, "field 'meal'");
        target.meal = finder.castView(view, R.id.meal, "field 'meal'");
    }

    /**
     * Clears every field that bind assigned, so the holder keeps no references to the row's views.
     * A holder used after this would meet null views.
     */
    @Override
    public void unbind(final T target) {
        target.viewRegisterPic = null;
        target.registerListName = null;
        target.registerListDuty = null;
        target.registerListTypeBtn = null;
        target.registerListType = null;
        target.registerListTime = null;
        target.registerPatiendName = null;
        target.meal = null;
    }
}
