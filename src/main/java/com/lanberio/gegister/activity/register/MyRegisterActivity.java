/*
 * Shows one registration order in detail and offers the actions its status allows: paying,
 * cancelling, requesting or viewing an invoice, or evaluating the doctor. onCreate binds views and
 * reads the intent extras. It then renders an order passed in directly or, when only an id was
 * passed, fetches the order with Volley and renders it through the same onRefreshView.
 * onRefreshView derives the state that onClick reads to pick an action (ids, amount, invoice,
 * clickType, isComment), so clicks depend on a completed render. Cancelling goes through a popup
 * and a PUT request, after which AppManager.finishAllActivity runs and the order list is reopened.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lanberio.gegister.activity.user.EvaluationActivity;
import com.lanberio.gegister.activity.user.RegisterListActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.managers.SharedPrefenceOperat;
import com.lanberio.gegister.models.Invoice;
import com.lanberio.gegister.models.Tell;
import com.lanberio.gegister.models.register.RefundRegFee;
import com.lanberio.gegister.models.register.RegisterOrder;
import com.lanberio.gegister.models.register.Registrations;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.widgets.ActionBarView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 挂号详情
 * 功能：1、查询预约最新状态 2、取消预约 3、开发票或查看发票 4、待支付去支付
 */
public class MyRegisterActivity extends BaseActivityManager implements View.OnClickListener {

    /**
     * Read from the intent when the screen is opened by id, then overwritten from the order in
     * onRefreshView. It is used in every order URL and in the evaluation, invoice and payment
     * launches.
     */
    private String orderId;// 订单ID
    /**
     * Null until the intent supplies it or getRordersNet stores the server response. onRefreshView
     * renders it when present and fetches it when absent.
     */
    private RegisterOrder registerOrder;//挂号订单
    private String orderSn;// 订单SN
    /**
     * Copied from the order's total, shown through decimalFormat, and passed to the payment
     * screen.
     */
    private double totalAmont;//订单金额

    @Bind(R.id.pay_cancel)
    Button payCancel;
    @Bind(R.id.pay_ok)
    Button payOk;
    @Bind(R.id.title)
    ActionBarView title;
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.patientName)
    TextView patientName;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.sn)
    TextView sn;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.modifyTime)
    TextView modifyTime;
    @Bind(R.id.tell)
    TextView tell;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.register)
    RelativeLayout register;
    @Bind(R.id.reg_time_title)
    TextView regTimeTitle;
    @Bind(R.id.new_time)
    TextView newTime;
    @Bind(R.id.new_tim_layout)
    LinearLayout newTimLayout;
    @Bind(R.id.meal)
    ImageView meal;

    /**
     * Created in initView, so onRefreshView has to run after initView or the amount formatting has
     * nothing to format with.
     */
    private DecimalFormat decimalFormat;// 设置金额小数格式
    /**
     * Stays null when the order has no doctor; it is only read when launching the evaluation
     * screen.
     */
    private String doctorId;
    /**
     * Null means no invoice yet. For a status 4 order, the invoice button then starts a request
     * instead of opening the viewer.
     */
    private Invoice invoice;
    /**
     * Kept after the first refundAmount response, so a later cancel press shows the popup without
     * another request.
     */
    private RefundRegFee refundRegFee;// 退费额度
    /**
     * When true, both the action-bar left image and the back key reopen the order list. initView
     * hides the cancel button in this case, but onRefreshView runs afterwards and may show it
     * again for statuses 1, 2 and 4.
     */
    private boolean isLine; // 是否由传入的订单对象打开
    /**
     * Set only for status 4 orders not yet evaluated. When set, it takes priority over all cancel
     * logic in onClick.
     */
    private boolean isComment; // 是否是评价
    /**
     * Stays 0 for statuses other than 1 and 4, and then a press on pay_ok does nothing.
     */
    private int clickType;// 1 已完成 2 未付款
    /**
     * Holds the last popup built by either showPopUpwindows overload, so the hint popup's listener
     * can dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * The order matters. ButterKnife.bind must come before initLisenter, which sets listeners on
     * bound buttons. getIntentData must come before initView, which reads isLine. initView must
     * come before onRefreshView, which needs decimalFormat.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_register);
        ButterKnife.bind(this);
        initLisenter();
        getIntentData();
        initView();
        saveTell();
        onRefreshView();
    }


    @Override
    public void initView() {
        super.initView();
        initActionBarView("预约详情");
        // Always two decimals and at least one integer digit: for example, 5 becomes 5.00 and 0.5
        // becomes 0.50.
        decimalFormat = new DecimalFormat("##0.00");
        if (isLine) {
            payCancel.setVisibility(View.GONE);
            // Replaces the default left action so that leaving a screen opened with an order
            // object lands on the order list.
            mActionBarView.setLeftImg(new ActionBarView.OnLeftButtonClickListener() {
                @Override
                public void onClick(View button) {
                    RegisterListActivity.onShow(MyRegisterActivity.this);
                    onFinish();
                }
            });
        }
    }


    @Override
    public void initLisenter() {
        super.initLisenter();
        payOk.setOnClickListener(this);
        payCancel.setOnClickListener(this);
    }

    // 传入订单对象的跳转
    public static void onShow(Activity activity, RegisterOrder orders) {
        // Passes the whole order, so getIntentData sets isLine and onRefreshView renders without a
        // network fetch.
        Intent intent = new Intent(activity, MyRegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("registerOrder", orders);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 传入订单ID的跳转
    public static void onShow(Activity activity, String id) {
        // Stored with putSerializable but read back with getString under the same key, which works
        // because a String is Serializable. registerOrder then stays null, so onRefreshView
        // fetches the order.
        Intent intent = new Intent(activity, MyRegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderId", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Reads both keys. isLine becomes true only when the order object is present.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        registerOrder = (RegisterOrder) bundle.getSerializable("registerOrder");
        orderId = bundle.getString("orderId");
        if (registerOrder != null) {
            isLine = true;
        }
    }

    /**
     * Uses the hotline cached in shared preferences when it is non-empty. Otherwise getTellNet
     * fetches it and writes it to the same preference, so later calls read it locally.
     */
    private void saveTell() {
        String tellStr = SharedPrefenceOperat.getTell(mContext, "token", "tell");
        if (tellStr.isEmpty()) {
            getTellNet();
        } else {
            tell.setText(tellStr);
        }
    }

    @Override
    public void onRefreshView() {
        // Present: copy fields and render. Absent: fetch, and the response handler calls this
        // method again.
        if (registerOrder != null) {
            invoice = registerOrder.getInvoice();
            orderId = registerOrder.getId();
            orderSn = registerOrder.getSn();
            totalAmont = registerOrder.getTotalAmount();
            // Without a doctor, doctorId stays null and the whole detail block below is skipped,
            // so only the amount is shown.
            if (registerOrder.getDoctor() != null) {
                doctorId = registerOrder.getDoctor().getId();
            }
            // For example, a total of 30 shows as ￥30.00.
            money.setText("￥" + decimalFormat.format(totalAmont));
            RegisterOrder.DoctorEntity doctorEntity = registerOrder.getDoctor();
            if (doctorEntity != null) {
                name.setText(doctorEntity.getName());
                patientName.setText(registerOrder.getPatientName());
                phone.setText(registerOrder.getPatientPhone());
                // Keeps the first ten characters of the time and the first five of the period
                // time, joined by a space. Both strings must be at least that long.
                time.setText(registerOrder.getTime().substring(0, 10)+" "+registerOrder.getPeriodTime().substring(0,5));
                sn.setText(registerOrder.getSn());
                type.setText(registerOrder.getFullStatusName());
                modifyTime.setText(registerOrder.getCreateTime());
                String addressStr = "";
                // Status chooses the buttons, the hint and the address. Statuses 1, 7 and 8 show
                // only the area description, while 2 to 6 append the order's address. Any other
                // status leaves addressStr empty and the buttons as they were.
                switch (registerOrder.getFullStatus()) {
                    case 1:
                        // Status 1 is the only case that shows the hint and arms payment through
                        // clickType 2.
                        clickType = 2;
                        payOk.setVisibility(View.VISIBLE);
                        payCancel.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.VISIBLE);
                        addressStr = doctorEntity.getAreaCodeDesc();
                        break;
                    case 2:
                        // Relabels the cancel button. In onClick, status 2 is the branch that goes
                        // through the refund amount lookup before confirming.
                        payCancel.setText("取消预约");
                        payCancel.setVisibility(View.VISIBLE);
                        payOk.setVisibility(View.GONE);
                        addressStr = doctorEntity.getAreaCodeDesc() + registerOrder.getAddress();
                        break;
                    case 3:
                        payOk.setVisibility(View.GONE);
                        payCancel.setVisibility(View.GONE);
                        addressStr = doctorEntity.getAreaCodeDesc() + registerOrder.getAddress();
                        break;
                    case 4:
                        // clickType 1 makes pay_ok open the invoice screen. The invoice's presence
                        // decides between the request label and the view label.
                        clickType = 1;
                        // 没有开过发票
                        if (registerOrder.getInvoice() == null) {
                            payOk.setVisibility(View.VISIBLE);
                            payOk.setText("开发票");
                        } else {
                            payOk.setVisibility(View.VISIBLE);
                            payOk.setText("查看发票");
                        }
                        addressStr = doctorEntity.getAreaCodeDesc() + registerOrder.getAddress();
                        if (registerOrder.isComment() == false) {// 未评价
                            isComment = true;
                            payCancel.setVisibility(View.VISIBLE);
                            payCancel.setText("评价");
                        }
                        break;
                    case 5:
                        payCancel.setVisibility(View.GONE);
                        payOk.setVisibility(View.GONE);
                        addressStr = doctorEntity.getAreaCodeDesc() + registerOrder.getAddress();
                        break;
                    case 6:
                        payCancel.setVisibility(View.GONE);
                        payOk.setVisibility(View.GONE);
                        addressStr = doctorEntity.getAreaCodeDesc() + registerOrder.getAddress();
                        break;
                    case 7:
                        payCancel.setVisibility(View.GONE);
                        payOk.setVisibility(View.GONE);
                        addressStr = doctorEntity.getAreaCodeDesc();
                        break;
                    case 8:
                        payCancel.setVisibility(View.GONE);
                        payOk.setVisibility(View.GONE);
                        addressStr = doctorEntity.getAreaCodeDesc();
                        break;
                }
                address.setText(addressStr);
            }
        } else {
            // The fetched order has its id taken from the response, so orderId is refreshed on the
            // second pass.
            getRordersNet(String.valueOf(AppContext.loginId), orderId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_cancel:
                // An evaluation returns straight away, before status is consulted.
                if (isComment) { // 评价
                    EvaluationActivity.onShow(MyRegisterActivity.this, doctorId, orderId);
                    return;
                } else {
                    // Status is read from registerOrder, which must already be loaded by the time
                    // the button is pressed.
                    int status = registerOrder.getFullStatus();
                    if (status == 2) {// 取消预约
                        // The first press fetches the refund amount, and its response opens the
                        // popup. Later presses reuse the cached value.
                        if (refundRegFee != null) {
                            showPopUpwindows(refundRegFee);
                        } else {
                            refundAmount(orderId);
                        }
                    } else {
                        // Any status other than 2 gets a plain confirmation popup before
                        // cancelling.
                        showPopUpwindows("是否确定取消订单");
                    }
                }
                break;
            case R.id.pay_ok:
                // clickType was set by onRefreshView. A value of 0 falls through both branches.
                if (clickType == 1) {
                    if (invoice == null) {// 申请发票
                        InvoiceSignActivity.onShow(MyRegisterActivity.this, "registration", orderId, registerOrder.getTotalAmount());
                    } else {// 查看发票
                        InvoiceSignActivity.onShow(MyRegisterActivity.this, invoice);
                    }
                } else if (clickType == 2) {// 未支付
                    PayActivity.onShow(MyRegisterActivity.this, "registration", orderId, orderSn, totalAmont);
                }
                break;
        }
    }

    // 显示PopupWindow
    private void showPopUpwindows(RefundRegFee refundRegFee) {
        // Anchored on the register layout. The listener passed here calls cancel for every click
        // it receives, and which views it is attached to is decided inside PopupwindowManager.
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpRegisterWindow(findViewById(R.id.register), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(String.valueOf(AppContext.loginId), orderId);
            }
        }, refundRegFee);
    }

    private void showPopUpwindows(String intentStr) {
        // Only a click on the view with id ok cancels the order. Every click through this listener
        // then dismisses the popup.
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpHintWindow(findViewById(R.id.register), intentStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ok) {// 取消订单
                    cancel(String.valueOf(AppContext.loginId), orderId);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    // 获取单个挂号预约信息
    private void getRordersNet(String id, String orderId) {
        // The progress dialog is closed by both the success and the error handlers.
        disPlayProgress("数据加载中...");
        // For example, member id 7 and order 42 give GET_MEMBERS_URL followed by 7/rorders/42,
        // passed through MakeUrl with no parameters.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + id + "/rorders/" + orderId, null);
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                // Names createTime and registrations, the fields this screen reads for modifyTime
                // and for the rescheduled time view.
                put("X-Expend-Fields", "createTime,registrations");
            }
        };
        GsonRequest<RegisterOrder> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, RegisterOrder.class, headers, null, new HttpResponse<RegisterOrder>() {
            @Override
            public void myResponse(RegisterOrder response) {
                dismissDialog();
                // Stored before onRefreshView, so that call takes the rendering branch instead of
                // fetching again.
                registerOrder = response;
                onRefreshView();
                // Runs after onRefreshView so that its time text replaces the one set there with
                // the original and new times.
                if (registerOrder.isAlter() == true) {
                    meal.setVisibility(View.VISIBLE);
                    setRegistraTionView(response.getRegistrations(), registerOrder);
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure only the dialog closes, and the screen keeps its layout defaults.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * Shows the first registration's time as the original, struck through in black, and the
     * order's current time below it in pink. The list must hold at least one entry, and the same
     * substring lengths as in onRefreshView apply.
     */
    private void setRegistraTionView(List<Registrations> registrationses, RegisterOrder registerOrder) {
        time.setText(registrationses.get(0).getTime().substring(0, 10) + " " + registrationses.get(0).getPeriodTime().substring(0, 5));
        regTimeTitle.setText("原时间：");
        time.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        newTimLayout.setVisibility(View.VISIBLE);
        newTime.setText(registerOrder.getTime().substring(0, 10) + " " + registerOrder.getPeriodTime().substring(0, 5));
        newTime.setTextColor(ContextCompat.getColor(mContext, R.color.pink));
    }

    // 电话网络获取
    private void getTellNet() {
        String url = MakeUrl.getUrl(Urls.GET_TELL_PHONE, null);
        GsonRequest<Tell> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, Tell.class, null, new HttpResponse<Tell>() {
            @Override
            public void myResponse(Tell response) {
                // A null response leaves the view unchanged and caches nothing, so the next
                // saveTell tries the network again.
                if (response != null) {
                    SharedPrefenceOperat.saveTell(mContext, "token", "tell", response.getDescription());
                    tell.setText(response.getDescription());
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Failures are only logged. The hotline text keeps whatever the layout gives it.
                Log.i("TAG", error.toString());
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private void cancel(String id, String orderId) {
        disPlayProgress("数据请求中...");
        // The same order path as getRordersNet with /cancel appended, sent as a PUT.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + id + "/rorders/" + orderId + "/cancel", null);
        GsonRequest<RegisterOrder> gsonObjRequest = new GsonRequest<>(Request.Method.PUT, url, RegisterOrder.class, null, new HttpResponse<RegisterOrder>() {
            @Override
            public void myResponse(RegisterOrder response) {
                dismissDialog();
                // The response body is not used. Any successful reply closes the activities
                // through AppManager and reopens the order list.
                AppManager.getAppManager().finishAllActivity();
                RegisterListActivity.onShow(MyRegisterActivity.this, true, null);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    // 获取退费额度
    private void refundAmount(String orderId) {
        disPlayProgress("数据请求中...");
        // String.replace substitutes every occurrence of the text id in the GET_REFUNDAMOUNT
        // template with the order id.
        String url = MakeUrl.getUrl(Urls.GET_REFUNDAMOUNT.replace("id", orderId), null);
        GsonRequest<RefundRegFee> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, RefundRegFee.class, null, new HttpResponse<RefundRegFee>() {
            @Override
            public void myResponse(RefundRegFee response) {
                dismissDialog();
                // Cached before showing, so the next cancel press in onClick skips this request.
                refundRegFee = response;
                showPopUpwindows(response);
            }
        }, new HttpErrorResponse() {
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
        // Only screens opened with an order object redirect to the order list. super.onKeyDown
        // still runs afterwards for every key.
        if (isLine && keyCode == KeyEvent.KEYCODE_BACK) {
            RegisterListActivity.onShow(MyRegisterActivity.this);
            onFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
