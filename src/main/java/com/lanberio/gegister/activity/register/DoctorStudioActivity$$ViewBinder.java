/*
 * Links DoctorStudioActivity's comment list, reservation, consultation and favorite buttons,
 * doctor picture, name, honorary line and sign text to their layout views through ButterKnife.
 * bind finds each id as a required view and casts it into the matching field, and unbind sets all
 * eight fields back to null. The assignments reach the activity's fields directly because those
 * fields have package access and the binder lives in the same package.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class DoctorStudioActivity$$ViewBinder<T extends DoctorStudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.studio_listview, "field 'studionListView'");
    target.studionListView = finder.castView(view, R.id.studio_listview, "field 'studionListView'");
    view = finder.findRequiredView(source, R.id.reservation, "field 'reservation'");
    target.reservation = finder.castView(view, R.id.reservation, "field 'reservation'");
    view = finder.findRequiredView(source, R.id.line_consultation, "field 'lineConsultation'");
    target.lineConsultation = finder.castView(view, R.id.line_consultation, "field 'lineConsultation'");
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.old_doctor, "field 'oldDoctor'");
    target.oldDoctor = finder.castView(view, R.id.old_doctor, "field 'oldDoctor'");
    view = finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.sign, "field 'sign'");
    view = finder.findRequiredView(source, R.id.btn_collection, "field 'btnCollection'");
    target.btnCollection = finder.castView(view, R.id.btn_collection, "field 'btnCollection'");
  }

  /**
   * Called through ButterKnife.unbind from the activity's onDestroy; after it, any use of these
   * fields meets null.
   */
  @Override public void unbind(T target) {
    target.studionListView = null;
    target.reservation = null;
    target.lineConsultation = null;
    target.pic = null;
    target.name = null;
    target.oldDoctor = null;
    target.sign = null;
    target.btnCollection = null;
  }
}
