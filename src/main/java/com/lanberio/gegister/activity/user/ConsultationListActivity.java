/*
 * Lists the consultations of the member whose id is appContext.loginId one page at a time, and
 * lets the user open or delete them. onCreate reads whether a "key" extra was passed, builds the
 * adapter and listeners, shows a progress dialog and loads page 1. Pull-to-refresh and onNewIntent
 * reset pageNo to 1 and replace the list, while reaching the last row advances pageNo and appends
 * the next page. pageNo, pageSize and maxpage are shared by these paths and read by
 * selectConsultNet when it builds the URL, so pageNo must be set before each call. Row clicks and
 * long clicks read tags stored on each row's time view.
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
import com.lanberio.gegister.activity.consultation.ConsultationChatActivity;
import com.lanberio.gegister.activity.consultation.MyConsultationActivity;
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.models.we.Consultion;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.adapters.user.ConsultationListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class ConsultationListActivity extends BaseActivityManager implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    @Bind(R.id.consultation_mylist)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    private ConsultationListAdapter consultationListAdapter;
    /**
     * True when the launching intent carried a "key" extra; it is set only from onCreate, so
     * onNewIntent does not change it.
     */
    private boolean isPushStart;

    private int pageNo=1;//当前页数
    private int pageSize=10;//每页数据数量
    /**
     * Holds the total from the latest response; the last-item listener loads more only while
     * pageNo is at most this value.
     */
    private int maxpage = 0;//总页数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_list);
        ButterKnife.bind(this);

        getIntentData();

        initView();

        initLisenter();

        disPlayProgress("数据加载中...");
        // The first load replaces the adapter data with page 1, which is pageNo's starting value.
        selectConsultNet(true,String.valueOf(appContext.loginId));

    }

    @Override
    public void initView() {
        initActionBarView("我的咨询");

        // The adapter reports through this callback whether the no-data image should be shown:
        // true makes it visible, and false removes it from the layout with GONE.
        consultationListAdapter=new ConsultationListAdapter(mContext,new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if(isShow){
                    nodataImg.setVisibility(View.VISIBLE);
                }else{
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        pullToRefreshListView.setAdapter(consultationListAdapter);
    }

    private void getIntentData(){
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            if(bundle.containsKey("key")){
                isPushStart=true;
            }
        }
    }

    public static void onShow(Activity activity){
        Intent intent=new Intent(activity,ConsultationListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With isSingle, CLEAR_TOP plus SINGLE_TOP reuse an existing instance at the top of the task,
     * which then gets onNewIntent instead of being recreated. A non-null bundle is passed on as
     * extras, and a "key" in it sets isPushStart only when a new instance runs onCreate.
     */
    public static void onShow(Activity activity,boolean isSingle,Bundle bundle){
        Intent intent=new Intent(activity,ConsultationListActivity.class);
        if(isSingle){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public void initLisenter() {
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
        pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(this);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>(){

            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The reload is posted 500 ms later, after the header's last-updated label is set
                // to the current abbreviated date and time.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(
                                mContext.getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        // Resetting to page 1 must come before the call, since selectConsultNet
                        // reads pageNo when it builds the query.
                        pageNo=1;
                        selectConsultNet(true,String.valueOf(appContext.loginId));
                    }
                },500);
            }
        });

        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

            @Override
            public void onLastItemVisible() {
                // pageNo is raised even when no request follows. For example, with maxpage 3 and
                // pageNo 3, the next scroll-end makes it 4 and sends nothing, and further
                // scroll-ends keep raising it until a refresh or a new intent resets it to 1.
                pageNo++;
                if(pageNo<=maxpage){
                    selectConsultNet(false,String.valueOf(appContext.loginId));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All row data comes from tags on the row's time view: tag_first holds the consultation
        // id, tag_three the doctor name, and tag_second the status as an int.
        View dataView= view.findViewById(R.id.time);
        String itemsEntityId= (String) dataView.getTag(R.id.tag_first);
        String doctorName=(String)dataView.getTag(R.id.tag_three);
        int fullStatus= (int) dataView.getTag(R.id.tag_second);
        // Statuses 2 and 3 open the chat with the doctor's name; 1, 4, 5 and 6 open
        // MyConsultationActivity with false; any other status does nothing.
        switch (fullStatus){
            case 1:
                MyConsultationActivity.onShow(this,itemsEntityId,false);
                break;
            case 2:
                ConsultationChatActivity.onShow(this,itemsEntityId,doctorName);
                break;
            case 3:
                ConsultationChatActivity.onShow(this,itemsEntityId,doctorName);
                break;
            case 4:
                MyConsultationActivity.onShow(this,itemsEntityId,false);
                break;
            case 5:
                MyConsultationActivity.onShow(this,itemsEntityId,false);
                break;
            case 6:
                MyConsultationActivity.onShow(this,itemsEntityId,false);
                break;
        }
    }

    /**
     * 查看我的所有咨询
     * @param isRefresh
     */
    public void selectConsultNet(final boolean isRefresh,String id){
        // The page and per_page query values are taken from pageNo and pageSize at the moment of
        // the call, for example page 2 and per_page 10 after the first scroll-end load.
        final String url=MakeUrl.getUrl(Urls.GET_MEMBERS_URL+id+"/consultings",new HashMap<String, Object>(){
            {
                put("page",pageNo);
                put("per_page",pageSize);
            }
        });
        HashMap<String,String> headers= new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
                put("X-Expend-Fields", "modifyTime,createTime");
            }
        };
        GsonRequest<Consultion> gsonObjRequest=new GsonRequest<>(Request.Method.GET,
                url,
                Consultion.class,
                headers,
                null,
                new HttpResponse<Consultion>(){

                    @Override
                    public void myResponse(Consultion response) {
                        dismissDialog();
                        pullToRefreshListView.onRefreshComplete();
                        // maxpage keeps its previous value when the response is null.
                        if(response!=null)
                            maxpage = response.getTotal();
                        // A refresh replaces the list with this page; a next-page load appends to
                        // it.
                        if(isRefresh) {
                            consultationListAdapter.setData(response);
                        }else{
                            consultationListAdapter.addData(response);
                        }
                    }
                },
                new HttpErrorResponse(){

                    @Override
                    public void myErrorResponse(VolleyError error) {
                        dismissDialog();
                        pullToRefreshListView.onRefreshComplete();
                        // A failed next page is asked for again at the next scroll-end.
                        if(!isRefresh) pageNo--;
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to an existing instance reloads from page 1, replacing the
        // list.
        pageNo=1;
        selectConsultNet(true,String.valueOf(appContext.loginId));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(isPushStart) {//判断是推送进来的和正常进入，避免从其他页面返回而跳转到首页
            HomeActivity.onShow(this, true, null);
        }
    }
    private PopupWindow popupWindow;

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The long-pressed row's consultation id and status come from the same time-view tags that
        // onItemClick uses.
        final String consultId= (String) view.findViewById(R.id.time).getTag(R.id.tag_first);
        final int type=(int)view.findViewById(R.id.time).getTag(R.id.tag_second);
        popupWindow= PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(findViewById(R.id.consult), "是否确定删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view with id ok acts: statuses 2 and 3 are refused with a toast, and
                // every click, ok or not, dismisses the popup.
                if(v.getId()==R.id.ok) {
                    if(type==2||type==3){
                        Toast.makeText(mContext,"此咨询不能删除！",Toast.LENGTH_LONG).show();
                    }else{
                        deleteConsultNet(String.valueOf(appContext.loginId),consultId);
                    }
                }
                popupWindow.dismiss();
            }
        });
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }

    /**
     * 删除咨询
     * @param memberId
     * @param consultId
     */
    private void deleteConsultNet(String memberId,String consultId){
        disPlayProgress("数据删除中...");
        // The URL is made by replacing the literal placeholders memberId and consultId in
        // DELETE_CONSULT with the given ids.
        final String url=MakeUrl.getUrl(Urls.DELETE_CONSULT.replace("memberId",memberId).replace("consultId",consultId),null);
        GsonRequest<Consultion.ItemsEntity> gsonObjRequest=new GsonRequest<Consultion.ItemsEntity>(Request.Method.DELETE,
                url,
                Consultion.ItemsEntity.class,
                null,
                new HttpResponse<Consultion.ItemsEntity>(){

                    @Override
                    public void myResponse(Consultion.ItemsEntity response) {
                        dismissDialog();
                        // The row to remove is chosen by the id in the server's reply, not by the
                        // consultId that was sent.
                        consultationListAdapter.removeLine(response.getId());
                    }
                },
                new HttpErrorResponse(){

                    @Override
                    public void myErrorResponse(VolleyError error) {
                        dismissDialog();
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
