/*
 * Connects a consultation-list row holder to its six views. bind finds each id with
 * findRequiredView, which fails with the quoted field description if a view is missing, and
 * castView converts it to the field's type. unbind nulls the same six fields. ButterKnife picks
 * this class by its name when the holder's constructor calls ButterKnife.bind.
 */
package com.lanberio.gegister.views.adapters.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * <p>
 * 类名: ConsultationListAdapter$ViewHolder$$ViewBinder<ViewHolder>
 * </p>
 */
public class ConsultationListAdapter$ViewHolder$$ViewBinder<T extends ConsultationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id stops binding at that pair with an error, leaving the later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.duty, "field 'duty'");
        target.duty = finder.castView(view, R.id.duty, "field 'duty'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.consult_name, "field 'consultName'");
        target.consultName = finder.castView(view, R.id.consult_name, "field 'consultName'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
    }

    /**
     * Drops all six view references, so the holder cannot display a row afterwards.
     */
    @Override
    public void unbind(final T target) {
        target.name = null;
        target.duty = null;
        target.type = null;
        target.consultName = null;
        target.content = null;
        target.time = null;
    }
}
