/*
 * Attaches ChoiceDataActivity's nine views to its fields and detaches them. bind fills the doctor
 * photo, the name, duty, department and address texts, the grid, and the three parts of the hint
 * toggle. unbind nulls the same nine fields.
 */
package com.lanberio.gegister.activity.register;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanberio.gegister.R;

public class ChoiceDataActivity$$ViewBinder<T extends com.lanberio.gegister.activity.register.ChoiceDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, which fails with an error naming the field if the
        // given source lacks that id, so all nine ids must be present. castView then converts the
        // view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.view_home_pic, "field 'viewHomePic'");
        target.viewHomePic = finder.castView(view, R.id.view_home_pic, "field 'viewHomePic'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.duty, "field 'duty'");
        target.duty = finder.castView(view, R.id.duty, "field 'duty'");
        view = finder.findRequiredView(source, R.id.department, "field 'department'");
        target.department = finder.castView(view, R.id.department, "field 'department'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
        // The last three fields make up the collapsible hint: hintLayout is the clickable row,
        // hintImg its arrow and hint the text that is shown or hidden.
        view = finder.findRequiredView(source, R.id.hint_img, "field 'hintImg'");
        target.hintImg = finder.castView(view, R.id.hint_img, "field 'hintImg'");
        view = finder.findRequiredView(source, R.id.hint_layout, "field 'hintLayout'");
        target.hintLayout = finder.castView(view, R.id.hint_layout, "field 'hintLayout'");
        view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
        target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    }

    /**
     * Clearing the fields leaves the target holding no reference to any of the bound views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.viewHomePic = null;
        target.name = null;
        target.duty = null;
        target.department = null;
        target.address = null;
        target.gridView = null;
        target.hintImg = null;
        target.hintLayout = null;
        target.hint = null;
    }
}
