/*
 * Shows the login member's evaluations as a paged pull-to-refresh list. onCreate binds the views,
 * builds the adapter, attaches the listeners and loads page 1 behind a progress dialog. Every load
 * goes through selectCommentNet: a pull resets pageNo to 1 and replaces the adapter's data, while
 * reaching the last row raises pageNo and, while it stays within maxpage, appends the next page.
 * pageNo and maxpage are shared by the listeners and the response callbacks, which Volley runs on
 * the main thread.
 */
package com.lanberio.gegister.activity.user;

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
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.we.Evaluation;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.user.EvaluationListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class EvaluationListActivity extends BaseActivityManager {

    @Bind(R.id.collection_mylist)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;
    EvaluationListAdapter evaluationListAdapter;

    /**
     * Page to ask for next; counts from 1, since a refresh sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Rows per request, sent as per_page.
     */
    private int pageSize = 5;
    /**
     * Upper limit for pageNo, taken from the last response's getTotal(); it is 0 until a response
     * arrives, so scroll-end loads stay off until then.
     */
    private int maxpage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_list);
        ButterKnife.bind(this);

        initView();
        initLisenter();
        disPlayProgress("数据加载中...");
        // The first load counts as a refresh, so its result replaces the adapter's data; the
        // dialog opened just above is closed in either callback.
        selectCommentNet(true, String.valueOf(AppContext.loginId));
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, EvaluationListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView("我的评价");
        // The adapter reports through onShow whether to show the no-data image; false sets it GONE
        // so it takes no space.
        evaluationListAdapter = new EvaluationListAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        pullToRefreshListView.setAdapter(evaluationListAdapter);
    }

    @Override
    public void initLisenter() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload starts 500 ms after the pull, first stamping the pull header with the
                // current date and time.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        pageNo = 1;
                        selectCommentNet(true, String.valueOf(AppContext.loginId));
                    }
                }, 500);
            }
        });

        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo rises on every scroll-end, even past maxpage; only a pull refresh sets it
                // back. Example: maxpage 3 and pageNo 3, the next scroll-end makes it 4 and no
                // request goes out.
                pageNo++;

                if (pageNo <= maxpage) {
                    selectCommentNet(false, String.valueOf(AppContext.loginId));
                }
            }
        });
    }

    public void selectCommentNet(final boolean isRefresh, final String memberId) {
        // Query for one page: pageNo and pageSize, newest first by createTime. With pageNo 2 the
        // request asks for page 2 of 5 rows.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_COMMENT + "/" + memberId + "/" + Urls.GET_MEMBER_COMMENT, new HashMap<String, Object>() {
            {
                put("page", pageNo);
                put("per_page", pageSize);
                put("orderBySetted", true);
                put("sort", "createTime");
                put("order", "desc");
            }
        });

        GsonRequest<Evaluation> gsonObjRequest = new GsonRequest<Evaluation>(
                Request.Method.GET,
                url, Evaluation.class,
                new HashMap<String, String>() {
                    {
                        put("X-Page-Fields", "true");
                    }
                }, null, new HttpResponse<Evaluation>() {
            @Override
            public void myResponse(Evaluation response) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                if (null != response) {
                    // A null response leaves maxpage as it was but is still handed to the adapter.
                    maxpage = response.getTotal();
                }
                // isRefresh picks replace (setData) or append (addData).
                if (isRefresh) {
                    evaluationListAdapter.setData(response);
                } else {
                    evaluationListAdapter.addData(response);
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure the dialog and the refresh spinner are cleared, and a failed next
                // page is asked for again at the next scroll-end.
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                if (!isRefresh) pageNo--;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class name groups this activity's requests so Volley's cancelAll(tag)
        // can drop them together.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
