/*
 * Shows one consultation order and lets the user pay or cancel it while it is awaiting payment.
 * onShow passes the order id and an online flag as extras. onCreate binds the views, reads the
 * extras, sets up the action bar and buttons, fills the support phone from preferences or the
 * network, then requests the order details. The detail response stores orderSn and totalAmont,
 * which the pay button forwards to PayActivity, and fills the views through onRefreshView.
 * Cancelling needs a popup confirmation before a PUT is sent. For online orders, both the back
 * arrow and the back key go to the consultation list.
 */
package com.lanberio.gegister.activity.consultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.register.PayActivity;
import com.lanberio.gegister.activity.user.ConsultationListActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.SharedPrefenceOperat;
import com.lanberio.gegister.models.Tell;
import com.lanberio.gegister.models.consult.ConsultDetail;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.widgets.ActionBarView;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 我的咨询单
 */
public class MyConsultationActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.consultation_cancel)
    Button consultationCancel;//取消订单
    @Bind(R.id.consultation_ok)
    Button consultationOk;//立即处理
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;//支付布局
    @Bind(R.id.doctor_name)
    TextView doctorName;//医生名字
    @Bind(R.id.money)
    TextView money;//金额
    @Bind(R.id.name)
    TextView name;//咨询人的名字
    @Bind(R.id.phone)
    TextView phone;//手机号
    @Bind(R.id.sn_number)
    TextView snNumber;//单号
    @Bind(R.id.paymentStatus)
    TextView paymentStatus;//单据状态
    @Bind(R.id.time)
    TextView time;//创建时间
    @Bind(R.id.tell)
    TextView Tell;//技术支持电话
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.consultation)
    RelativeLayout consultation;

    /**
     * Created in initView, which onCreate runs before the detail request, so it is ready when
     * onRefreshView formats the amount.
     */
    private DecimalFormat decimalFormat;
    private String consultionId;
    /**
     * Read from the "isLine" extra, with a default of false, so a launch without the extra behaves
     * as an offline order.
     */
    private boolean isLine;//线上with线下
    /**
     * orderSn and totalAmont are set only when a detail response arrives. Until then the pay
     * button would send null and 0.0.
     */
    private String orderSn;//订单编号
    private double totalAmont;//总付款金额
    /**
     * Kept as a field so the confirm listener inside the popup can dismiss the window it belongs
     * to.
     */
    private PopupWindow popupWindow;

    public static void onShow(Activity activity, String consultionId, boolean isLine) {
        Intent intent = new Intent(activity, MyConsultationActivity.class);
        intent.putExtra("consultionId", consultionId);
        intent.putExtra("isLine", isLine);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consultation);
        ButterKnife.bind(this);
        // getIntentData must run first, because initView reads isLine and the detail request needs
        // consultionId.
        getIntentData();
        initView();
        initLisenter();
        saveTell();
        selectConsultDetailsNet(String.valueOf(AppContext.loginId), consultionId);
    }

    private void saveTell() {
        // Reads the phone number cached under the "token" and "tell" keys. An empty value triggers
        // getTellNet, which caches the result for the next visit.
        String tell = SharedPrefenceOperat.getTell(mContext, "token", "tell");
        if (tell.isEmpty()) {
            getTellNet();
        } else {
            Tell.setText(tell);
        }
    }

    @Override
    public void initView() {
        initActionBarView("我的咨询");
        // The pattern always prints two decimals and at least one integer digit, e.g. 12.5 becomes
        // "12.50" and 0.5 becomes "0.50".
        decimalFormat = new DecimalFormat("##0.00");
        // Only online orders replace the back arrow's action. Offline orders keep the base class
        // behaviour.
        if (isLine) {//线上咨询
            mActionBarView.setLeftImg(new ActionBarView.OnLeftButtonClickListener() {
                @Override
                public void onClick(View button) {
                    ConsultationListActivity.onShow(MyConsultationActivity.this, true, null);
                    onFinish();
                }
            });
        }
    }

    @Override
    public void initLisenter() {
        consultationOk.setOnClickListener(this);
        consultationCancel.setOnClickListener(this);
    }

    private void getIntentData() {
        consultionId = getIntent().getStringExtra("consultionId");
        isLine = getIntent().getBooleanExtra("isLine", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consultation_ok://立即处理
                PayActivity.onShow(this, "consulting", consultionId, orderSn, totalAmont);
                break;
            case R.id.consultation_cancel://取消订单
                // The popup is anchored at the root consultation layout. Any button in it
                // dismisses the popup first, and only the one with id ok goes on to send the
                // cancel request.
                popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(findViewById(R.id.consultation), "是否确定取消订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        switch (v.getId()) {
                            case R.id.ok:
                                cancel(String.valueOf(AppContext.loginId), consultionId);//取消
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * 更新界面显示
     */
    public void onRefreshView(ConsultDetail response) {
        // The doctor is an expanded field and may be missing, in which case the doctor name keeps
        // its layout text.
        if (response.getDoctor() != null) {
            doctorName.setText(response.getDoctor().getName());
        }
        money.setText("￥" + decimalFormat.format(response.getTotalAmount()));
        // The phone shown is the logged-in user's username, not a value from the response.
        phone.setText(appContext.getLoginUserInfo().getUsername());
        time.setText(response.getCreateTime());
        int fullStatus = response.getFullStatus();
        paymentStatus.setText(response.getFullStatusName());
        snNumber.setText(response.getSn());
        name.setText(StringUtils.isEmptyString(response.getPatientName()));
        // Status 1 means awaiting payment. There is no else branch, so these views are only ever
        // made visible here, never hidden.
        if (fullStatus == 1) {//待支付 显示支付布局
            tvHint.setVisibility(View.VISIBLE);
            consultationOk.setVisibility(View.VISIBLE);
            consultationCancel.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 获取咨询单的信息
     */
    private void selectConsultDetailsNet(String memberId, String consultId) {
        disPlayProgress("数据加载中...");
        // For example, memberId "42" and consultId "7" give GET_MEMBERS_URL +
        // "42/consultings/7/details", passed to MakeUrl with no parameters.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/consultings/" + consultId + "/details", null);
        GsonRequest<ConsultDetail> gsonObjRequest = new GsonRequest<>(
                Request.Method.GET,
                url,
                ConsultDetail.class,
                new HashMap<String, String>() {
                    {
                        // Asks the server to include createTime and doctor, which onRefreshView
                        // reads.
                        put("X-Expend-Fields", "createTime,doctor");
                    }
                },
                null,
                new HttpResponse<ConsultDetail>() {
                    @Override
                    public void myResponse(ConsultDetail response) {
                        dismissDialog();
                        // A null body still closes the progress dialog but leaves orderSn,
                        // totalAmont and the views unchanged.
                        if (response != null) {
                            orderSn = response.getSn();
                            totalAmont = response.getTotalAmount();
                            onRefreshView(response);
                        }
                    }
                },
                new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                        // On failure only the dialog is closed. The screen keeps its layout
                        // defaults and no retry is made beyond MyRetryPolicy.
                        dismissDialog();
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // All three requests in this class share the same simple-class-name tag.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /*
     * 获取技术支持电话
     */
    private void getTellNet() {
        String url = MakeUrl.getUrl(Urls.GET_TELL_PHONE, null);
        GsonRequest<Tell> gsonObjRequest = new GsonRequest<>(
                Request.Method.GET,
                url,
                Tell.class,
                null,
                new HttpResponse<Tell>() {
                    @Override
                    public void myResponse(Tell response) {
                        // A successful answer is both cached and shown. Failures are ignored, so
                        // the next visit tries the network again.
                        if (response != null) {
                            SharedPrefenceOperat.saveTell(mContext, "token", "tell",
                                    response.getDescription());
                            Tell.setText(response.getDescription());
                        }
                    }
                },
                new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /*
     * 取消订单
     */
    private void cancel(String memberId, String consultId) {
        disPlayProgress("数据请求中...");
        // Same member and consulting path as the detail request, ending in "/cancel" and sent as
        // PUT.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/consultings/" + consultId + "/cancel", null);
        GsonRequest<ConsultDetail> gsonObjRequest = new GsonRequest<>(
                Request.Method.PUT,
                url,
                ConsultDetail.class,
                null,
                new HttpResponse<ConsultDetail>() {
                    @Override
                    public void myResponse(ConsultDetail response) {
                        dismissDialog();
                        // Success opens the consultation list without finishing this screen. The
                        // response body is not read.
                        ConsultationListActivity.onShow(MyConsultationActivity.this, true, null);//取消成功 返回到咨询列表页面
                    }
                },
                new HttpErrorResponse() {
                    @Override
                    public void myErrorResponse(VolleyError error) {
                        dismissDialog();
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For online orders the back key opens the list and finishes this screen, and the event is
        // still passed to super afterwards. Other keys, and offline orders, go straight to super.
        if (isLine) {//线上咨询
            if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
                ConsultationListActivity.onShow(this, true, null);
                onFinish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
