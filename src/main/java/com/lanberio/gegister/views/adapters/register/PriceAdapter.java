/*
 * Feeds ChoiceGridAdapter a fixed list of fee ranges built once in the constructor, with getName
 * giving each cell's label.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnChangeListener;

/**
 * The price grid of the doctor screening popup: fixed fee ranges, key 0 = "不限".
 */
public class PriceAdapter extends ChoiceGridAdapter<PriceAdapter.PriceEntity> {

    public PriceAdapter(Context context, OnChangeListener<PriceEntity> listener) {
        super(context, R.layout.view_price_item, listener);
        // Keys run 0 to 4 in the order the entries are added; code should tell a chosen range
        // apart by getKey rather than by its label.
        items.add(new PriceEntity(0, "不限"));
        items.add(new PriceEntity(1, "50元以下"));
        items.add(new PriceEntity(2, "50-100元"));
        items.add(new PriceEntity(3, "100-200元"));
        items.add(new PriceEntity(4, "200元以上"));
    }

    @Override
    String getName(PriceEntity item) {
        return item.getName();
    }

    /**
     * One fee range: its key and its label.
     */
    public static class PriceEntity {
        private int key;
        private String name;

        public PriceEntity(int key, String name) {
            this.key = key;
            this.name = name;
        }

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
