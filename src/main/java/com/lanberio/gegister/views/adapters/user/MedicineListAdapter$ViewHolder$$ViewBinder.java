/*
 * Finds the three row views of a medicine list item by id, casts each one and stores it in the
 * holder's field. unbind clears all three fields.
 */
package com.lanberio.gegister.views.adapters.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class MedicineListAdapter$ViewHolder$$ViewBinder<T extends MedicineListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medicine_type, "field 'medicineType'");
    target.medicineType = finder.castView(view, R.id.medicine_type, "field 'medicineType'");
    view = finder.findRequiredView(source, R.id.medicine_name, "field 'medicineName'");
    target.medicineName = finder.castView(view, R.id.medicine_name, "field 'medicineName'");
    view = finder.findRequiredView(source, R.id.medicine_time, "field 'medicineTime'");
    target.medicineTime = finder.castView(view, R.id.medicine_time, "field 'medicineTime'");
  }

  /**
   * Releases the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.medicineType = null;
    target.medicineName = null;
    target.medicineTime = null;
  }
}
