/*
 * Shows the signed-in member's favorites as a paged pull-to-refresh list and opens a doctor's
 * studio when a row is tapped. onCreate binds the views, builds the adapter, wires the listeners
 * and loads page 1 behind a progress dialog. A pull-down resets pageNo to 1 and replaces the list.
 * Reaching the last row advances pageNo and appends that page while it does not pass max.
 * selectCollectionNet reads pageNo to build the URL, and its reply updates max.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.register.DoctorStudioActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.we.Collection;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.consultation.MycollctionAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class MyCollectionActivity extends BaseActivityManager implements AdapterView.OnItemClickListener {


    @Bind(R.id.collection_mylist)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Owns the list rows; its callback tells the activity whether to show the empty-state image.
     */
    private MycollctionAdapter mycollctionAdapter;

    /**
     * Page to request next: 1 on start and after a pull-down, raised at each scroll end, and
     * lowered again when an appended page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total from the last non-null reply, compared with pageNo as a page count; it is 0 until the
     * first reply, so no page is appended before then.
     */
    private int max = 0;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initView();
        initLisenter();
        // The dialog is closed by both the success and the error callback of selectCollectionNet.
        disPlayProgress("数据加载中...");
        selectCollectionNet(true, String.valueOf(appContext.loginId));
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("我的收藏");
        mycollctionAdapter = new MycollctionAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if(isShow){
                    nodataImg.setVisibility(View.VISIBLE);
                }else{
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        pullToRefreshListView.setAdapter(mycollctionAdapter);
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        /**设置ListView点击操作*/
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload runs 500 ms after the pull, after stamping the header with the
                // current date and time.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Update the LastUpdatedLabel
                        String label = DateUtils
                                .formatDateTime(mContext.getApplicationContext(),
                                        System.currentTimeMillis(),
                                        DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        // Reset before the call, because selectCollectionNet reads pageNo when it
                        // builds the URL.
                        pageNo = 1;
                        selectCollectionNet(true,String.valueOf(appContext.loginId));
                    }
                }, 500);
            }
        });

        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo rises even when nothing is sent: with max 3 and pageNo 3, the next scroll
                // end makes it 4, and since 4 > 3 no request goes out.
                pageNo++;
                if (max >= pageNo) {
                    selectCollectionNet(false,String.valueOf(appContext.loginId));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter stores the doctor id as a tag on the row's name view; the cast requires that
        // tag to be a String or null.
        String doctorId = (String) view.findViewById(R.id.collction_list_name).getTag();
        DoctorStudioActivity.onShow(this, doctorId);
    }


    /**
     * 获取数据的接口
     *
     * @param isRefresh
     * @param memberId
     */
    public void selectCollectionNet(final boolean isRefresh, String memberId) {
        // Builds the members URL + memberId + "/favorites" with page and per_page query values;
        // pageNo is read now, so later changes don't affect this request.
        final String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/favorites", new HashMap<String, Object>() {{
            put("page", pageNo);
            put("per_page", pageSize);
        }});
        GsonRequest<Collection> gsonObjRequest = new GsonRequest<Collection>(Request.Method.GET, url, Collection.class, new HashMap<String, String>() {{
            put("X-Page-Fields", "true");
        }}, null, new HttpResponse<Collection>() {
            @Override
            public void myResponse(Collection response) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                //获取总页数
                if (response != null) {
                    // A null reply leaves max unchanged but is still passed to setData or addData.
                    max = response.getTotal();
                }
                if (isRefresh) {
                    mycollctionAdapter.setData(response);
                } else {
                    mycollctionAdapter.addData(response);
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                // A failed next page is asked for again at the next scroll-end.
                if (!isRefresh) pageNo--;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is the class's simple name, which groups this screen's requests in the shared
        // Volley queue.
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
