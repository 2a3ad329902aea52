/*
 * Supplies the title grid's entries to ChoiceGridAdapter: the constructor fills the inherited
 * items once, and getName gives the label each cell shows.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnChangeListener;
import com.lanberio.gegister.models.register.Honorary;

/**
 * The honorary-title grid of the doctor screening popup: "不限" (empty key), then the titles.
 */
public class GradeAdapter extends ChoiceGridAdapter<Honorary.ItemsEntity> {

    public GradeAdapter(Context context, Honorary honorary, OnChangeListener<Honorary.ItemsEntity> listener) {
        super(context, R.layout.view_grade_item, listener);
        // Added after super, so the empty-key entry comes first, and a null honorary leaves only
        // that entry.
        items.add(new Honorary.ItemsEntity("", "不限"));
        if (honorary != null && honorary.getItems() != null) {
            items.addAll(honorary.getItems());
        }
    }

    @Override
    String getName(Honorary.ItemsEntity item) {
        return item.getName();
    }
}
