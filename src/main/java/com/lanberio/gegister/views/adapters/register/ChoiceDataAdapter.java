/*
 * Lists dates for one doctor, one row per NumberData, each showing the date with its weekday and a
 * state cell. setData stores the doctor id and the list together. getView picks one of three
 * states for each row from its total and available counts. Only a row in the third state opens
 * ChoiceTimeActivity, with the doctor id, the date and the price.
 */
package com.lanberio.gegister.views.adapters.register;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.register.ChoiceTimeActivity;
import com.lanberio.gegister.models.register.NumberData;
import com.lanberio.gegister.utils.DateTools;

import java.text.DecimalFormat;
import java.util.List;

public class ChoiceDataAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<NumberData> numberDatas;
    /**
     * Prints prices with exactly two decimals and at least one integer digit, so 5 shows as 5.00
     * and 12.5 as 12.50.
     */
    private DecimalFormat decimalFormat;
    private String doctorId;

    public ChoiceDataAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        decimalFormat = new DecimalFormat("##0.00");
    }

    /**
     * The list reference itself is kept, so later changes to it show on the next redraw. A null
     * list shows no rows.
     */
    public void setData(String doctorId, List<NumberData> numberDatas) {
        this.numberDatas = numberDatas;
        this.doctorId = doctorId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return numberDatas == null ? 0 : numberDatas.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_data_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final NumberData numberData = numberDatas.get(position);
        holder.time.setTag(numberData);
        // getDate must have at least ten characters in yyyy-MM-dd form. Characters 5 to 9 give
        // MM-dd, shown above the weekday that DateTools derives from the first ten characters.
        holder.time.setText(numberData.getDate().substring(5,10)+"\n"+ DateTools.getChinaDayOfWeekSmall(numberData.getDate().substring(0,10)));
        final int type;

        // A total of 0 gives state 1 with an empty cell. A non-zero total with 0 available gives
        // state 2 with a fixed label. Anything else gives state 3 with the formatted price, so 25
        // shows as ￥25.00.
        if(numberData.getTotal() == 0){
            type = 1;
            holder.money.setText("");
            holder.money.setBackgroundResource(R.drawable.small_blue);
        }else if(numberData.getTotal() != 0 && numberData.getAvailable() == 0){
            type = 2;
            holder.money.setText("约满");
            holder.money.setBackgroundResource(R.drawable.small_blue_gray);
            holder.money.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            type = 3;
            holder.money.setText("￥"+decimalFormat.format(numberData.getPrice()));
            holder.money.setBackgroundResource(R.drawable.small_blue_green);
            holder.money.setTextColor(context.getResources().getColor(R.color.white));
        }

        // A new listener is set each time a row is bound, so a recycled cell acts on its current
        // entry; type and numberData are final so that the listener can capture them. Only state 3
        // reacts, passing the first ten characters of the date, and it needs context to be an
        // Activity for the cast.
        holder.money.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(type == 3) {
                                                    ChoiceTimeActivity.onShow((Activity) context, doctorId,numberData.getDate().substring(0,10),numberData.getPrice());
                                                }
                                            }
                                        });
        return view;
    }


        /**
         * Keeps the two views of one row, bound by ButterKnife from their ids.
         */
        static class ViewHolder {
            @Bind(R.id.time)
            TextView time;
            @Bind(R.id.money)
            TextView money;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
}
