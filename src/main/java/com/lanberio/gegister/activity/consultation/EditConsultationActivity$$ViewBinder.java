/*
 * Copies view references from the inflated layout into the fields of an EditConsultationActivity,
 * and clears them again. bind looks up each id in source through the ButterKnife Finder, casts the
 * view to the field's declared type and stores it on target. unbind sets the same fifteen fields
 * back to null. bind needs the layout to be in place already, because every lookup is required.
 */
package com.lanberio.gegister.activity.consultation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;

/**
 * The bound on T lets bind and unbind write the package-visible fields of
 * EditConsultationActivity, or of a subclass, directly.
 */
public class EditConsultationActivity$$ViewBinder<T extends EditConsultationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each cast reads it right after it is
    // set, so the lines can only be moved in lookup-and-cast pairs.
    View view;
    // findRequiredView fails when the id is missing from source instead of returning null. The
    // quoted text names the field in that failure, so it must match the field assigned on the next
    // line.
    view = finder.findRequiredView(source, R.id.consultation_ok, "field 'consultationOk'");
    // castView turns the plain View into the field's declared type, here a Button. If the layout
    // uses another widget type for this id, binding fails here rather than later in a click
    // handler.
    target.consultationOk = finder.castView(view, R.id.consultation_ok, "field 'consultationOk'");
    view = finder.findRequiredView(source, R.id.view_consultationpic, "field 'viewConsultationpic'");
    target.viewConsultationpic = finder.castView(view, R.id.view_consultationpic, "field 'viewConsultationpic'");
    view = finder.findRequiredView(source, R.id.consultationlist_name, "field 'consultationlistName'");
    target.consultationlistName = finder.castView(view, R.id.consultationlist_name, "field 'consultationlistName'");
    view = finder.findRequiredView(source, R.id.consultationlist_duty, "field 'consultationlistDuty'");
    target.consultationlistDuty = finder.castView(view, R.id.consultationlist_duty, "field 'consultationlistDuty'");
    view = finder.findRequiredView(source, R.id.consultationlist_department, "field 'consultationlistDepartment'");
    target.consultationlistDepartment = finder.castView(view, R.id.consultationlist_department, "field 'consultationlistDepartment'");
    view = finder.findRequiredView(source, R.id.consultationlist_address, "field 'consultationlistAddress'");
    target.consultationlistAddress = finder.castView(view, R.id.consultationlist_address, "field 'consultationlistAddress'");
    view = finder.findRequiredView(source, R.id.consultationlist_money, "field 'consultationlistMoney'");
    target.consultationlistMoney = finder.castView(view, R.id.consultationlist_money, "field 'consultationlistMoney'");
    view = finder.findRequiredView(source, R.id.consultation_sex_man, "field 'consultationSexMan'");
    target.consultationSexMan = finder.castView(view, R.id.consultation_sex_man, "field 'consultationSexMan'");
    view = finder.findRequiredView(source, R.id.consultation_woman, "field 'consultationWoman'");
    target.consultationWoman = finder.castView(view, R.id.consultation_woman, "field 'consultationWoman'");
    view = finder.findRequiredView(source, R.id.consultation_age, "field 'consultationAge'");
    target.consultationAge = finder.castView(view, R.id.consultation_age, "field 'consultationAge'");
    view = finder.findRequiredView(source, R.id.consultation_content, "field 'consultationContent'");
    target.consultationContent = finder.castView(view, R.id.consultation_content, "field 'consultationContent'");
    view = finder.findRequiredView(source, R.id.consultation_add_img, "field 'consultationAddImg'");
    target.consultationAddImg = finder.castView(view, R.id.consultation_add_img, "field 'consultationAddImg'");
    view = finder.findRequiredView(source, R.id.consultation_add_layout, "field 'consultationAddLayout'");
    target.consultationAddLayout = finder.castView(view, R.id.consultation_add_layout, "field 'consultationAddLayout'");
    view = finder.findRequiredView(source, R.id.consultaion_gridview, "field 'consultaionGridview'");
    // This cast needs the layout to declare the custom GridViewForScrollView class for this id,
    // not a plain grid.
    target.consultaionGridview = finder.castView(view, R.id.consultaion_gridview, "field 'consultaionGridview'");
    view = finder.findRequiredView(source, R.id.consultation_name, "field 'consultationName'");
    target.consultationName = finder.castView(view, R.id.consultation_name, "field 'consultationName'");
  }

  /**
   * After this, every bound field is null, so any later code that reads one of them gets a
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.consultationOk = null;
    target.viewConsultationpic = null;
    target.consultationlistName = null;
    target.consultationlistDuty = null;
    target.consultationlistDepartment = null;
    target.consultationlistAddress = null;
    target.consultationlistMoney = null;
    target.consultationSexMan = null;
    target.consultationWoman = null;
    target.consultationAge = null;
    target.consultationContent = null;
    target.consultationAddImg = null;
    target.consultationAddLayout = null;
    target.consultaionGridview = null;
    target.consultationName = null;
  }
}
