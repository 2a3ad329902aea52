/*
 * Shows the user's collected doctors, one row per item, each with a picture, name, availability
 * badge, department, position, area and two action buttons. setData replaces the stored Collection
 * and tells OnDataShowListener whether the list is empty, and addData appends another page to the
 * same item list. getView reuses or inflates the row, fills it from the item's Doctor, and rewires
 * both buttons to open booking or consultation screens for that doctor. The context must be an
 * Activity, because the button handlers cast it.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.consultation.EditConsultationActivity;
import com.lanberio.gegister.activity.register.ChoiceDataActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.register.Doctor;
import com.lanberio.gegister.models.we.Collection;
import com.lanberio.gegister.utils.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 内容：我医院的专家适配器
 **/
public class MycollctionAdapter extends BaseAdapter{
	private Context context;
	private Collection collection;
	private LayoutInflater inflater;
	private OnDataShowListener onDataShowListener;
	public MycollctionAdapter(Context context,OnDataShowListener onDataShowListener){
		this.context = context;
		this.onDataShowListener=onDataShowListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null collection is ignored entirely and the listener is not called. Otherwise the listener
	 * gets false when there is at least one item, and true when the item list is null or empty.
	 */
	public void setData(Collection collection){
		if(collection!=null){
			this.collection = collection;
			this.notifyDataSetChanged();
			if (collection.getItems()!=null&&collection.getItems().size()>0) {
				onDataShowListener.onShow(false);
			}else {
				onDataShowListener.onShow(true);
			}
		}
	}
	/**
	 * Appends in place to the list stored by setData, so setData must first have stored a
	 * collection with a non-null item list. The listener is not told about the change.
	 */
	public void addData(Collection collection){
		if(collection!=null){
			this.collection.getItems().addAll(collection.getItems());
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return collection!=null&&collection.getItems()!=null?collection.getItems().size():0;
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
		if(convertView==null){
			convertView = inflater.inflate(R.layout.view_mycollection_list,null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder= (ViewHolder)convertView.getTag();
		Collection.ItemsEntity itemsEntity = collection.getItems().get(position);
		if(itemsEntity!=null) {
			final Doctor doctorEntity = itemsEntity.getDoctor();
			if(doctorEntity!=null) {
				// Handlers are set on every bind, replacing those of whichever doctor a recycled
				// row showed before.
				viewHolder.conllctionReservation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ChoiceDataActivity.onShow((Activity) context, doctorEntity);
					}
				});
				viewHolder.conllctionLineConsultation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditConsultationActivity.onShow((Activity) context,doctorEntity.getId());
					}
				});
				Doctor.HeadEntity headEntity = doctorEntity.getHead();
				// Without a head entity the row shows the doctor_pic drawable instead of loading
				// an image from the network.
				if(headEntity!=null) {
					ImageLoader.getInstance().displayImage(Urls.BASICURL + headEntity.getAbsolutePath(), viewHolder.viewCollctionPic);
				} else {
					viewHolder.viewCollctionPic.setImageResource(R.drawable.doctor_pic);
				}
				viewHolder.collctionListName.setText(doctorEntity.getName());
				// The name view carries the doctor's id as its tag.
				viewHolder.collctionListName.setTag(doctorEntity.getId());
				// A positive getRestRegNum gives the green badge and an enabled reservation
				// button; zero or less gives the gray badge and disables the button. Both branches
				// set the text, background and enabled state, so recycled rows never keep the
				// previous doctor's state.
				if(doctorEntity.getRestRegNum()>0) {
					viewHolder.collctionListType.setBackgroundResource(R.drawable.green_round_color);
					viewHolder.collctionListType.setText("有号");
					viewHolder.conllctionReservation.setEnabled(true);
				}else {
					viewHolder.collctionListType.setText("约满");
					viewHolder.collctionListType.setBackgroundResource(R.drawable.gray_round_color);
					viewHolder.conllctionReservation.setEnabled(false);
				}
				viewHolder.collctionListDepartment.setText(doctorEntity.getDepartmentDesc());
				viewHolder.collctionListDuty.setText(doctorEntity.getPositionDesc());
				viewHolder.collctionListAddress.setText("工作室地址："+doctorEntity.getAreaCodeDesc());
				// Online consultation is enabled only when the scope string contains the character
				// "2" anywhere.
				if(doctorEntity.getScope().indexOf("2")!=-1) {
					viewHolder.conllctionLineConsultation.setEnabled(true);
				}else {
					viewHolder.conllctionLineConsultation.setEnabled(false);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.view_collction_pic)
		ImageView viewCollctionPic;
		@Bind(R.id.collction_list_name)
		TextView collctionListName;
		@Bind(R.id.collction_list_type)
		TextView collctionListType;
		@Bind(R.id.collction_list_duty)
		TextView collctionListDuty;
		@Bind(R.id.collction_list_address)
		TextView collctionListAddress;
		@Bind(R.id.conllction_reservation)
		Button conllctionReservation;
		@Bind(R.id.conllction_line_consultation)
		Button conllctionLineConsultation;
		@Bind(R.id.collction_list_department)
		TextView collctionListDepartment;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
