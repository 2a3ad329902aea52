/*
 * Lists the signed-in member's appointment orders page by page, opens an order when a row is
 * tapped, and offers to delete one on a long press. Paging works through pageNo, pageSize and
 * maxpage, which three parts share: the pull-down listener (reset to page 1 and replace), the
 * scroll-end listener (advance and append while pageNo is within maxpage) and selectRorderNet,
 * whose reply sets maxpage. onNewIntent reloads page 1 when an existing instance is brought back.
 * A long press reads the order and its type from row tags and asks for confirmation in a popup;
 * deleteRorderNet then removes the returned order's row.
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
import com.lanberio.gegister.activity.register.MyRegisterActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.register.Rorder;
import com.lanberio.gegister.models.we.Rorders;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.adapters.register.RegisterListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 * 我的预约
 */
public class RegisterListActivity extends BaseActivityManager implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {


    @Bind(R.id.register_list)
    PullToRefreshListView registerList;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;
    /**
     * Kept as a field so the popup's own click handler can dismiss it.
     */
    private PopupWindow popupWindow;
    private RegisterListAdapter registerListAdapter;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total from the last non-null reply, used as a page count; it is 0 until then, so no page is
     * appended before the first reply.
     */
    private int maxpage = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_list);
        ButterKnife.bind(this);
        initView();
        initLisenter();
        disPlayProgress("数据加载中...");
        selectRorderNet(true, String.valueOf(appContext.loginId));
    }


    @Override
    public void initView() {
        initActionBarView("预约列表");
        registerListAdapter=new RegisterListAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if(isShow){
                    nodataImg.setVisibility(View.VISIBLE);
                }else{
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        registerList.setAdapter(registerListAdapter);

    }

    @Override
    public void initLisenter() {
        registerList.getRefreshableView().setOnItemClickListener(this);
        registerList.getRefreshableView().setOnItemLongClickListener(this);
        registerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload waits 500 ms after the pull and first stamps the header with the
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
                        // Reset before the call, since selectRorderNet reads pageNo while building
                        // the URL.
                        pageNo = 1;
                        selectRorderNet(true, String.valueOf(appContext.loginId));
                    }
                }, 500);
            }
        });

        registerList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo is raised even when no request follows: with maxpage 2 and pageNo 2, the
                // next scroll end makes it 3, and since 3 > 2 nothing is sent.
                pageNo++;
                if (pageNo <= maxpage) {
                    selectRorderNet(false, String.valueOf(appContext.loginId));
                }
            }
        });
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, RegisterListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With isSingle, CLEAR_TOP plus SINGLE_TOP make an instance already in the task finish the
     * activities above it and take the intent through onNewIntent, instead of a new instance being
     * created; a null bundle adds no extras.
     */
    public static void onShow(Activity activity,boolean isSingle,Bundle bundle) {
        Intent intent = new Intent(activity, RegisterListActivity.class);
        if(isSingle){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if(bundle !=null){
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter stores each row's ItemsEntity under tag_first on the name view; its id
        // selects the order to open.
        Rorders.ItemsEntity itemsEntity= (Rorders.ItemsEntity) view.findViewById(R.id.register_list_name).getTag(R.id.tag_first);
        MyRegisterActivity.onShow(this,itemsEntity.getId());
    }

    /**
     * 获取数据的接口
     *
     * @param isRefresh
     * @param id
     */
    private void selectRorderNet(final boolean isRefresh, String id) {
        // The URL is the members URL + id + "/rorders", with page and per_page query values taken
        // from the fields at this moment.
        final String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL+ id+"/rorders", new HashMap<String, Object>() {{
            put("page", pageNo);
            put("per_page", pageSize);
        }});
        GsonRequest<Rorders> gsonObjRequest = new GsonRequest<Rorders>(Request.Method.GET, url, Rorders.class, new HashMap<String, String>() {{
            put("X-Page-Fields", "true");
        }}, null, new HttpResponse<Rorders>() {
            @Override
            public void myResponse(Rorders response) {
                dismissDialog();
                registerList.onRefreshComplete();
                //获取总页数
                if (response != null) {
                    // A null reply keeps the old maxpage but is still handed to setData or
                    // addData.
                    maxpage = response.getTotal();
                }
                if (isRefresh) {
                    registerListAdapter.setData(response);
                } else {
                    registerListAdapter.addData(response);
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                registerList.onRefreshComplete();
                // A failed next page is asked for again at the next scroll-end.
                if (!isRefresh) pageNo--;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageNo=1;
        selectRorderNet(true, String.valueOf(appContext.loginId));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        final Rorders.ItemsEntity itemsEntity= (Rorders.ItemsEntity) view.findViewById(R.id.register_list_name).getTag(R.id.tag_first);
        // tag_second must hold an Integer, since the cast unboxes it; a missing tag throws here.
        final int type= (int) view.findViewById(R.id.register_list_name).getTag(R.id.tag_second);
        // One listener handles clicks from the confirm popup: only a view with id ok acts, and
        // each click then dismisses the popup.
        popupWindow=  PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(findViewById(R.id.register_list), "是否确定删除？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getId() == R.id.ok){
                    // Orders of type 2 or 3 are not deleted; a toast says the appointment is
                    // unfinished and cannot be deleted.
                    if(type  == 3 || type ==2){
                        Toast.makeText(mContext,"预约未完成不能删除！",Toast.LENGTH_LONG).show();
                    }else{
                        deleteRorderNet(String.valueOf(appContext.loginId), itemsEntity.getId());
                    }
                }
                popupWindow.dismiss();
            }
        });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
    private void deleteRorderNet(String memberId,String id) {
        disPlayProgress("数据删除中...");
        // DELETE_RORDER is a template whose literal substrings memberId and orderId are replaced
        // by the real ids; null is passed for query values.
        String url = MakeUrl.getUrl(Urls.DELETE_RORDER.replace("memberId",memberId).replace("orderId",id), null);
        GsonRequest<Rorder> gsonObjRequest = new GsonRequest<Rorder>(Request.Method.DELETE, url,Rorder.class, null, new HttpResponse<Rorder>() {
            @Override
            public void myResponse(Rorder response) {
                dismissDialog();
                // The row removed is the one matching the id in the server's reply, not
                // itemsEntity's id, so the reply must be non-null.
                registerListAdapter.removeLine(response.getId());
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure only the dialog closes, and the list is left as it was.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

    }

}
