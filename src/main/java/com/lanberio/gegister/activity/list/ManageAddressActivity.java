/*
 * Lists the logged-in member's delivery addresses and sends changes made from the list to the
 * server. onCreate loads the list, and the adapter reports each edit through the callback: type 3
 * deletes an address and type 2 updates one with PUT. After a successful delete or update, the
 * whole list is fetched again rather than patched in place. onNewIntent also reloads, so a
 * relaunch that reaches an existing instance refreshes it. When the screen was opened with a
 * positive isSelect, finishing it starts the address selection screen.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.lisenter.OnDataChangeListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.list.MemberAddress;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.StringRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.list.ManagerAddressAdapter;
import com.lanberio.gegister.views.widgets.ActionBarView;

import java.lang.reflect.Type;
import java.util.List;

public class ManageAddressActivity extends BaseActivityManager {
	@Bind(R.id.list)
	ListView list;

	private ManagerAddressAdapter addressAdapter;
	/**
	 * Set to -1 when the extra is missing, which is always the case after the boolean onShow; only
	 * values above 0 matter, in onFinish.
	 */
	private int isSelect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_address);
		ButterKnife.bind(this);
		getIntentData();
		initView();
		initLisenter();
		// The member id in the URL is the login id from AppContext, converted to a string.
		getAddressNet(String.valueOf(AppContext.loginId));
	}

	public static void onShow(Activity act, int isSelect) {
		Intent intent = new Intent(act, ManageAddressActivity.class);
		intent.putExtra("isSelect", isSelect);
		act.startActivity(intent);
	}

	private void getIntentData() {
		isSelect = getIntent().getIntExtra("isSelect", -1);
	}

	/**
	 * Sends no isSelect extra. With isSingle, CLEAR_TOP and SINGLE_TOP close the activities above
	 * an existing instance and pass the Intent to onNewIntent instead of creating a new instance.
	 */
	public static void onShow(Activity act, boolean isSingle) {
		Intent intent = new Intent(act, ManageAddressActivity.class);
		if (isSingle) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		act.startActivity(intent);
	}

	@Override
	public void initView() {
		initActionBarView("收货地址管理");
		mActionBarView.setRightImageButton(R.drawable.add_selector,
				new ActionBarView.OnRightImageButtonClickListener() {

					@Override
					public void onClick(View v) {
						// mContext is cast to Activity because EditAddressActivity.onShow needs an
						// Activity to start from.
						EditAddressActivity.onShow((Activity) mContext);
					}
				});
		// callback is assigned in a field initializer, so it is already set before onCreate calls
		// initView.
		addressAdapter = new ManagerAddressAdapter(mContext, callback);
		list.setAdapter(addressAdapter);
	}

	@Override
	public void initLisenter() {
	}

	private OnDataChangeListener<MemberAddress> callback = new OnDataChangeListener<MemberAddress>() {

		@Override
		public void onDataChanged(MemberAddress data, int type) {
			// Type codes other than 2 and 3 are ignored.
			if (type == 3) {
				delAddressNet(String.valueOf(AppContext.loginId), data);
			} else if (type == 2) {
				postAddressNet(String.valueOf(AppContext.loginId), data);
			}
		}

	};

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent is never called, so getIntent and isSelect keep the values from the first
		// launch.
		super.onNewIntent(intent);
		getAddressNet(String.valueOf(AppContext.loginId));
	}

	public void getAddressNet(String memberId) {
		disPlayProgress("数据加载中...");
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/address", null);
		// The TypeToken keeps the generic element type, so Gson builds a List of MemberAddress
		// rather than a list of generic maps.
		Type c = new TypeToken<List<MemberAddress>>() {
		}.getType();
		GsonRequest<List<MemberAddress>> gsonObjRequest = new GsonRequest<>(Method.GET, url, c,
				null, new HttpResponse<List<MemberAddress>>() {

					@Override
					public void myResponse(List<MemberAddress> response) {
						dismissDialog();
						// The response is passed to the adapter without a null check.
						addressAdapter.setData(response);
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});

		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

	}

	public void postAddressNet(String memberId, MemberAddress memberAddress) {
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/address", null);
		// The address id is appended after MakeUrl has built the URL, whereas the delete path
		// below is given to MakeUrl whole.
		url = url + "/" + memberAddress.getId();
		Class<MemberAddress> c = MemberAddress.class;
		// The full address, including its default flag, is serialized as the JSON body of the PUT.
		String body = new Gson().toJson(memberAddress);
		GsonRequest<MemberAddress> gsonObjRequest = new GsonRequest<MemberAddress>(Method.PUT,
				url, c, body, new HttpResponse<MemberAddress>() {

					@Override
					public void myResponse(MemberAddress response) {
						// Updates show no progress dialog, so neither callback dismisses one. On
						// success the whole list is fetched again; a failure clears the default flag
						// that the adapter set before the request.
						getAddressNet(memberId);
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						memberAddress.setIsDefault(false);
					}
				});

		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
	}

	private void delAddressNet(String memberId, MemberAddress memberAddress) {
		disPlayProgress("数据请求中...");
		// Member 7 and address 12 give GET_MEMBERS_URL + 7/address/12/remove, sent with DELETE.
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/address/" + memberAddress.getId()
				+ "/remove", null);
		StringRequest gsonObjRequest = new StringRequest(Method.DELETE, url, null,
				new HttpResponse<String>() {

					@Override
					public void myResponse(String response) {
						dismissDialog();
						// Instead of removing the row locally, the list is reloaded, which opens
						// its own progress dialog right after this one closes.
						getAddressNet(memberId);
					}
				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});

		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

	}

	@Override
	public void onFinish() {
		// Selection reopens only after a launch through the int onShow with a value above 0; it is
		// started before super.onFinish runs.
		if (isSelect > 0) {
			SelectAddressActivity.onShow(this, true, null);
		}
		super.onFinish();
	}
}
