/*
 * Binds the eight views of a collection row (a picture, five text fields and two buttons) to a
 * MycollctionAdapter.ViewHolder. bind looks up each id in the source view, casts the view to the
 * field's declared type and stores it. unbind nulls all eight fields so the holder stops
 * referencing the row.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class MycollctionAdapter$ViewHolder$$ViewBinder<T extends MycollctionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain each of these ids; otherwise bind
    // throws rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.view_collction_pic, "field 'viewCollctionPic'");
    target.viewCollctionPic = finder.castView(view, R.id.view_collction_pic, "field 'viewCollctionPic'");
    view = finder.findRequiredView(source, R.id.collction_list_name, "field 'collctionListName'");
    target.collctionListName = finder.castView(view, R.id.collction_list_name, "field 'collctionListName'");
    view = finder.findRequiredView(source, R.id.collction_list_type, "field 'collctionListType'");
    target.collctionListType = finder.castView(view, R.id.collction_list_type, "field 'collctionListType'");
    view = finder.findRequiredView(source, R.id.collction_list_duty, "field 'collctionListDuty'");
    target.collctionListDuty = finder.castView(view, R.id.collction_list_duty, "field 'collctionListDuty'");
    view = finder.findRequiredView(source, R.id.collction_list_address, "field 'collctionListAddress'");
    target.collctionListAddress = finder.castView(view, R.id.collction_list_address, "field 'collctionListAddress'");
    view = finder.findRequiredView(source, R.id.conllction_reservation, "field 'conllctionReservation'");
    target.conllctionReservation = finder.castView(view, R.id.conllction_reservation, "field 'conllctionReservation'");
    view = finder.findRequiredView(source, R.id.conllction_line_consultation, "field 'conllctionLineConsultation'");
    target.conllctionLineConsultation = finder.castView(view, R.id.conllction_line_consultation, "field 'conllctionLineConsultation'");
    view = finder.findRequiredView(source, R.id.collction_list_department, "field 'collctionListDepartment'");
    target.collctionListDepartment = finder.castView(view, R.id.collction_list_department, "field 'collctionListDepartment'");
  }

  /**
   * After this the holder's fields are null and must not be used until bind runs again on a row.
   */
  @Override public void unbind(T target) {
    target.viewCollctionPic = null;
    target.collctionListName = null;
    target.collctionListType = null;
    target.collctionListDuty = null;
    target.collctionListAddress = null;
    target.conllctionReservation = null;
    target.conllctionLineConsultation = null;
    target.collctionListDepartment = null;
  }
}
