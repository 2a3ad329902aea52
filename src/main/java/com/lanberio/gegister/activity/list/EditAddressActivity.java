/*
 * Lets the user create a new delivery address or edit an existing one, then saves it to the
 * member's address list on the server. The starting intent's extras pick the mode: none means
 * create with POST, and a MemberAddress under the "area" key means edit with PUT and prefills the
 * form. A picked area reaches the form through onNewIntent under the "address" key. On save the
 * form text is read, validated and copied into memberAddress, then sent as JSON; on success
 * ManageAddressActivity is shown.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.register.AddressActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.list.MemberAddress;
import com.lanberio.gegister.models.list.WeAddress;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;

/**
 * 创建或编辑地址
 */
public class EditAddressActivity extends BaseActivityManager implements
		View.OnClickListener {
	@Bind(R.id.name)
	EditText et_name;
	@Bind(R.id.phone)
	EditText et_phone;
	@Bind(R.id.area)
	TextView tv_area;
	@Bind(R.id.address)
	EditText et_address;
	@Bind(R.id.add)
	Button add;
	@Bind(R.id.area_layout)
	LinearLayout areaLayout;

	/**
	 * Address being edited or built for saving. In create mode it is null until an area arrives or
	 * setData runs; only the edit extras or onNewIntent put an area code on it.
	 */
	private MemberAddress memberAddress;
	private String name;
	private String number;
	private String address;
	/**
	 * Server id of the edited address. It stays null in create mode, which keeps postAddressNet
	 * from adding an id suffix to the URL.
	 */
	private String id ;
	/**
	 * Area delivered through onNewIntent; check() accepts it in place of an existing
	 * memberAddress.
	 */
	private WeAddress.AreaEntity addressEntity;
	private int method;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		// Binding must come before initView and initLisenter, which use the bound views, and
		// before getIntentData, whose onRefreshView writes into them.
		ButterKnife.bind(this);
		initView();
		initLisenter();
		getIntentData();
	}

	/**
	 * 初始化界面
	 */
	@Override
	public void initView() {
		initActionBarView("编辑收货信息");
	}

	/**
	 * 监听事件初始化
	 */
	@Override
	public void initLisenter() {
		add.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
	}

	/**
	 * 显示方法
	 * 
	 * @param activity
	 */
	public static void onShow(Activity activity) {
		Intent intent = new Intent(activity, EditAddressActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 显示方法
	 * 
	 * @param activity
	 */
	public static void onShow(Activity activity, MemberAddress memberAddress) {
		Intent intent = new Intent(activity, EditAddressActivity.class);
		Bundle bundle = new Bundle();
		// Stored under "area", the key getIntentData reads back when it starts in edit mode.
		bundle.putSerializable("area", memberAddress);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 显示方法
	 * 
	 * @param activity
	 */
	public static void onShow(Activity activity, boolean isSingle,
			Bundle bundle) {
		Intent intent = new Intent(activity, EditAddressActivity.class);
		if (isSingle) {
			// With CLEAR_TOP and SINGLE_TOP, an instance already in the task is kept and the
			// activities above it are closed. The intent then arrives in onNewIntent instead of a
			// new onCreate.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		this.method = Request.Method.POST;
		// Any non-null extras switch to edit mode, so a bundle passed to this screen must hold a
		// MemberAddress under "area".
		if (bundle != null) {
			this.method = Request.Method.PUT;
			memberAddress = (MemberAddress) bundle.getSerializable("area");
			name = memberAddress.getName();
			number = memberAddress.getPhone();
			address = memberAddress.getAddress();
			id = memberAddress.getId();
			onRefreshView();
		}
	}

	@Override
	public void onRefreshView() {
		et_name.setText(name);
		et_phone.setText(number);
		tv_area.setText(memberAddress.getAreaCodeDesc());
		et_address.setText(address);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only intents that carry an "address" area are used. The area's id becomes
		// memberAddress's area code, and the label comes from the entity's display name.
		if (bundle.containsKey("address")) {
			if(memberAddress==null){
				memberAddress = new MemberAddress();
			}
			addressEntity = (WeAddress.AreaEntity) bundle.get("address");
			memberAddress.setAreaCode(addressEntity.getId());
			tv_area.setText(addressEntity.getDisplayName());
		}
		super.onNewIntent(intent);
	}

	private void getCheckData() {
		this.name = et_name.getText().toString();
		this.number = et_phone.getText().toString();
		this.address = et_address.getText().toString();
	}

	/**
	 * Runs the checks in this order and stops at the first failure, showing one toast for it:
	 * name, phone format via StringUtils.isMobileNO, area, then detailed address. The area check
	 * passes when either a picked area or an existing memberAddress is present. getCheckData must
	 * run first so the fields hold the current text.
	 */
	private boolean check() {
		boolean flag = false;
		if (StringUtils.isEmpty(name)) {
			Toast.makeText(mContext, "请填写收货人姓名", Toast.LENGTH_LONG).show();
		} else if (!StringUtils.isMobileNO(number)) {
			Toast.makeText(mContext, "请填写手机号码", Toast.LENGTH_LONG).show();
		} else if (addressEntity==null&&memberAddress==null) {
			Toast.makeText(mContext, "请选择收货地区", Toast.LENGTH_LONG).show();
		} else if (StringUtils.isEmpty(address)) {
			Toast.makeText(mContext, "请填写详细收货地址", Toast.LENGTH_LONG).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * The area code is already on memberAddress, from onNewIntent or the edited address. So only
	 * the three text fields are set here.
	 */
	private void setData(){
		if(memberAddress==null){
			memberAddress = new MemberAddress();
		}
		memberAddress.setPhone(number);
		memberAddress.setName(name);
		memberAddress.setAddress(address);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_layout:
			AddressActivity.onShow(this, 3);
			break;
		case R.id.add:
			getCheckData();
			if (check()) {
				setData();
				// AppContext.loginId becomes the member part of the URL. id is null in create mode
				// and decides whether an address id is appended.
				postAddressNet(String.valueOf(AppContext.loginId),id,method);
			}
			break;
		default:
			break;
		}
	}

	public void postAddressNet(String memberId,String id,int method) {
		disPlayProgress("数据保存中...");
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/address", null);
		// The suffix is added after MakeUrl's result. In edit mode with id "9" the URL gains "/9";
		// in create mode the URL is left as returned.
		if(!StringUtils.isEmpty(id)){
			url = url + "/"+id;
		}
		Class c = MemberAddress.class;
		// The body is the whole memberAddress object serialized by Gson.
		String body = new Gson().toJson(memberAddress);
		GsonRequest<MemberAddress> gsonObjRequest = new GsonRequest<MemberAddress>(
				method, url, c, body, new HttpResponse<MemberAddress>() {
					@Override
					public void myResponse(MemberAddress response) {
						// Success dismisses the progress dialog and opens ManageAddressActivity in
						// single-top mode. An error only dismisses the dialog and shows the user
						// no message.
						dismissDialog();
						ManageAddressActivity.onShow(EditAddressActivity.this, true);
					}
				}, new HttpErrorResponse() {
					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		// Tagging with the simple class name lets Volley's cancelAll(tag) match every request from
		// this screen.
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}
}
