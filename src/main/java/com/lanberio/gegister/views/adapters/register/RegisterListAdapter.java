/*
 * Backs a list of registration orders kept in one Rorders object. setData replaces that object,
 * addData appends another page's items to it and removeLine drops one item by id, and each then
 * calls notifyDataSetChanged so the list redraws. setData also tells the OnDataShowListener
 * whether there is nothing to show. getView recycles rows through a ViewHolder stored in the view
 * tag and fills in doctor, visit time, status and patient text. setButton then picks the row's
 * action from the order's fullStatus: pay for status 1, or evaluate for status 4 when no comment
 * exists yet.
 */
package com.lanberio.gegister.views.adapters.register;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.register.PayActivity;
import com.lanberio.gegister.activity.user.EvaluationActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.we.Rorders;
import com.lanberio.gegister.utils.DateTools;
import com.lanberio.gegister.utils.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class RegisterListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The whole data set shown by the list. It stays null until setData receives a non-null value,
     * and getCount reports zero rows while it or its item list is null.
     */
    private Rorders rorders;
    private LayoutInflater inflater;
    /**
     * Told after each accepted setData whether the list is empty: true for a null or empty item
     * list, false otherwise.
     */
    private OnDataShowListener onDataShowListener;
    /**
     * The pattern ##0.00 keeps at least one integer digit and exactly two decimals, so a refund of
     * 0.5 prints as 0.50 and 12 prints as 12.00.
     */
    private DecimalFormat decimalFormat;


    public RegisterListAdapter(Context context, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        this.inflater = LayoutInflater.from(context);
        this.decimalFormat = new DecimalFormat("##0.00");
    }

    /**
     * Replaces the data set and redraws. A null argument is ignored entirely, so neither the rows
     * nor the listener change.
     */
    public void setData(Rorders rorders) {
        if (rorders != null) {
            this.rorders = rorders;
            notifyDataSetChanged();
            if (rorders.getItems() != null && rorders.getItems().size() > 0) {
                onDataShowListener.onShow(false);
            } else {
                onDataShowListener.onShow(true);
            }
        }
    }

    /**
     * Appends the items of another page to the current item list. setData must already have stored
     * an object whose item list is non-null, and the incoming object's item list must be non-null
     * too.
     */
    public void addData(Rorders rorders) {
        if (rorders != null) {
            this.rorders.getItems().addAll(rorders.getItems());
            notifyDataSetChanged();
        }
    }


    /**
     * Scans items in order and removes only the first one whose id equals the argument, stopping
     * there. The list is redrawn even when no id matched. Each item's id must be non-null because
     * equals is called on it.
     */
    public void removeLine(String id) {
        if (this.rorders != null) {
            for (int i = 0; i < rorders.getItems().size(); i++) {
                if (rorders.getItems().get(i).getId().equals(id)) {
                    rorders.getItems().remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (this.rorders != null && this.rorders.getItems() != null) {
            return this.rorders.getItems().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // The index must be below getCount, and data must already have been set.
        return this.rorders.getItems().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when an earlier row is removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_register_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Rorders.ItemsEntity itemsEntity = this.rorders.getItems().get(i);
        final Rorders.ItemsEntity.DoctorEntity doctor = this.rorders.getItems().get(i).getDoctor();
        // Without a doctor the row is blanked and the action button hidden, but the patient name,
        // meal icon and tags below are still set.
        if (doctor != null) {
            if (doctor.getHead() != null) {
                // The head image URL is Urls.BASICURL followed by the head's absolute path, loaded
                // into the picture view through the shared ImageLoader.
                ImageLoader.getInstance().displayImage(Urls.BASICURL + doctor.getHead().getAbsolutePath(), holder.viewRegisterPic);
            } else {
                holder.viewRegisterPic.setImageResource(R.drawable.doctor_pic);
            }
            holder.registerListName.setText(doctor.getName());
            holder.registerListDuty.setText(doctor.getPositionDesc());
            // Shows the date from setDate, a space, then the first five characters of the period
            // time. A period time shorter than five characters throws.
            holder.registerListTime.setText(setDate(itemsEntity.getTime()) + " " + itemsEntity.getPeriodTime().substring(0, 5));
            // Statuses 5 and 6 append the refund to the status name. For example, a refund of 30
            // gives the status name followed by " (退款金额：30.00元)".
            if (itemsEntity.getFullStatus() == 5 || itemsEntity.getFullStatus() == 6) {
                holder.registerListType.setText(itemsEntity.getFullStatusName() + " (退款金额：" + decimalFormat.format(itemsEntity.getRefundAmount()) + "元)");
            } else {
                holder.registerListType.setText(itemsEntity.getFullStatusName());
            }
            setButton(holder.registerListTypeBtn, itemsEntity.getFullStatus(), itemsEntity.getId(), itemsEntity.getSn(), doctor.getId(), itemsEntity.isComment(), itemsEntity.getTotalAmount());
        } else {
            holder.viewRegisterPic.setImageResource(R.drawable.doctor_pic);
            holder.registerListName.setText("");
            holder.registerListDuty.setText("");
            holder.registerListTime.setText("");
            holder.registerListType.setText("");
            // Hidden explicitly because setButton is not called in this branch, and a recycled row
            // may have shown the button before.
            holder.registerListTypeBtn.setVisibility(View.GONE);
        }
        holder.registerPatiendName.setText(itemsEntity.getPatientName());
        // The meal icon follows isAlter on every bind, so a recycled row never keeps a stale icon.
        if (itemsEntity.isAlter()) {
            holder.meal.setVisibility(View.VISIBLE);
        } else {
            holder.meal.setVisibility(View.GONE);
        }

        // Stores the row's item and its status on the name view under two tag keys, so code
        // holding that view can read them back without knowing the position.
        holder.registerListName.setTag(R.id.tag_first, this.rorders.getItems().get(i));
        holder.registerListName.setTag(R.id.tag_second, this.rorders.getItems().get(i).getFullStatus());
        return view;
    }

    /**
     * Chooses the row action from fullStatus. Status 1 shows a green pay button that opens
     * PayActivity with "registration", the order id, the order number and the total. Status 4
     * shows an orange button that opens EvaluationActivity, but only while isComment is false.
     * Every other value, including unknown ones, hides the button, and each case sets visibility
     * because rows are recycled. Both listeners cast context to Activity, so the adapter must be
     * built with an Activity.
     */
    private void setButton(TextView button, int fullStatus, final String orderId, final String orderSn, final String doctorId, boolean isComment, final double totalAmont) {
        switch (fullStatus) {
            case 1:
                button.setVisibility(View.VISIBLE);
                button.setText("去支付");
                button.setBackgroundResource(R.drawable.green_selector);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayActivity.onShow((Activity) context, "registration", orderId, orderSn, totalAmont);
                    }
                });
                break;
            case 2:
                button.setVisibility(View.GONE);
                break;
            case 3:
                button.setVisibility(View.GONE);
                break;
            case 4:
                if (!isComment) {
                    button.setVisibility(View.VISIBLE);
                    button.setText("评价");
                    button.setBackgroundResource(R.drawable.orange_selector);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EvaluationActivity.onShow((Activity) context, doctorId, orderId);
                        }
                    });
                } else {
                    button.setVisibility(View.GONE);
                }
                break;
            case 5:
                button.setVisibility(View.GONE);
                break;
            case 6:
                button.setVisibility(View.GONE);
                break;
            case 7:
                button.setVisibility(View.GONE);
                break;
            case 8:
                button.setVisibility(View.GONE);
                break;
            default:
                button.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds display text from the first ten characters of the time, a space and the weekday text
     * from DateTools.getChinaDayOfWeek. Every "-" in the result, weekday text included, is then
     * replaced by ".", so a value starting yyyy-MM-dd shows as yyyy.MM.dd plus the weekday. A null
     * string, or one shorter than ten characters, is returned unchanged.
     */
    private String setDate(String time) {
        String finalTime = time;
        if (time != null && time.length() >= 10) {
            finalTime = time.substring(0, 10);
            finalTime = finalTime + " " + DateTools.getChinaDayOfWeek(finalTime);
            finalTime = finalTime.replaceAll("-", ".");
        }

        return finalTime;
    }

    /**
     * Maps a status string to a code: completed gives 1, cancelled 2, confirmed 3, untreated with
     * paymentStatus unpaid 4, expired 5, and anything else -1. type must be non-null, while
     * paymentStatus is read only when type is untreated.
     */
    private int getHandlerType(String type, String paymentStatus) {
        int finalHandleType = -1;
        if (type.equals("completed")) {
            finalHandleType = 1;
        } else if (type.equals("cancelled")) {
            finalHandleType = 2;
        } else if (type.equals("confirmed")) {
            finalHandleType = 3;
        } else if (type.equals("untreated") && paymentStatus.equals("unpaid")) {
            finalHandleType = 4;
        } else if (type.equals("expired")) {
            finalHandleType = 5;
        }
        return finalHandleType;
    }


    /**
     * Holds the eight views of one row so getView avoids repeated lookups. The constructor has
     * ButterKnife fill the fields through the matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.view_register_pic)
        ImageView viewRegisterPic;
        @Bind(R.id.register_list_name)
        TextView registerListName;
        @Bind(R.id.register_list_duty)
        TextView registerListDuty;
        @Bind(R.id.register_list_type_btn)
        TextView registerListTypeBtn;
        @Bind(R.id.register_list_type)
        TextView registerListType;
        @Bind(R.id.register_list_time)
        TextView registerListTime;
        @Bind(R.id.register_patiend_name)
        TextView registerPatiendName;
        @Bind(R.id.meal)
        ImageView meal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
