/*
 * Lists pharmacies by name, address and phone, and a click on any row opens a popup. The
 * constructor attaches the click listener to the given pull-to-refresh list. setData replaces the
 * stored Pharmacy, addData appends another page to its item list, and getView fills new or
 * recycled rows from that list.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.list.Pharmacy;
import com.lanberio.gegister.views.PopupwindowManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 内容：药房列表适配器
 **/
public class PharmacyAdapter extends BaseAdapter{
	private  Context context;
	private LayoutInflater inflater;
	private Pharmacy pharmacy;
	public PharmacyAdapter(Context context, PullToRefreshListView pullToRefreshListView){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The listener field is initialised before the constructor body runs, so it is already
		// non-null when registered here.
		pullToRefreshListView.setOnItemClickListener(onItemClickListener);
	}

	public void setData(Pharmacy pharmacy){
		if(pharmacy!=null){
			this.pharmacy = pharmacy;
			this.notifyDataSetChanged();
		}
	}
	/**
	 * Adds to the list stored by setData in place, so an earlier setData with a non-null item list
	 * is required. A null argument is ignored.
	 */
	public void addData(Pharmacy pharmacy){
		if(pharmacy!=null){
			this.pharmacy.getItems().addAll(pharmacy.getItems());
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return this.pharmacy!=null&&pharmacy.getItems()!=null?pharmacy.getItems().size():0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this reads the list directly and assumes setData has already stored
		// data.
		return pharmacy.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.view_phm_list,null);
			ViewHolder   viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		ViewHolder  viewHolder = (ViewHolder) convertView.getTag();
		Pharmacy.ItemsEntity    itemsEntity = pharmacy.getItems().get(position);
		if(itemsEntity!=null){
			viewHolder.phmName.setText(itemsEntity.getName());
			viewHolder.phmAddress.setText(itemsEntity.getAddress());
			viewHolder.phmPhone.setText(itemsEntity.getPhone());
			// The name view keeps the whole entity as its tag.
			viewHolder.phmName.setTag(itemsEntity);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.phm_money)
		TextView phmMoney;
		@Bind(R.id.phm_name)
		TextView phmName;
		@Bind(R.id.phm_img)
		ImageView phmImg;
		@Bind(R.id.phm_address)
		TextView phmAddress;
		@Bind(R.id.phm_phone)
		TextView phmPhone;
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
	private AdapterView.OnItemClickListener    onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The popup is anchored to the view with id pharmacy in the hosting Activity,
			// whichever row was clicked. The context must be an Activity for the cast.
			PopupwindowManager.getPopupwindowManager(context).UpLineHintWindow(((Activity) context).findViewById(R.id.pharmacy));
		}
	};
}
