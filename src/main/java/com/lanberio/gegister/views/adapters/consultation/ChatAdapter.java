/*
 * Feeds a ListView with the messages of one consultation, drawing each entry in one of two row
 * layouts. setConsultDetail replaces the whole conversation, and addConsultDetail appends one
 * message to its list in place. Both call notifyDataSetChanged, after which getCount and getView
 * read the same shared ConsultDetail. getItemViewType picks the layout for each message, and
 * getView inflates or recycles the matching holder before filling it. Type 0 rows may carry an
 * image grid, and type 1 rows show the doctor's head picture loaded through ImageLoader.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.consult.ConsultDetail;
import com.lanberio.gegister.utils.ImageOptions;
import com.lanberio.gegister.utils.PxDpTool;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 内容：咨询期内聊天适配器
 **/
public class ChatAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ConsultDetail consultDetail;
	private ChatGridAdapter chatGridAdapter;
	private int imgWidth;
	private DisplayImageOptions options;

	public ChatAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		options = ImageOptions.getDisplayImageOptions(R.drawable.default_pic);
		// Width in pixels of one grid image: 55dp scaled to the screen density. getView uses it to
		// size the image grid.
		imgWidth = PxDpTool.dip2px(context,55);
	}

	public void setConsultDetail(ConsultDetail consultDetail){
		this.consultDetail = consultDetail;
		this.notifyDataSetChanged();
	}

	/**
	 * Nothing happens until setConsultDetail has stored a conversation, and a null entity is
	 * ignored.
	 */
	public void addConsultDetail(ConsultDetail.ConsultingAnswersEntity entity){
		if(consultDetail!=null&&entity!=null){
			consultDetail.getConsultingAnswers().add(entity);
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return consultDetail!=null&&consultDetail.getConsultingAnswers()!=null? consultDetail.getConsultingAnswers().size():0;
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
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns (0 and 1). The list
		// then only hands back a convertView built for the same type, so the getTag casts in
		// getView hold.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Messages whose type is exactly "doctor" get type 1 and the right layout; any other type
		// string gives type 0 and the left layout.
		return consultDetail.getConsultingAnswers().get(position).getType().equals("doctor")? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolderLeft viewHolderLeft = null;
		ViewHolderRight viewHolderRight = null;
		if(convertView==null){
			if(type==0){
				convertView = inflater.inflate(R.layout.view_chat_left,null);
				viewHolderLeft = new ViewHolderLeft(convertView);
				convertView.setTag(viewHolderLeft);
			}else if(type==1){
				convertView = inflater.inflate(R.layout.view_chat_right,null);
				viewHolderRight = new ViewHolderRight(convertView);
				convertView.setTag(viewHolderRight);
			}
		}else{
			if(type==0){
				viewHolderLeft = (ViewHolderLeft) convertView.getTag();
			}else if(type==1){
				viewHolderRight = (ViewHolderRight) convertView.getTag();
			}
		}
		ConsultDetail.ConsultingAnswersEntity consultingAnswers = consultDetail.getConsultingAnswers().get(position);
		if(type==0){                       //-------左邊-------
			if(null!=consultingAnswers&&consultingAnswers.getImages() != null&&consultingAnswers.getImages().size()>0){
				// Room for four image widths plus three one-pixel gaps. At 110px per image this is
				// 111*4-1 = 443px.
				int totalWidth = (imgWidth+1)*4-1;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				viewHolderLeft.chatGrid.setLayoutParams(params);
				// A fresh grid adapter is made on every bind, so the shared chatGridAdapter field
				// only ever refers to the last row drawn.
				chatGridAdapter = new ChatGridAdapter(context);
				viewHolderLeft.chatGrid.setAdapter(chatGridAdapter);
				chatGridAdapter.setData(consultingAnswers.getImages());
				viewHolderLeft.chatGrid.setVisibility(View.VISIBLE);
			}else {
				// Hiding the grid matters for recycled rows, which may still hold a previous
				// message's images.
				viewHolderLeft.chatGrid.setVisibility(View.GONE);
			}
			viewHolderLeft.chatLeftContent.setText(consultingAnswers.getContent());
			viewHolderLeft.chatLeftTime.setText(consultingAnswers.getCreateTime());
		}else if(type==1){               //-------右邊-------
			viewHolderRight.chatRightContent.setText(""+consultingAnswers.getContent());
			viewHolderRight.chatRightTime.setText(consultingAnswers.getCreateTime());
			// Starts empty, so a missing doctor or head leaves just Urls.BASICURL as the address
			// passed to the loader.
			String consultinghead= "";
			if(consultDetail.getDoctor()!=null&&consultDetail.getDoctor().getHead()!=null){
				consultinghead= consultDetail.getDoctor().getHead().getAbsolutePath();
			}
			ImageLoader.getInstance().displayImage(Urls.BASICURL + consultinghead, viewHolderRight.chatPic,options);
		}
		return convertView;
	}

	static class ViewHolderLeft{
		@Bind(R.id.chat_left_content)
		TextView chatLeftContent;
		@Bind(R.id.chat_left_time)
		TextView chatLeftTime;
		@Bind(R.id.chat_grid)
		GridViewForScrollView chatGrid;
		ViewHolderLeft(View view){
			ButterKnife.bind(this, view);
		}
	}
	static class ViewHolderRight{
		@Bind(R.id.chat_pic)
		ImageView chatPic;
		@Bind(R.id.chat_right_content)
		TextView chatRightContent;
		@Bind(R.id.right_layout)
		RelativeLayout rightLayout;
		@Bind(R.id.chat_right_time)
		TextView chatRightTime;
		ViewHolderRight(View view){
			ButterKnife.bind(this,view);
		}
	}
}
