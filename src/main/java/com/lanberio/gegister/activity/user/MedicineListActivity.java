/*
 * Lists the logged-in member's prescriptions page by page and lets the user open or delete one.
 * selectPrescriptNet is the single loader: onCreate, pull-to-refresh and onNewIntent load from
 * page 1 and replace the adapter's data, while reaching the last row advances pageNo and appends.
 * pageNo and maxpage are shared between these listeners and the request callbacks. Row clicks and
 * long presses read the item and a status type stored as tags on each row; these choose which
 * detail screen opens and whether deletion is allowed. When the screen is launched with a "key"
 * extra, closing it also opens the home screen.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.list.ListDetailConfirmActivity;
import com.lanberio.gegister.activity.list.MedicineDetailedActivity;
import com.lanberio.gegister.activity.list.MyListActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.list.Prescript;
import com.lanberio.gegister.models.we.Consultion;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.adapters.user.MedicineListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 * 药单列表
 */
public class MedicineListActivity extends BaseActivityManager implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    /**
     * The 1-based page requested next. selectPrescriptNet reads it when it builds its URL, so it
     * must be set before each call.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page, sent as per_page.
     */
    private int pageSize = 10;

    @Bind(R.id.medicine_mylist)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Upper bound for pageNo when loading more. It stays 0 until the first reply arrives, so
     * scrolling to the end before then loads nothing.
     */
    private int maxpage = 0;
    private MedicineListAdapter medicineListAdapter;
    /**
     * Kept as a field so that the popup's own click listener can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * True when the launch extras contain "key". onFinish uses it to decide whether to open the
     * home screen.
     */
    private boolean isPushStart;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_list);
        // Views must be bound before initView and initLisenter, because both use them.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
        // Either callback of selectPrescriptNet closes the progress dialog shown here.
        disPlayProgress("数据加载中...");
        selectPrescriptNet(true, String.valueOf(AppContext.loginId));
    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView("药单列表");
        // The adapter reports through this listener whether the empty-data image should show: true
        // makes it visible, false hides it.
        medicineListAdapter = new MedicineListAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow){
                    nodataImg.setVisibility(View.VISIBLE);
                }else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        pullToRefreshListView.setAdapter(medicineListAdapter);
    }

    /**
     * 获取传入的数据
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Only the presence of "key" matters, not its value. Missing extras leave isPushStart
        // false.
        if (bundle != null) {
            if (bundle.containsKey("key")) {
                isPushStart=true;
            }
        }
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, MedicineListActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * With isSingle, an existing instance at the top of the task is reused and gets onNewIntent
     * instead of a new onCreate. Any extras bundle is copied into the intent.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, MedicineListActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }


    @Override
    public void initLisenter() {
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
        //下拉刷新
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload starts 500 ms after the pull. It stamps the refresh header with the
                // current date and time, then reloads from page 1 and replaces the list.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        pageNo = 1;
                        selectPrescriptNet(true, String.valueOf(AppContext.loginId));
                    }
                }, 500);
            }
        });
        //上拉加载
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo is advanced first, and a request is only sent while it stays within
                // maxpage. For example, with maxpage 3 and pageNo 2, the next visit loads page 3;
                // the visit after that sets pageNo to 4 and sends nothing. A refresh resets pageNo
                // to 1.
                pageNo++;
                if (pageNo <= maxpage) {
                    selectPrescriptNet(false, String.valueOf(AppContext.loginId));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked row's item and status type are read from tags on its medicine_name view, so
        // both tags must be present for every row.
        View dataView = view.findViewById(R.id.medicine_name);
        Prescript.ItemsEntity itemsEntity = (Prescript.ItemsEntity) dataView.getTag(R.id.tag_first);
        int type = (Integer) dataView.getTag(R.id.tag_second);
        // Type 0 opens the confirm screen, type 1 opens the my-list screen, and types 2 to 5 open
        // the detailed screen. Any other type does nothing.
        switch (type) {
            case 0:
                ListDetailConfirmActivity.onShow(MedicineListActivity.this, itemsEntity.getId());   // status为0
                break;
            case 1:
                MyListActivity.onShow(MedicineListActivity.this,itemsEntity.getId());               //status为1
                break;
            case 2:
                MedicineDetailedActivity.onShow(MedicineListActivity.this, itemsEntity.getId());     //status大于等于2
                break;
            case 3:
                MedicineDetailedActivity.onShow(MedicineListActivity.this, itemsEntity.getId());    //status大于等于2
                break;
            case 4:
                MedicineDetailedActivity.onShow(MedicineListActivity.this, itemsEntity.getId());       //status大于等于2
                break;
            case 5:
                MedicineDetailedActivity.onShow(MedicineListActivity.this, itemsEntity.getId());         //status大于等于2
                break;
        }
    }

    /**
     * 获取药单列表
     */
    public void selectPrescriptNet(final boolean isRefresh, final String memberId) {
        // The query asks for page pageNo of pageSize rows for this member, newest createTime
        // first. The map is filled at call time, so it uses the current pageNo.
        String url = MakeUrl.getUrl(Urls.GET_PRESCRIPT_LIST_URL, new HashMap<String, Object>() {
            {
                put("memberId", memberId);
                put("page", pageNo);
                put("per_page", pageSize);
                put("sort", "createTime");
                put("order", "desc");
            }
        });
        GsonRequest<Prescript> gsonObjRequest = new GsonRequest<Prescript>(Request.Method.GET, url, Prescript.class,
                new HashMap<String, String>() {
                    {
                        put("X-Page-Fields", "true");
                        put("X-Expend-Fields", "createTime,medicineOrder");
                    }
                }, null, new HttpResponse<Prescript>() {
            @Override
            public void myResponse(Prescript response) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                // maxpage is only updated from a non-null reply.
                if (response != null) {
                    maxpage = response.getTotal();
                }
                // A refresh replaces the adapter's rows with this reply; otherwise the reply is
                // appended as the next page.
                if (isRefresh) {
                    medicineListAdapter.setData(response);
                } else {
                    medicineListAdapter.addData(response);
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure, the dialog and the refresh indicator are cleared and the listed rows
                // stay as they were.
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Requests are tagged with the class's simple name, as elsewhere on this screen, so they
        // can be matched by tag in the queue.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads from page 1. isPushStart keeps the value set in onCreate,
        // because the new intent's extras are not read.
        pageNo = 1;
        disPlayProgress("数据加载中...");
        selectPrescriptNet(true, String.valueOf(AppContext.loginId));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // When the launch carried "key", the home screen is opened after this one finishes.
        if (isPushStart){
            HomeActivity.onShow(this,true,null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {
        View dataView = view.findViewById(R.id.medicine_name);
        final Prescript.ItemsEntity itemsEntity = (Prescript.ItemsEntity) dataView.getTag(R.id.tag_first);
        final int type = (Integer) dataView.getTag(R.id.tag_second);
        // The confirm popup is anchored to the view with id medicine. Any click inside it
        // dismisses it, and only the ok button can start a delete.
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(findViewById(R.id.medicine), "是否确定删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ok) {
                    // Only types 0, 1 and 5 may be deleted. Other types get a toast and no request
                    // is sent.
                    if (type == 0 || type == 1 || type == 5) {
                        deletePrescriptNet(String.valueOf(AppContext.loginId), itemsEntity.getId());
                    } else {
                        Toast.makeText(mContext, "此订单不能删除！", Toast.LENGTH_LONG).show();
                    }
                }
                popupWindow.dismiss();
            }
        });
        // Returning true consumes the long press, so the item click handler does not also run.
        return true;
    }

    /**
     * 删除一行
     */
    private void deletePrescriptNet(final String memberId, final String Id) {
        // Sends a DELETE for this member's prescription by id. On success, the row whose id
        // matches the reply's id is removed from the adapter; on failure, the list is left
        // unchanged.
        disPlayProgress("数据删除中...");
        String url = MakeUrl.getUrl(Urls.DELETE_PRESCRIPT, new HashMap<String, Object>() {
            {
                put("memberId", memberId);
                put("id", Id);
            }
        });
        GsonRequest<Consultion.ItemsEntity> gsonObjRequest = new GsonRequest<Consultion.ItemsEntity>(Request.Method.DELETE, url, Consultion.ItemsEntity.class,
                null, new HttpResponse<Consultion.ItemsEntity>() {
            @Override
            public void myResponse(Consultion.ItemsEntity response) {
                dismissDialog();
                medicineListAdapter.removeLine(response.getId());
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

}
