/*
 * Accumulates pages of comments for a list: each addData appends one page's items to the end and
 * redraws, so earlier pages stay in place, and nothing here ever removes items. getView fills a
 * reused row with name, time and text, and shows the reply marker only for items flagged as
 * answered by an admin.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.we.Evaluation;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on a doctor, one page appended after another.
 */
public class CommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Evaluation.ItemsEntity> items = new ArrayList<>();

    public CommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addData(Evaluation evaluation) {
        // A null page, or a page without items, changes nothing and skips the redraw.
        if (evaluation != null && evaluation.getItems() != null) {
            items.addAll(evaluation.getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_comment_item, viewGroup, false);
        }
        Evaluation.ItemsEntity entity = items.get(position);
        TextView name = (TextView) view.findViewById(R.id.comment_name);
        TextView time = (TextView) view.findViewById(R.id.comment_time);
        TextView content = (TextView) view.findViewById(R.id.comment_content);
        name.setText(entity.getUsername());
        time.setText(entity.getCreateTime());
        content.setText(entity.getContent());
        // Visibility is set both ways because a recycled row may still show the marker from an
        // earlier item.
        view.findViewById(R.id.comment_reply).setVisibility(entity.isAdminReply() ? View.VISIBLE : View.GONE);
        return view;
    }
}
