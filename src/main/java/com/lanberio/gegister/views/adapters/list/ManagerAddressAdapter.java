/*
 * Lists a member's saved addresses with per-row actions to make one the default, edit it or delete
 * it. getView fills each recycled row and attaches click listeners that capture that row's
 * MemberAddress. The default action marks the address as default and reports it to the
 * OnDataChangeListener with code 2. Edit opens EditAddressActivity, and delete opens a
 * confirmation popup whose HintClick reports code 3 only when the ok button is pressed. The edit
 * and delete paths cast the context to Activity, so the adapter needs an Activity context.
 */
package com.lanberio.gegister.views.adapters.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.list.EditAddressActivity;
import com.lanberio.gegister.lisenter.OnDataChangeListener;
import com.lanberio.gegister.models.list.MemberAddress;
import com.lanberio.gegister.views.PopupwindowManager;

import java.util.List;

public class ManagerAddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MemberAddress> addressList;
    private int selected = 0;
    private OnDataChangeListener<MemberAddress> callback;
    /**
     * Holds the confirmation popup from the latest delete tap, so HintClick can dismiss it.
     */
    private PopupWindow popupWindow;

    public ManagerAddressAdapter(Context context, OnDataChangeListener<MemberAddress> callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * A null list is accepted here and makes getCount return 0.
     */
    public void setData(List<MemberAddress> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressList == null ? 0 : addressList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_maddress_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberAddress memberAddress = addressList.get(position);
        holder.name.setText(memberAddress.getName());
        holder.tell.setText(memberAddress.getPhone());
        // The area description and the street address are joined with no separator.
        holder.address.setText(memberAddress.getAreaCodeDesc() + memberAddress.getAddress());
        // setIsDefault changes the MemberAddress object held in addressList itself before the
        // callback runs, so a later getView of that row shows it as default. The default row's
        // button is also made unclickable.
        if (memberAddress.getIsDefault()) {
            holder.setAddress.setButtonDrawable(R.drawable.address_click);
            holder.setAddress.setText("默认地址");
            holder.setAddress.setClickable(false);
        } else {
            holder.setAddress.setButtonDrawable(R.drawable.address_default);
            holder.setAddress.setText("设为默认");
            holder.setAddress.setClickable(true);
            holder.setAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        memberAddress.setIsDefault(true);
                        callback.onDataChanged(memberAddress, 2);
                    }
                }
            });
        }
        holder.edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity.onShow((Activity) context, memberAddress);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the manager_address view found in the hosting Activity.
                // HintClick is given this row's address, so the confirmation acts on the row that
                // was tapped.
                popupWindow = PopupwindowManager.getPopupwindowManager(context).UpHintWindow(((Activity) context).findViewById(R.id.manager_address), "您是否确定删除该收货地址", new HintClick(memberAddress));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tell)
        TextView tell;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.set_address)
        RadioButton setAddress;
        @Bind(R.id.edite)
        TextView edite;
        @Bind(R.id.delete)
        TextView delete;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    class HintClick implements View.OnClickListener {
        private MemberAddress memberAddress;

        public HintClick(MemberAddress memberAddress) {
            this.memberAddress = memberAddress;
        }

        /**
         * The popup is dismissed on every click that reaches this listener. Only the view with id
         * ok also reports the delete, with code 3.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok:
                    if (callback != null)
                        callback.onDataChanged(memberAddress, 3);
                    break;
                default:
                    break;
            }
            if (popupWindow != null)
                popupWindow.dismiss();
        }
    }
}
