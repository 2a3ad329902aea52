/*
 * Shows one doctor's studio: a profile header, a paged list of patient comments, and buttons for
 * favoriting, booking and online consultation. onCreate reads the doctor id, adds the header row,
 * sets the adapter and listeners, then requests the doctor details and, for a logged-in user, the
 * favorite flag. Comment pages are chained behind the details: page 1 is requested only from the
 * details success callback, later pages from the scroll listener. pageNo, maxpage and askedAtCount
 * are shared between that listener and the comment callbacks, and isCollection holds the favorite
 * state that the button click acts on.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.consultation.EditConsultationActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.Msg;
import com.lanberio.gegister.models.register.Doctor;
import com.lanberio.gegister.models.we.Evaluation;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.StringRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.ImageOptions;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.CommentAdapter;

import java.util.HashMap;

/**
 * 医生工作室
 * 
 *
 */
public class DoctorStudioActivity extends BaseActivityManager implements
        View.OnClickListener {

    @Bind(R.id.studio_listview)
    ListView studionListView;
    @Bind(R.id.reservation)
    Button reservation;
    @Bind(R.id.line_consultation)
    Button lineConsultation;
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.old_doctor)
    TextView oldDoctor;
    @Bind(R.id.sign)
    TextView sign;
    @Bind(R.id.btn_collection)
    Button btnCollection;

    private PopupWindow popupWindow;
    private TextView address;
    private TextView good;
    private TextView introduction;
    private TextView eva_total;
    private CommentAdapter commentadapter;
    /**
     * Full image URL of the doctor's head picture, built in onRefreshView.
     */
    private String shareimgPath;
    private int pageNo = 1;
    /**
     * Comments per page; with the header row, the list holds pageSize + 1 rows after page 1.
     */
    private int pageSize = 5;
    /**
     * Last comment page, from the comment response total; while it is 0 the scroll listener asks
     * for nothing.
     */
    private int maxpage = 0;
    private int askedAtCount = -1;// 上次请求下一页时的行数
    private String doctorId;// 医生ID
    /**
     * Set only from a non-null detail response; the reservation and consultation clicks do nothing
     * while it is null.
     */
    private Doctor doctor;
    /**
     * Whether the doctor is among the user's favorites; decides whether a favorite click adds or
     * removes.
     */
    private boolean isCollection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_studio);
        ButterKnife.bind(this);
        // doctorId must be known before any request is built.
        getIntentData();
        // The header is added before initView sets the adapter; on older Android versions ListView
        // rejects addHeaderView after setAdapter.
        initHeadView();
        initView();
        // Listeners are set after initHeadView because the introduction view they use is found
        // there.
        initLisenter();
        // Image options must exist before onRefreshView displays the picture.
        initOption();
        onNetworkRequest();
    }

    /**
     * Only the detail request's callbacks dismiss this progress dialog; the favorite flag request
     * runs alongside without touching it.
     */
    private void onNetworkRequest() {
        disPlayProgress("数据加载中...");
        selectDoctorNet(doctorId);
        setFavorite();
    }
    
    private void setFavorite(){
        // The favorite button is made visible and its state fetched only when a login user is
        // present; otherwise it keeps its layout visibility.
        if(appContext.getLoginUserInfo() != null){
            getFavoriteFlagNet(String.valueOf(AppContext.loginId), doctorId);
            btnCollection.setVisibility(View.VISIBLE);
        }
    }

    private void initOption() {

        options = ImageOptions.getDisplayImageOptions(
                R.drawable.doctor_round_bg, 360);
    }

    @Override
    public void initView() {

        initActionBarView("医生工作室");
        commentadapter = new CommentAdapter(mContext);
        studionListView.setAdapter(commentadapter);
    }

    private void ShowPop() {

    }

    /**
     * The header counts as a list row, so the scroll listener's totalItemCount includes it: before
     * any comment arrives, the list has one row.
     */
    private void initHeadView() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        View headView = LayoutInflater.from(this).inflate(
                R.layout.view_head_studio_doctor, null);
        headView.setLayoutParams(lp);
        address = (TextView) headView.findViewById(R.id.address);
        good = (TextView) headView.findViewById(R.id.good);
        introduction = (TextView) headView.findViewById(R.id.introduction);
        eva_total = (TextView) headView.findViewById(R.id.eva_total);
        studionListView.addHeaderView(headView);
    }

    /**
     * A null doctor leaves the screen unchanged. This method only ever enables buttons:
     * consultation when the scope string contains 2, reservation when the remaining registration
     * count is above 0, so 3 enables it and 0 leaves it as laid out.
     */
    public void onRefreshView(Doctor doctor) {
        if (doctor != null) {
            this.doctor = doctor;
            if(doctor.getHead() != null){
                // The head path is appended to the base URL to form the image address.
                shareimgPath = Urls.BASICURL + doctor.getHead().getAbsolutePath();
                imageLoader.displayImage(shareimgPath, pic, options);
            }
            name.setText(StringUtils.isEmptyString(doctor.getName()));
            if (doctor.getScope() != null && doctor.getScope().contains("2")) {
                lineConsultation.setEnabled(true);
            }

            if (doctor.getRestRegNum() > 0) {
                reservation.setEnabled(true);
            }
            // An empty honorary description hides the line so it takes no space.
            if (StringUtils.isEmpty(doctor.getHonoraryDesc())) {
                oldDoctor.setVisibility(View.GONE);
            } else {
                oldDoctor.setVisibility(View.VISIBLE);
                oldDoctor.setText(doctor.getHonoraryDesc());
            }

            address.setText(StringUtils.isEmptyString(doctor.getAreaCodeDesc()));
            good.setText(doctor.getExpertField());
            introduction.setText(StringUtils.isEmptyString(doctor
                    .getIntroduction()));
        }
    }

    @Override
    public void initLisenter() {

        reservation.setOnClickListener(this);
        lineConsultation.setOnClickListener(this);
        btnCollection.setOnClickListener(this);
        // onScroll fires repeatedly while the last row is visible; the next page is asked for
        // once per list length, and only while it exists.
        studionListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Before page 1 arrives, with only the header, visible 1 + first 0 equals total 1,
                // but maxpage 0 fails the check. With maxpage 3 after page 1 (header plus 5 rows,
                // total 6), reaching the end records 6 and asks for page 2; later calls at total 6
                // are skipped until more rows arrive.
                if ((visibleItemCount + firstVisibleItem == totalItemCount)
                        && totalItemCount != askedAtCount && maxpage >= pageNo + 1) {
                    askedAtCount = totalItemCount;
                    pageNo++;
                    selectCommentNet(doctorId);
                }
            }
        });
        introduction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isOpen starts false, so the first tap expands the introduction to 50 lines and
                // the next folds it back to 3.
                isOpen = !isOpen;
                if (isOpen) {
                    introduction.setMaxLines(50);
                } else {
                    introduction.setMaxLines(3);
                }
            }
        });
    }

    /**
     * 启动
     * 
     * @param activity
     * @param doctorId
     *            医生ID
     */
    public static void onShow(Activity activity, String doctorId) {
        // Starts the studio for one doctor; getIntentData reads the id back under the same extra
        // name.
        Intent intent = new Intent(activity, DoctorStudioActivity.class);
        intent.putExtra("doctorId", doctorId);
        activity.startActivity(intent);
    }

    private boolean isOpen;

    /**
     * 获取intent数据
     */
    public void getIntentData() {
        doctorId = getIntent().getExtras().getString("doctorId");
    }

    /**
     * 获取医生详情
     * 
     * @param doctorId
     *            医生ID
     */
    public void selectDoctorNet(String doctorId) {
        // The doctor id is appended as a path segment, and the request sends clinic in the
        // X-Expend-Fields header.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_URL+"/"+doctorId, null);

        GsonRequest<Doctor> gsonObjRequest = new GsonRequest<Doctor>(
                Request.Method.GET, url, Doctor.class,
                new HashMap<String, String>() {
                    {
                        put("X-Expend-Fields", "clinic");
                    }
                }, null, new HttpResponse<Doctor>() {
                    @Override
                    public void myResponse(Doctor response) {
                        dismissDialog();
                        // Comments are requested only after the details arrive, so a failed detail
                        // request asks for no comments at all.
                        onRefreshView(response);
                        selectCommentNet(DoctorStudioActivity.this.doctorId);
                    }
                }, new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                        dismissDialog();
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue()
                .add(gsonObjRequest);
    }
    
    /**
     * 收藏医生
     * 
     * @param memberId
     * @param doctorId
     */
    public void addFavoriteNet(String memberId, final String doctorId) {
        // POSTs to the member's favorites path for this doctor; success marks the doctor as
        // favorited and relabels the button, failure changes nothing.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL+memberId+"/favorites/"+doctorId, null);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, 
                null, new HttpResponse<String>() {
                    @Override
                    public void myResponse(String response) {
                            isCollection = true;
                            btnCollection.setText("取消");
                    }
                }, new HttpErrorResponse() {
                            @Override
                            public void myErrorResponse(VolleyError error) {
                                
                            }
                        });
        stringRequest.setRetryPolicy(new MyRetryPolicy());
        stringRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(stringRequest);

    }
    
    /**
     * 获取单个医生的收藏标记
     * 
     * @param memberId
     * @param doctorId
     */
    private void getFavoriteFlagNet(String memberId, String doctorId) {
        // GET on the same favorites path: a message of exactly YES means favorited, any other
        // message means not, and an error leaves the button as it is.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId
                + "/favorites/" + doctorId, null);

        GsonRequest<Msg> request = new GsonRequest<Msg>(
                Request.Method.GET, url, Msg.class, null, 
                new HttpResponse<Msg>() {

                    @Override
                    public void myResponse(Msg msg) {
                        if (msg.getMsg().equals("YES")) {
                            isCollection = true;
                            btnCollection.setText("取消");
                        } else {
                            isCollection = false;
                            btnCollection.setText("收藏");
                        }
                    }

                }, new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {

                    }
                });

        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }
    
    /**
     * 取消收藏
     * 
     * @param memberId
     * @param doctorId
     */
    private void getCancelFavoriteNet(String memberId, String doctorId) {
        // DELETE on the favorites path built from GET_FAVORITES_URL; any success response clears
        // the flag and restores the collect label.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId
                + Urls.GET_FAVORITES_URL + doctorId, null);
        GsonRequest<Msg> request = new GsonRequest<Msg>(
                Request.Method.DELETE, url, Msg.class, null, 
                new HttpResponse<Msg>() {

                    @Override
                    public void myResponse(Msg response) {
                        isCollection = false;
                        btnCollection.setText("收藏");
                    }

                }, new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {

                    }
                });
        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }

    /**
     * 获取医生评论
     * 
     * @param doctorId
     */
    private void selectCommentNet(String doctorId) {
        // pageNo and pageSize are read when the URL is built, so the scroll listener raises pageNo
        // before calling this.
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_COMMENT+ "/" + doctorId + "/"
                + Urls.GET_DOCTORS_COMMENT, new HashMap<String, Object>() {
                    {
                        put("page", pageNo);
                        put("per_page", pageSize);
                    }
                });

        GsonRequest<Evaluation> gsonObjRequest = new GsonRequest<Evaluation>(
                Request.Method.GET, url, Evaluation.class,
                new HashMap<String, String>() {
                    {
                        put("X-Expend-Fields", "createTime");
                        put("X-Page-Fields", "true");
                    }
                }, null, new HttpResponse<Evaluation>() {
                    @Override
                    public void myResponse(Evaluation response) {
                        if (response != null) {
                            // total is compared with pageNo + 1 in the scroll listener, so it
                            // works as the last page number; count is shown in the header in
                            // parentheses, such as (12).
                            maxpage = response.getTotal();
                            eva_total.setText("(" + response.getCount() + ")");
                            // Each page is appended; nothing here ever clears the list.
                            commentadapter.addData(response);
                        }
                    }
                }, new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                        // A failed next page is asked for again on the next reach of the end.
                        if (pageNo > 1) {
                            pageNo--;
                            // Resetting askedAtCount lets the unchanged row count trigger the
                            // retry; without it the listener would keep skipping this length.
                            askedAtCount = -1;
                        }
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue()
                .add(gsonObjRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_collection:
            // Adding or removing depends on isCollection, which stays false until the flag request
            // answers; either call needs checkLoginStatus to return true.
            if (appContext.checkLoginStatus()) {
                if(isCollection)
                    getCancelFavoriteNet(String.valueOf(AppContext.loginId), doctorId);
                else {
                    addFavoriteNet(String.valueOf(AppContext.loginId), doctorId);
                }
            }
            break;
        case R.id.reservation:
            if (doctor != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctor", doctor);
                // The doctor travels in a bundle with code 1 to the login check;
                // ChoiceDataActivity opens only when that check returns true.
                if (appContext.checkLoginStatus(this, 1,
                        bundle)) {
                    ChoiceDataActivity.onShow(this, doctor);

                }
            }
            break;
        case R.id.line_consultation:
            if (doctor != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctorId", doctorId);
                // Same pattern with code 2 and the doctor id, opening the consultation editor.
                if (appContext.checkLoginStatus(this, 2,
                        bundle)) {
                    EditConsultationActivity.onShow(this, doctorId);
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

}
