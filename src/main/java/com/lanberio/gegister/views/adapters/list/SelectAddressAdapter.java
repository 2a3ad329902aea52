/*
 * Lists addresses so the user can pick one, marking the chosen row with the select icon and the
 * default address with a label. setData with an addressId finds the index to mark. getView shows
 * the mark on that row, or on any default address when no index is selected. A tap on any row
 * reports its MemberAddress to the OnDataChangeListener with code 0. Only the two-argument setData
 * changes selected, so the one-argument form keeps the previous index.
 */
package com.lanberio.gegister.views.adapters.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnDataChangeListener;
import com.lanberio.gegister.models.list.MemberAddress;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MemberAddress> addressList;
    /**
     * -1 means no row is chosen, which lets getView fall back to showing the mark on default
     * addresses.
     */
    private int selected = -1;
    private OnDataChangeListener<MemberAddress> callback;
    private PopupWindow popupWindow;

    public SelectAddressAdapter(Context context, OnDataChangeListener<MemberAddress> callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * Selects the first address whose id equals addressId. For ids "a", "b" and addressId "b",
     * selected becomes 1. If nothing matches, selected becomes -1. getId must not return null for
     * any item.
     */
    public void setData(List<MemberAddress> addressList, String addressId) {
        this.addressList = addressList;
        selected = -1;
        if (addressList != null) {
            for (int i = 0; i < addressList.size(); i++) {
                MemberAddress memberAddress = addressList.get(i);
                if (memberAddress.getId().equals(addressId)) {
                    selected = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * selected is left unchanged, so the mark stays on the same position index in the new list.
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
            convertView = inflater.inflate(R.layout.view_select_address_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberAddress memberAddress = addressList.get(position);
        holder.name.setText(memberAddress.getName());
        holder.tell.setText(memberAddress.getPhone());
        holder.address.setText(memberAddress.getAreaCodeDesc() + memberAddress.getAddress());

        // Both visibilities are set each time because a recycled row may still show the previous
        // row's mark.
        if (selected == position) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }

        if (memberAddress.getIsDefault()) {
            holder.tvDefault.setVisibility(View.VISIBLE);
            // When no address matched, every default row also gets the mark. For example, selected
            // -1 with the default at index 0 marks row 0. A matched index leaves default rows
            // unmarked unless they are that index.
            if (selected == -1) {
                holder.select.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvDefault.setVisibility(View.GONE);
        }


        // The listener is replaced on each bind, so a recycled view reports the address of the row
        // it now shows. selected is not changed here, which leaves any new mark to the host.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDataChanged(memberAddress, 0);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tell)
        TextView tell;
        @Bind(R.id.tv_default)
        TextView tvDefault;
        @Bind(R.id.select)
        ImageView select;
        @Bind(R.id.address)
        TextView address;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
