/*
 * Binds the picture, title and summary views of a health article row to HealthAdapter.ViewHolder,
 * and nulls them again on unbind. Each view is found by id through the ButterKnife finder and cast
 * to its field's type.
 */
package com.lanberio.gegister.views.adapters.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class HealthAdapter$ViewHolder$$ViewBinder<T extends com.lanberio.gegister.views.adapters.register.HealthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes a row layout without any of the three ids fail at bind time. The quoted
   * field name is used only in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.health_pic, "field 'healthPic'");
    target.healthPic = finder.castView(view, R.id.health_pic, "field 'healthPic'");
    view = finder.findRequiredView(source, R.id.health_title, "field 'healthTitle'");
    target.healthTitle = finder.castView(view, R.id.health_title, "field 'healthTitle'");
    view = finder.findRequiredView(source, R.id.health_content, "field 'healthContent'");
    target.healthContent = finder.castView(view, R.id.health_content, "field 'healthContent'");
  }

  @Override public void unbind(T target) {
    target.healthPic = null;
    target.healthTitle = null;
    target.healthContent = null;
  }
}
