/*
 * Shows a paged, pull-to-refresh list of doctors that can be filtered by area, department, grade
 * and honorary, loading pages from a server with Volley. onCreate binds views, reads the isReg
 * extra, wires the listeners and loads page 1. Pulling down reloads page 1, and reaching the last
 * item asks for the next page. Filter screens opened from the labels return through onNewIntent,
 * which stores the chosen key, updates the label and reloads. The filter keys and pageNo are
 * shared state that selectDoctorNet reads when it builds the URL, so they must be set before it is
 * called.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.lisenter.OnSearchListener;
import com.lanberio.gegister.models.list.WeAddress;
import com.lanberio.gegister.models.register.Department;
import com.lanberio.gegister.models.register.DoctorGrade;
import com.lanberio.gegister.models.register.DoctorInfor;
import com.lanberio.gegister.models.register.Honorary;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.adapters.register.DoctorsAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

/**
 * 选择医生列表
 */
public class ChoosedoctorActivity extends BaseActivityManager implements View.OnClickListener{

    /**
     * Package-visible so the generated ViewBinder can assign them directly; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.left_img)
    ImageView leftImg;
    @Bind(R.id.title_edite)
    EditText titleEdite;
    @Bind(R.id.cd_address)
    TextView cdAddress;
    @Bind(R.id.cd_department)
    TextView cdDepartment;
    @Bind(R.id.cd_title)
    TextView cdTitle;
    @Bind(R.id.cd_choose)
    TextView cdChoose;
    @Bind(R.id.cd_listView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;

    /**
     * Filter keys read by selectDoctorNet; each is added to the query only when
     * StringUtils.isEmpty reports it non-empty, so null means no filter on that field.
     */
    private String regionKey;
    private String departmentKey;
    private String positionKey;
    private String honoraryKey;
    private int priceKey = 0;

    private SwipeMenuListView swipeMenuListView;
    private DoctorsAdapter doctorsadapter;
    /**
     * Last honorary list fetched by selectHonoraryNet, handed to the screening popup.
     */
    private Honorary honorary;
    /**
     * Read from the intent in onCreate and passed to the adapter; true maps to LIKES_scope 1,
     * false to 2.
     */
    private boolean isReg;

    private String searchKey;
    /**
     * pageNo is the 1-based page requested next and pageSize is sent as per_page; max holds
     * getTotal() of the last successful response.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int max = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind, which finds views in that layout, and
        // binding must precede initView and initLisenter, which use the fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedoctor);
        ButterKnife.bind(this);
        getIntentData();

        initView();
        initLisenter();

        // Either callback of selectDoctorNet dismisses this dialog.
        disPlayProgress("数据加载中...");
        selectDoctorNet(true);
    }

    private void getIntentData() {
        // A missing extra defaults to true, so the scope is 1 unless a caller passes false.
        isReg = getIntent().getBooleanExtra("isReg",true);
    }

    public static void onShow(Activity activity, boolean isReg){
        Intent intent = new Intent(activity,ChoosedoctorActivity.class);
        intent.putExtra("isReg",isReg);
        activity.startActivity(intent);
    }

    /**
     * With isSingle, CLEAR_TOP|SINGLE_TOP makes an existing instance in the task receive the
     * intent in onNewIntent instead of being recreated; filter choices come back this way.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle){
        Intent intent = new Intent(activity,ChoosedoctorActivity.class);
        if(isSingle)intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null!= bundle)intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // The pull-to-refresh wrapper owns the actual SwipeMenuListView; the menu creator and
        // swipe direction go on that inner list.
        swipeMenuListView = pullToRefreshListView.getRefreshableView();
        // The adapter reports through isShow whether the empty-state image should be visible.
        doctorsadapter = new DoctorsAdapter(this,swipeMenuListView, isReg, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                }else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        // Only pull-down refresh is enabled; further pages come from the last-item listener, not a
        // pull-up gesture.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setAdapter(doctorsadapter);
        swipeMenuListView.setMenuCreator(doctorsadapter.getMenuCreator());
        swipeMenuListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    public void initLisenter() {
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        titleEdite.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Either the search action or Enter opens DoctorListActivity with the typed text;
                // this list is not filtered in place. The event may be null for IME actions, hence
                // the check. Returning true marks it consumed.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    result = true;
                    DoctorListActivity.onShow(ChoosedoctorActivity.this,titleEdite.getText().toString());
                }
                return result;
            }
        });
        cdAddress.setOnClickListener(this);
        cdChoose.setOnClickListener(this);
        cdDepartment.setOnClickListener(this);
        cdTitle.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // After a 500 ms delay the header's last-updated label is set to the current date
                // and time and page 1 is reloaded; onRefreshComplete in the callbacks then closes
                // the header.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        selectDoctorNet(true);
                    }
                }, 500);
            }
        });
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo is advanced on every call. The request is sent only while max, the total
                // from the last response, is at least the new page number. A failed request steps
                // pageNo back.
                pageNo++;
                if (max >= pageNo)selectDoctorNet(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each filter label opens its chooser screen, whose result arrives later through
        // onNewIntent.
        switch (v.getId()){
            case R.id.cd_address:
                AddressActivity.onShow(this,2);
                break;
            case R.id.cd_department:
                DepartmentActivity.onShow(this);
                break;
            case R.id.cd_title:
                DoctorGradeActivity.onShow(this);
                break;
            case R.id.cd_choose:
                DoctorTitleActivity.onShow(this);
                break;
        }
    }

    /************************** 网络请求部分 *******************************/
    /**
     * 搜素医生
     * @param isRefresh 是否刷新都是，否则是加载
     */
    public void selectDoctorNet(final boolean isRefresh){
        // A refresh restarts at page 1; a load-more call uses the pageNo already advanced by the
        // last-item listener.
        if(isRefresh)pageNo = 1;
        // Example: a refresh with isReg true and only departmentKey set sends page=1, per_page=10,
        // LIKES_scope=1 and EQS_department with that key.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_URL, new HashMap<String,Object>(){{
            put("page",pageNo);
            put("per_page",pageSize);
            if (isReg)put("LIKES_scope","1");
            else put("LIKES_scope","2");
            if (!StringUtils.isEmpty(regionKey))put("LIKES_areaCode",regionKey);
            if (!StringUtils.isEmpty(departmentKey))put("EQS_department",departmentKey);
            if (!StringUtils.isEmpty(positionKey))put("EQS_position",positionKey);
            if (!StringUtils.isEmpty(honoraryKey))put("EQS_honorary",honoraryKey);
            if (!StringUtils.isEmpty(searchKey))put("LIKES_text",searchKey);
        }});
        // GsonRequest parses the body into DoctorInfor; the request carries the headers
        // X-Page-Fields and X-Lucene-Enabled, both set to true.
        GsonRequest<DoctorInfor> gsonObjRequest = new GsonRequest<DoctorInfor>(
                Request.Method.GET,url,DoctorInfor.class,new HashMap<String,String>(){
            {put("X-Page-Fields","true");put("X-Lucene-Enabled", "true");}},null,
                new HttpResponse<DoctorInfor>() {
                    @Override
                    public void myResponse(DoctorInfor response) {
                        dismissDialog();
                        pullToRefreshListView.onRefreshComplete();
                        // max keeps its old value when the response is null, yet the response
                        // still goes to the adapter, replacing the list on refresh and appending
                        // on load-more.
                        if (null!=response)max = response.getTotal();
                        if (isRefresh)doctorsadapter.setData(response);
                        else doctorsadapter.addData(response);
                    }
                },new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                // Undoes the listener's increment so the same page is requested again next time; a
                // refresh needs no rollback because it resets to 1.
                if (!isRefresh)pageNo--;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Requests from this screen share the class's simple name as their tag in the app-wide
        // Volley queue.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        WeAddress.AreaEntity itemsEntity;
        Department.ItemsEntity dItemsEntity;
        DoctorGrade.ItemsEntity gradeEntity;
        Honorary.ItemsEntity honorEntity;
        Bundle  bundle = intent.getExtras();
        // Replacing a null bundle keeps the containsKey calls below from throwing.
        if (null== bundle)bundle = new Bundle();
        // Only the first matching key is applied, so one intent changes one filter and the other
        // filters keep their values; one without extras changes none. Any intent reloads from
        // page 1.
        if (bundle.containsKey("address")){
            // The extra is cast to the entity type the chooser stored under this key; any other
            // type here would throw ClassCastException.
            itemsEntity = (WeAddress.AreaEntity)bundle.get("address");
            cdAddress.setText(itemsEntity.getName());
            regionKey = itemsEntity.getId();
        }else if (bundle.containsKey("department")){
            dItemsEntity = (Department.ItemsEntity)bundle.get("department");
            departmentKey = dItemsEntity.getKey();
            cdDepartment.setText(dItemsEntity.getName());
        }else if (bundle.containsKey("doctorGrade")){
            gradeEntity = (DoctorGrade.ItemsEntity) bundle.get("doctorGrade");
            positionKey = gradeEntity.getKey();
            cdTitle.setText(gradeEntity.getName());
        }else if (bundle.containsKey("honorary")){
            honorEntity = (Honorary.ItemsEntity) bundle.get("honorary");
            honoraryKey = honorEntity.getKey();
            cdChoose.setText(honorEntity.getName());
        }
        // The reload runs before super.onNewIntent; getIntent() still returns the launching intent
        // because setIntent is not called.
        selectDoctorNet(true);
        super.onNewIntent(intent);
    }

    /**
     * Fetches up to 100 honorary entries (per_page 100, EQS_type honorary) and on success opens
     * the screening popup on R.id.screendoctor with popClick as its listener; on failure nothing
     * happens and no popup is shown.
     */
    public void selectHonoraryNet(){
        String url = MakeUrl.getUrl(Urls.GET_YSTEM_DDS_URL, new HashMap<String,Object>(){{
            put("per_page",100);
            put("EQS_type","honorary");
        }});
        GsonRequest<Honorary> gsonObjRequest = new GsonRequest<Honorary>(
                Request.Method.GET,url,Honorary.class,new HashMap<String,String>(){
            {put("X-Page-Fields","true");}},null,
                new HttpResponse<Honorary>() {
                    @Override
                    public void myResponse(Honorary response) {
                        ChoosedoctorActivity.this.honorary = response;
                        PopupwindowManager.getPopupwindowManager(mContext).UpScreenWindow(findViewById(R.id.screendoctor),popClick,honorary);
                    }
                },new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * Popup callback: stores the chosen honorary and price keys, then reloads from page 1,
     * replacing the list.
     */
    private OnSearchListener popClick = new OnSearchListener() {
        @Override
        public void onClick(String myhonoraryKey, int mypriceKey) {
            ChoosedoctorActivity.this.honoraryKey = myhonoraryKey;
            ChoosedoctorActivity.this.priceKey = mypriceKey;
            selectDoctorNet(true);
        }
    };
}
