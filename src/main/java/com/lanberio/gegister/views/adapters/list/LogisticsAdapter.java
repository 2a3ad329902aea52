/*
 * Shows a delivery's route entries as a vertical timeline. setData takes the route list from a
 * Delivery, reverses its order and refreshes. getView then picks a point drawable, a text style
 * and the connector's visibility from the row's position. The first row is green at size 18 and
 * later rows are gray at size 15, and the connector line is hidden on the last row. setTextView
 * holds the two text styles.
 */
package com.lanberio.gegister.views.adapters.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.list.Delivery;

import java.util.Collections;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<Delivery.RoutesEntity> routes;

    public LogisticsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Nothing changes when the delivery or its route list is null. The list returned by getRoutes
     * is reversed in place, so for routes A, B and C, row 0 shows C and the last row shows A.
     */
    public void setData(Delivery delivery) {
        if (delivery != null && delivery.getRoutes() != null) {
            this.routes = delivery.getRoutes();
            Collections.reverse(this.routes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return routes == null || routes.size() == 0 ? 0 : routes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_logist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
//        1、第一个样式
        if (routes.size() == 1) {
            holder.img.setBackgroundResource(R.drawable.line_point_one);
            setTextView(holder.content, true);
            setTextView(holder.time, true);
            holder.line.setVisibility(View.GONE);
        }
//        2、第一步样式
        else if (position == 0) {
            holder.img.setBackgroundResource(R.drawable.line_point_two);
            setTextView(holder.content, true);
            setTextView(holder.time, true);
            holder.line.setVisibility(View.VISIBLE);
        }
//        4、第三样式结尾
        else if (position == routes.size() - 1) {
            holder.img.setBackgroundResource(R.drawable.line_point_three);
            setTextView(holder.content, false);
            setTextView(holder.time, false);
            holder.line.setVisibility(View.GONE);
        }
//        3、第四样式中间
        else {
            holder.img.setBackgroundResource(R.drawable.line_point_four);
            setTextView(holder.content, false);
            setTextView(holder.time, false);
            holder.line.setVisibility(View.VISIBLE);
        }
        // Remark and date text pass through Html.fromHtml, so any HTML markup in them is rendered
        // rather than shown literally.
        holder.content.setText(Html.fromHtml(routes.get(position).getRemark()));
        holder.time.setText(Html.fromHtml(routes.get(position).getDateTime()));
        return convertView;
    }

    /**
     * isChange true gives the green_lignts color at size 18, and false gives gray_dark at size 15.
     * The one-argument setTextSize takes scaled pixels.
     */
    private void setTextView(TextView textView, boolean isChange) {
        if (isChange) {
            textView.setTextColor(context.getResources().getColor(R.color.green_lignts));
            textView.setTextSize(18);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.gray_dark));
            textView.setTextSize(15);
        }
    }

    static
    class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.line)
        View line;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
