/*
 * Binds ManifestActivity's content field to the view with id manifest and nulls it on unbind. The
 * lookup fails with an error naming field 'content' if that id is missing.
 */
package com.lanberio.gegister.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ManifestActivity$$ViewBinder<T extends ManifestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manifest, "field 'content'");
    target.content = finder.castView(view, R.id.manifest, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
