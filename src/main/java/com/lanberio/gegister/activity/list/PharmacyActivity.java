/*
 * Shows a paged, pull-to-refresh list of pharmacies that can be narrowed by a three-level area
 * choice. onCreate binds the views, sets up the list and the three area labels, then fetches page
 * 1. selectPharmNet builds each request, and on reply either replaces the adapter's data (refresh)
 * or appends to it (further page). pageNo, maxpage and addressId are shared by the pull, scroll
 * and area-pick paths, and every area pick that arrives in onNewIntent resets pageNo to 1 before
 * fetching.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.list.Pharmacy;
import com.lanberio.gegister.models.list.WeAddress;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.consultation.PharmacyAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class PharmacyActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.pharmacy_list)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.cd_address_one)
    TextView cdAddressOne;
    @Bind(R.id.cd_address_two)
    TextView cdAddressTwo;
    @Bind(R.id.cd_address_three)
    TextView cdAddressThree;

    private PharmacyAdapter pharmacyAdapter;
    /**
     * Page of the next request, starting at 1. Pull-to-refresh and area picks reset it to 1, and
     * reaching the end of the list raises it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set from getTotal() of the last non-null reply and compared with pageNo before asking for
     * more. It stays 0 until the first reply, so no further page is requested before then.
     */
    private int maxpage = 0;

    private WeAddress.AreaEntity address_one;
    private WeAddress.AreaEntity address_two;
    private WeAddress.AreaEntity address_three;
    /**
     * Id of the most recently picked area, at whatever level. Once it is non-empty it is sent as
     * LIKES_areaStore.
     */
    private String addressId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy);
        ButterKnife.bind(this);

        initView();
        initLisenter();

        disPlayProgress("数据加载中...");
        // The first load takes the refresh path, so the adapter's data is replaced rather than
        // appended.
        selectPharmNet(true);
    }

    public static void onShow(Activity mContext) {
        Intent intent = new Intent(mContext, PharmacyActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * With isSingle, CLEAR_TOP and SINGLE_TOP make Android hand the intent to an existing instance
     * at the top through onNewIntent instead of creating a new one.
     */
    public static void onShow(Activity mContext, boolean isSingle,
                              Bundle bundle) {
        Intent intent = new Intent(mContext, PharmacyActivity.class);
        if (isSingle) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("选择药房");
        pharmacyAdapter = new PharmacyAdapter(this, pullToRefreshListView);
        pullToRefreshListView.setAdapter(pharmacyAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload starts after a 500 ms delay. The last-updated label is set to the
                // current date and time, then page 1 is fetched and replaces the list.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 更新数据
                        String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        pageNo = 1;
                        selectPharmNet(true);
                    }
                }, 500);
            }
        });
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo is raised on every call, even past maxpage. With maxpage 3 and pageNo 3,
                // the next call makes it 4 and sends nothing; later calls keep raising it until a
                // refresh or an area pick sets it back to 1.
                pageNo++;
                if (pageNo <= maxpage) {
                    selectPharmNet(false);
                }
            }
        });
    }

    @Override
    public void initLisenter() {
        cdAddressOne.setOnClickListener(this);
        cdAddressTwo.setOnClickListener(this);
        cdAddressThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cd_address_one:
                // Level 1 opens the chooser with no parent. Levels 2 and 3 open only after the
                // level above has been picked, and pass that level's name and id as the parent.
                LinkageAddressActivity.onShow(this, "", "", 1);
                break;
            case R.id.cd_address_two:
                if (address_one != null)
                    LinkageAddressActivity.onShow(this, address_one.getName(), address_one.getId(), 2);
                break;
            case R.id.cd_address_three:
                if (address_two != null)
                    LinkageAddressActivity.onShow(this, address_two.getName(), address_two.getId(), 3);
                break;
        }
    }

    public void selectPharmNet(final boolean isRefresh) {
        String url = MakeUrl.getUrl(Urls.GET_PHARMACYS_URL,
                new HashMap<String, Object>() {
                    {
                        put("page", pageNo);
                        put("per_page", pageSize);
                        if (!StringUtils.isEmpty(addressId))
                            put("LIKES_areaStore", addressId);
                    }
                });

        // The X-Page-Fields header is sent with each request. Success and failure both dismiss the
        // progress dialog and end the pull animation before touching paging state.
        GsonRequest<Pharmacy> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url,
                Pharmacy.class, new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<Pharmacy>() {
            @Override
            public void myResponse(Pharmacy pharmacy) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                // A null reply keeps the old maxpage but is still passed to the adapter.
                if (pharmacy != null) {
                    maxpage = pharmacy.getTotal();
                }
                if (isRefresh)
                    pharmacyAdapter.setData(pharmacy);
                else
                    pharmacyAdapter.addData(pharmacy);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                // A failed further page is asked for again on the next scroll to the end.
                if (!isRefresh)
                    pageNo--;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The request is tagged with the simple class name, so this screen's requests can be found
        // in the queue, for example with Volley's RequestQueue.cancelAll for that tag.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue()
                .add(gsonObjRequest);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only acts when there are extras with both "address" and "type". type is the level (1 to
        // 3) that was picked.
        if (bundle != null && bundle.containsKey("address") && bundle.containsKey("type")) {
            WeAddress.AreaEntity itemsEntity = (WeAddress.AreaEntity) bundle.get("address");
            int type = bundle.getInt("type");

            // Picking a level clears the levels below it: both the stored entity and the label,
            // which goes back to its placeholder text. With type 1, the city and district choices
            // are both dropped.
            switch (type) {
                case 1:
                    address_one = itemsEntity;
                    cdAddressOne.setText(itemsEntity.getName());
                    cdAddressTwo.setText("市");
                    cdAddressThree.setText("区");
                    address_two = null;
                    address_three = null;
                    break;
                case 2:
                    address_two = itemsEntity;
                    cdAddressTwo.setText(itemsEntity.getName());
                    cdAddressThree.setText("区");
                    address_three = null;
                    break;
                case 3:
                    cdAddressThree.setText(itemsEntity.getName());
                    address_three = itemsEntity;
                    break;
            }
            // This runs for any type, including one outside 1 to 3, so the filter always uses the
            // entity just picked. The list is then reloaded from page 1.
            addressId = itemsEntity.getId();
            pageNo = 1;
            selectPharmNet(true);

        }
        super.onNewIntent(intent);
    }
}
