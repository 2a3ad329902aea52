/*
 * Lists invoice types as single-choice radio rows. setData stores the list, and getView fills one
 * recycled row per type and checks only the row at clickPosition. A tap on an unchecked row moves
 * clickPosition there, reports that InvoiceType to the OnClickLisenter and redraws every row,
 * which clears the previous check. setClickPosition lets the host choose the checked row from
 * outside.
 */
package com.lanberio.gegister.views.adapters.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnClickLisenter;
import com.lanberio.gegister.models.list.InvoiceType;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter {
    private List<InvoiceType> invoiceTypes;
    private OnClickLisenter onClickLisenter;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is checked until a tap or setClickPosition sets an index.
     */
    private int clickPosition=-1;

    public InvoiceAdapter(Context context, OnClickLisenter onClickLisenter) {
        this.context = context;
        this.onClickLisenter = onClickLisenter;
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * A null list is ignored: the previous data stays and no refresh happens.
     */
    public void setData(List<InvoiceType> invoiceTypes) {
        if(invoiceTypes!=null) {
            this.invoiceTypes = invoiceTypes;
            notifyDataSetChanged();
        }
    }
    public void setClickPosition(int position){
        this.clickPosition=position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return invoiceTypes==null||invoiceTypes.size()==0?0:invoiceTypes.size();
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
        // Rows are recycled. Only a fresh inflate builds a ViewHolder, which is kept in the view's
        // tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_invoice_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InvoiceType invoiceType=invoiceTypes.get(position);
        // Both branches set the checked state because a recycled row may still carry the previous
        // row's check.
        if (clickPosition==position){
            holder.inviceContentType.setChecked(true);
        }else{
            holder.inviceContentType.setChecked(false);
        }
        holder.inviceContentType.setText(invoiceType.getName());
        holder.inviceContentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already checked does nothing, so the listener fires only
                // when the selection moves to a different position.
                if (clickPosition!=position){
                    clickPosition=position;
                    onClickLisenter.onClick(invoiceType);
                    notifyDataSetChanged();
                }
            }
        });
        holder.inviceContentType.setTag(invoiceType);
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.invice_content_type)
        RadioButton inviceContentType;
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
