/*
 * Shows a paged, searchable list of doctors with pull-down refresh and load-more at the bottom.
 * onCreate binds the views, builds the swipe-menu list and its adapter, reads the search key, then
 * fetches page 1; selectDoctorNet is the one request path for both refresh and paging. pageNo and
 * maxpage are shared between the list listeners and the response callbacks: a refresh resets
 * pageNo to 1 and replaces the adapter data, while a bottom hit advances pageNo and appends. Every
 * response closes the progress dialog and the refresh indicator, whether it succeeds or fails.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.register.DoctorInfor;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.DoctorsAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 医生列表
 * 
 *
 */
public class DoctorListActivity extends BaseActivityManager {

	@Bind(R.id.ad_listView)
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Inner SwipeMenuListView of the pull-to-refresh view; it is not bound by ButterKnife but
	 * taken from getRefreshableView in initView.
	 */
	SwipeMenuListView adListView;
	@Bind(R.id.nodata_img)
	ImageView nodataImg;

	private DoctorsAdapter doctorsadapter;
	private String searchKey;

	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Set from the response total; it stays 0 until the first response arrives, so load-more asks
	 * for no next page before then.
	 */
	private int maxpage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_list);
		// Binding must come before initView, which reads pullToRefreshListView.
		ButterKnife.bind(this);
		initView();
		initLisenter();
		// searchKey has to be read before selectDoctorNet, which puts it into the query.
		getIntentData();
		disPlayProgress("数据加载中...");
		selectDoctorNet(true);
	}

	@Override
	public void initView() {
		super.initView();
		initActionBarView("医生列表");
		adListView = pullToRefreshListView.getRefreshableView();
		// The adapter reports through onShow whether the no-data image should appear: true makes
		// it visible, false removes it from the layout.
		doctorsadapter = new DoctorsAdapter(this, adListView,
				new OnDataShowListener() {
					@Override
					public void onShow(boolean isShow) {
						if (isShow) {
							nodataImg.setVisibility(View.VISIBLE);
						} else
							nodataImg.setVisibility(View.GONE);
					}
				});
		adListView.setAdapter(doctorsadapter);
		// Row swipe menus come from the adapter's creator and open by swiping left.
		adListView.setMenuCreator(doctorsadapter.getMenuCreator());
		// 设置滑动方向
		adListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
	}

	/**
	 * Starts this screen with the raw search key; getIntentData reads it back under the same extra
	 * name.
	 */
	public static void onShow(Activity activity, String searchKey) {

		Intent intent = new Intent(activity, DoctorListActivity.class);
		intent.putExtra("searchKey", searchKey);
		activity.startActivity(intent);
	}

	private void getIntentData() {
		try {
			// The key is URL-encoded as UTF-8 here; if encoding throws, searchKey stays null.
			searchKey = URLEncoder.encode(getIntent().getStringExtra("searchKey"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initLisenter() {
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

					@Override
					public void onRefresh(
							final PullToRefreshBase<SwipeMenuListView> refreshView) {
						// 下拉刷新数据
						refreshView.postDelayed(new Runnable() {
							@Override
							public void run() {
								// After a 500 ms delay the header's last-updated label gets the
								// current date and time in abbreviated form, then page 1 is
								// fetched with isRefresh true so the adapter's data is replaced
								// rather than appended.
								String label = DateUtils.formatDateTime(
										mContext.getApplicationContext(),
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
								refreshView.getLoadingLayoutProxy()
										.setLastUpdatedLabel(label);
								pageNo = 1;
								selectDoctorNet(true);
							}
						}, 500);
					}
				});

		// 上拉加载更多
		pullToRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// pageNo is raised before the check, and lowered again if that page fails.
						// With maxpage 3 and pageNo 3, the next bottom hit makes pageNo 4 and sends
						// no request.
						pageNo++;
						if (maxpage >= pageNo) {
							selectDoctorNet(false);
						}

					}
				});
	}

	/**
	 * 获取医生信息
	 * 
	 * @param isRefresh
	 */
	public void selectDoctorNet(final boolean isRefresh) {
		// Asks for page pageNo of pageSize rows; LIKES_text is added only for a non-empty search
		// key, and LIKES_scope is always 1. The map is filled when the request is built, so it
		// sees pageNo as the listeners last changed it.
		String url = MakeUrl.getUrl(Urls.GET_DOCTOR_URL, new HashMap<String, Object>() {
			{
				put("page", pageNo);
				put("per_page", pageSize);
				if(!StringUtils.isEmpty(searchKey))
				put("LIKES_text", searchKey);
				put("LIKES_scope", "1");
			}
		});

		GsonRequest<DoctorInfor> gsonObjRequest = new GsonRequest<DoctorInfor>(
				Request.Method.GET, url, DoctorInfor.class,
				new HashMap<String, String>() {
					{
						put("X-Page-Fields", "true");
						put("X-Lucene-Enabled", "true");
					}
				}, null, new HttpResponse<DoctorInfor>() {
					@Override
					public void myResponse(DoctorInfor response) {
						dismissDialog();
						pullToRefreshListView.onRefreshComplete();
						if (response != null) {
							// total is compared with pageNo in onLastItemVisible, so it works as
							// the last page number; a null response keeps the previous value.
							maxpage = response.getTotal();
						}
						// isRefresh was fixed when the request was made and chooses between
						// replacing and appending.
						if (isRefresh) {
							doctorsadapter.setData(response);
						} else {
							doctorsadapter.addData(response);
						}
					}
				}, new HttpErrorResponse() {
					@Override
					public void myErrorResponse(VolleyError error) {
						// Errors close the dialog and end the refresh state; the list keeps its
						// data, and a failed next page is asked for again on the next bottom hit.
						dismissDialog();
						pullToRefreshListView.onRefreshComplete();
						if (!isRefresh) {
							pageNo--;
						}
					}
		});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		// Every request from this screen carries the class simple name as its queue tag.
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}

}
