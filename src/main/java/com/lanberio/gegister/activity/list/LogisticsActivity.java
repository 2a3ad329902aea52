/*
 * Shows the tracking details of one shipment. onShow puts a carrier code and a tracking number
 * into an Intent; onCreate reads them back, binds the views, creates the list adapter and then
 * queues a single GET request for that shipment. A successful response fills the four header text
 * views and gives the whole Delivery to the adapter, which fills the list. The views must be bound
 * and the adapter created before the request is queued, because the success callback uses both.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivity;
import com.lanberio.gegister.models.list.Delivery;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.list.LogisticsAdapter;

import java.util.HashMap;

public class LogisticsActivity extends BaseActivity {

	@Bind(R.id.logis_type)
	TextView logisType;
	@Bind(R.id.logis_company)
	TextView logisCompany;
	@Bind(R.id.logis_sn)
	TextView logisSn;
	@Bind(R.id.logis_tell)
	TextView logisTell;
	@Bind(R.id.list)
	ListView list;
	private LogisticsAdapter logisticsAdapter;
	/**
	 * Carrier code and tracking number from the starting Intent; each is null when the matching
	 * extra is absent.
	 */
	private String deliveryComCode;
	private String deliveryNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		ButterKnife.bind(this);
		// The extras must be read before the request below, because both values become parts of
		// its URL.
		getIntentData();
		initView();
		selectDeliveryNet(deliveryComCode, deliveryNumber);
	}

	public static void onShow(Activity act, String deliveryComCode, String deliveryNumber) {
		Intent intent = new Intent(act, LogisticsActivity.class);
		// These keys must match the ones getIntentData reads, or both fields end up null.
		intent.putExtra("deliveryNumber", deliveryNumber);
		intent.putExtra("deliveryComCode", deliveryComCode);
		act.startActivity(intent);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		deliveryComCode = intent.getStringExtra("deliveryComCode");
		deliveryNumber = intent.getStringExtra("deliveryNumber");
	}

	@Override
	public void initView() {
		initActionBarView("物流详情");
		logisticsAdapter = new LogisticsAdapter(mContext);
		list.setAdapter(logisticsAdapter);

	}

	/**
	 * Called only from the success callback, and only with a non-null Delivery.
	 */
	private void onRefashView(Delivery delivery) {
		logisType.setText(delivery.getStatus());
		logisCompany.setText(delivery.getCompany());
		logisSn.setText(delivery.getSn());
		logisTell.setText(delivery.getTel());
	}

	private void selectDeliveryNet(String deliveryComCode, String deliveryNumber) {
		disPlayProgress("数据加载中...");
		// The path is the carrier code, then /bills/, then the tracking number: a code abc and
		// number 123 give GET_DELIVERY_URL + abc/bills/123.
		String url = MakeUrl.getUrl(Urls.GET_DELIVERY_URL + deliveryComCode + "/bills/" + deliveryNumber,
				null);
		Class<Delivery> c = Delivery.class;
		// An anonymous HashMap subclass with an instance initializer fills the map where it is
		// declared, so every request carries this X-Expend-Fields header.
		HashMap<String, String> headers = new HashMap<String, String>() {
			{
				put("X-Expend-Fields", "createTime,medicalRecords");
			}
		};
		GsonRequest<Delivery> gsonObjRequest = new GsonRequest<Delivery>(Method.GET, url, c,
				headers, null, new HttpResponse<Delivery>() {

					@Override
					public void myResponse(Delivery response) {
						dismissDialog();
						// A null body leaves the screen at its layout defaults; the dialog above
						// is closed in either case.
						if (response != null) {
							onRefashView(response);
							logisticsAdapter.setData(response);
						}

					}

				}, new HttpErrorResponse() {

					@Override
					public void myErrorResponse(VolleyError error) {
						// A failure only closes the dialog; the views stay empty and the user sees
						// no message.
						dismissDialog();
					}
				});

		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		// Every request this screen makes carries the class simple name as its tag, so one tag
		// finds all of them in the Volley queue.
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

	}
}
