/*
 * Health-article list screen that loads pages of articles from the server into a pull-to-refresh
 * list. After the view is inflated and bound, onActivityCreated sets up the title and adapter,
 * wires the listeners and loads page 1. Pulling down resets to page 1 and replaces the list, while
 * reaching the last row asks for the next page and appends it. pageNo, pageSize and max are shared
 * between the listeners and the request method, which builds the URL from them at call time.
 */
package com.lanberio.gegister.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.health.HealthActivity;
import com.lanberio.gegister.models.Articles;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.HealthAdapter;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 * @desc: 保健养生
 */
public class HealthFragment extends Fragment{

    /**
     * Bound in onCreateView and set to null again in onDestroyView by ButterKnife.unbind.
     */
    @Bind(R.id.health_list)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.title)
    ActionBarView title;

    private HealthAdapter healthAdapter;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Value of getTotal from the last answer; it stays 0 until one arrives, so no next page is
     * asked for before the first load returns.
     */
    private int max = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_health, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Runs after onCreateView, so the bound views already exist when they are set up and the first
     * page is requested.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initLisenter();
        selectArticlesNet(true);
    }

    private void initView() {
        title.setTitle("保健养生");
        title.hiddenLeftImg();
        healthAdapter = new HealthAdapter(getActivity(), pullToRefreshListView.getRefreshableView());
        pullToRefreshListView.setAdapter(healthAdapter);
    }

    public void initLisenter(){
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The article is read from the tag of the row's health_title view instead of being
                // looked up by position, and its id is passed as a string to HealthActivity.
                Articles.ItemsEntity article = (Articles.ItemsEntity) view.findViewById(R.id.health_title).getTag();
                HealthActivity.onShow(getActivity(), String.valueOf(article.getId()));
            }
        });

        // The reload waits 500 ms after the pull, then stamps the last-updated label with the
        // current date and time and reloads page 1 as a refresh.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Update the LastUpdatedLabel
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen was left while the reload waited, so the views are unbound.
                        if (pullToRefreshListView == null) {
                            return;
                        }
                        String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        // Resetting pageNo before the load makes the refresh fetch page 1 again,
                        // even after several pages were appended.
                        pageNo = 1;
                        selectArticlesNet(true);
                    }
                }, 500);
            }
        });

        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo grows on every last-item event, even when no request is sent. With max 3:
                // pageNo becomes 2 and page 2 loads, then 3 loads, and page 4 is never asked for.
                pageNo++;
                if (max >= pageNo) {
                    selectArticlesNet(false);
                }
            }
        });
    }

    /**
     * isRefresh chooses whether the answer replaces the adapter's data or is appended to it; both
     * callbacks end the pull-to-refresh spinner.
     */
    public void selectArticlesNet(final boolean isRefresh) {
        String url = MakeUrl.getUrl(Urls.GET_ARTICLES_URL, new HashMap<String, Object>() {
            {
                // The page parameters are read when the URL is built, so the caller must set
                // pageNo first.
                put("page", pageNo);
                put("per_page", pageSize);
            }
        });

        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };

        GsonRequest<Articles> gsonObjRequest = new GsonRequest<Articles>(
                Request.Method.GET, url, Articles.class, headers, null,
                new HttpResponse<Articles>() {
                    @Override
                    public void myResponse(Articles response) {
                        pullToRefreshListView.onRefreshComplete();
                        // A null answer leaves max unchanged but is still passed to the adapter.
                        if (response != null) {
                            max = response.getTotal();
                        }
                        if (isRefresh) {
                            healthAdapter.setData(response);
                        } else {
                            healthAdapter.addData(response);
                        }
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                pullToRefreshListView.onRefreshComplete();
            }
        }
        );
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // The tag is the class's simple name, the same key onDestroyView uses to cancel pending
        // requests.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(getActivity()).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer still on its way would reach the list unbound below; a new view loads again.
        VolleyTool.getInstance(getActivity()).getmRequestQueue().cancelAll(getClass().getSimpleName());
        ButterKnife.unbind(this);
    }
}
