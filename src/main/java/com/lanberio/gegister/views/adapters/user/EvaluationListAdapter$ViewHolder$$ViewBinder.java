/*
 * Connects an evaluation-list row holder to its ten views. bind finds each id with
 * findRequiredView, which fails with the quoted field description when a view is missing, and
 * castView converts it to the field's declared type. unbind nulls the same ten fields. ButterKnife
 * selects this class by its name when the holder's constructor calls ButterKnife.bind.
 */
package com.lanberio.gegister.views.adapters.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

/**
 * <p>
 * 类名: EvaluationListAdapter$ViewHolder$$ViewBinder<ViewHolder>
 * </p>
 */
public class EvaluationListAdapter$ViewHolder$$ViewBinder<T extends EvaluationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Field names mostly mirror their ids. The exceptions are time, which is bound to
     * eva_list_time, and name and eva, which use the short ids name and eva. The row layout must
     * define exactly these ids.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_eva_pic, "field 'viewEvaPic'");
        target.viewEvaPic = finder.castView(view, R.id.view_eva_pic, "field 'viewEvaPic'");
        view = finder.findRequiredView(source, R.id.eva_list_name, "field 'evaListName'");
        target.evaListName = finder.castView(view, R.id.eva_list_name, "field 'evaListName'");
        view = finder.findRequiredView(source, R.id.eva_list_type, "field 'evaListType'");
        target.evaListType = finder.castView(view, R.id.eva_list_type, "field 'evaListType'");
        view = finder.findRequiredView(source, R.id.eva_list_duty, "field 'evaListDuty'");
        target.evaListDuty = finder.castView(view, R.id.eva_list_duty, "field 'evaListDuty'");
        view = finder.findRequiredView(source, R.id.eva_list_hospital, "field 'evaListHospital'");
        target.evaListHospital = finder.castView(view, R.id.eva_list_hospital, "field 'evaListHospital'");
        view = finder.findRequiredView(source, R.id.eva_list_good, "field 'evaListGood'");
        target.evaListGood = finder.castView(view, R.id.eva_list_good, "field 'evaListGood'");
        view = finder.findRequiredView(source, R.id.eva_list_money, "field 'evaListMoney'");
        target.evaListMoney = finder.castView(view, R.id.eva_list_money, "field 'evaListMoney'");
        view = finder.findRequiredView(source, R.id.eva, "field 'eva'");
        target.eva = finder.castView(view, R.id.eva, "field 'eva'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.eva_list_time, "field 'time'");
        target.time = finder.castView(view, R.id.eva_list_time, "field 'time'");
    }

    /**
     * Clears all ten references so the holder no longer keeps the row's views.
     */
    @Override
    public void unbind(final T target) {
        target.viewEvaPic = null;
        target.evaListName = null;
        target.evaListType = null;
        target.evaListDuty = null;
        target.evaListHospital = null;
        target.evaListGood = null;
        target.evaListMoney = null;
        target.eva = null;
        target.name = null;
        target.time = null;
    }
}
