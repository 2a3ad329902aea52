/*
 * Looks up the four text views and the list view of a LogisticsActivity by id in the given source
 * and stores them in its fields, then sets those fields back to null on unbind. findRequiredView
 * throws when an id is absent from the layout, and the quoted field name is used in that error
 * message.
 */
package com.lanberio.gegister.activity.list;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logis_type, "field 'logisType'");
    target.logisType = finder.castView(view, R.id.logis_type, "field 'logisType'");
    view = finder.findRequiredView(source, R.id.logis_company, "field 'logisCompany'");
    target.logisCompany = finder.castView(view, R.id.logis_company, "field 'logisCompany'");
    view = finder.findRequiredView(source, R.id.logis_sn, "field 'logisSn'");
    target.logisSn = finder.castView(view, R.id.logis_sn, "field 'logisSn'");
    view = finder.findRequiredView(source, R.id.logis_tell, "field 'logisTell'");
    target.logisTell = finder.castView(view, R.id.logis_tell, "field 'logisTell'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * After this runs the bound fields are null, so the activity must not touch its views until bind
   * is called again.
   */
  @Override public void unbind(T target) {
    target.logisType = null;
    target.logisCompany = null;
    target.logisSn = null;
    target.logisTell = null;
    target.list = null;
  }
}
