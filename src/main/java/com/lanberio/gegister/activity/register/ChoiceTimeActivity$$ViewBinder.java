/*
 * Looks up seven views of the time-choice screen from source by id and assigns them to the target.
 * They are the confirm button, three grids for morning, afternoon and night slots, and the three
 * layouts that wrap those grids. Each lookup fails with the field name if the view is missing, and
 * castView converts the view to the field's type. unbind nulls every field so the target no longer
 * refers to the views.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;

public class ChoiceTimeActivity$$ViewBinder<T extends ChoiceTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.c_time_ok, "field 'btnOk'");
        target.btnOk = finder.castView(view, R.id.c_time_ok, "field 'btnOk'");
        view = finder.findRequiredView(source, R.id.gridview_am, "field 'gridviewAm'");
        target.gridviewAm = finder.castView(view, R.id.gridview_am, "field 'gridviewAm'");
        view = finder.findRequiredView(source, R.id.gridview_pm, "field 'gridviewPm'");
        target.gridviewPm = finder.castView(view, R.id.gridview_pm, "field 'gridviewPm'");
        view = finder.findRequiredView(source, R.id.gridview_ni, "field 'gridviewNi'");
        target.gridviewNi = finder.castView(view, R.id.gridview_ni, "field 'gridviewNi'");
        // The wrapping layouts are bound separately from the grids because the screen shows a
        // section by making its layout visible.
        view = finder.findRequiredView(source, R.id.am_layout, "field 'amLayout'");
        target.amLayout = finder.castView(view, R.id.am_layout, "field 'amLayout'");
        view = finder.findRequiredView(source, R.id.pm_layout, "field 'pmLayout'");
        target.pmLayout = finder.castView(view, R.id.pm_layout, "field 'pmLayout'");
        view = finder.findRequiredView(source, R.id.night_layout, "field 'nightLayout'");
        target.nightLayout = finder.castView(view, R.id.night_layout, "field 'nightLayout'");
    }

    @Override
    public void unbind(T target) {
        target.btnOk = null;
        target.gridviewAm = null;
        target.gridviewPm = null;
        target.gridviewNi = null;
        target.amLayout = null;
        target.pmLayout = null;
        target.nightLayout = null;
    }
}
