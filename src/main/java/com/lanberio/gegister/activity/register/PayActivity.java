/*
 * Pay screen that reads an order from its launch intent, shows the total and, when the button is
 * tapped, asks the server for payment data for the checked method before handing that data to the
 * UnionPay, WeChat or Alipay library. Each order response stores Sn, which payToCheck later uses
 * with the library's result to post to a notify endpoint. Results come back by three routes:
 * onActivityResult, the handler message from the Alipay thread, and onNewIntent carrying errCode.
 * Each success route shows a dialog, and 2000 ms later the handler calls onStartActivity, which
 * closes the activity stack and opens the list for the order type.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.user.ConsultationListActivity;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.activity.user.RegisterListActivity;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.pay.CheckResult;
import com.lanberio.gegister.models.pay.SnResult;
import com.lanberio.gegister.models.pay.SnWResult;
import com.lanberio.gegister.models.pay.SnZResult;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.widgets.DialogProgress;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 支付页
 */
public class PayActivity extends BaseActivityManager implements View.OnClickListener {
    /**
     * These orderType values are compared in onStartActivity to choose the list screen opened
     * after payment; any other value opens nothing.
     */
    public static final String REGISTER = "registration";
    public static final String CONSULTATION = "consulting";
    public static final String LIST = "medicine";  //药物商品
    /**
     * These are the values of the pay_result extra, which onActivityResult compares ignoring case.
     */
    private static final String R_SUCCESS = "success";// success fail cancel
    private static final String R_FAIL = "fail";
    private static final String R_CANCEL = "cancel";
    /**
     * These are the handler's message codes: START_ACTIVITY moves on to the list screen, and
     * SDK_PAY_FLAG_ZF carries the Alipay result string in msg.obj.
     */
    private static final int START_ACTIVITY = 1;
    private static final int SDK_PAY_FLAG_ZF = 2;
    @Bind(R.id.radiogroup) RadioGroup radiogroup;
    @Bind(R.id.pay_btn_ok) Button payBtnOk;
    @Bind(R.id.all_money) TextView allMoney;
    /**
     * This is passed unchanged as the mode argument of UPPayAssistEx.startPayByJAR.
     */
    private final String serverMode = "00";
    /**
     * Holds the radio id checked last, and onClick switches on it, so if the user never changes
     * the choice the wpay branch runs.
     */
    private int checkedId = R.id.wpay;//默认为 微信
    /**
     * Sn is set by whichever order request answered last, and it is the order number that
     * payToCheck puts into the notify URL.
     */
    private String orderType, orderId, orderSn, Sn;
    private double totalAmont;
    private DialogProgress dialogProgress;
    private final String wxAppID = "YOUR_WX_APP_ID";// 微信id
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, wxAppID);
    /**
     * A single PayReq is created in initView and overwritten field by field in setPayReq before
     * each send.
     */
    private PayReq req;
    private DecimalFormat dlfom;
    /**
     * Created during construction on the main thread, so the Alipay worker thread and the delayed
     * navigation both reach the UI through this handler.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_ACTIVITY: {
                    // Closes the success dialog before leaving, so it is not left attached to an
                    // activity that is being finished.
                    if (dialogProgress != null) dialogProgress.dismiss();
                    onStartActivity();
                    break;
                }
                case SDK_PAY_FLAG_ZF: {
                    String check = (String) msg.obj;
                    // Only a result string containing 9000 goes on to payToCheck; anything else
                    // shows DialogProgress with false, as every failure path here does.
                    if (check.contains("9000")) {
                        // Sends the whole result string as the check body, together with the Sn
                        // stored by payToSendZfOrders.
                        payToCheck(Sn, check);
                    } else {
                        dialogProgress = DialogProgress.show(mContext, false);
                    }
                }
                default:
                    break;
            }
        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must happen before initView writes to allMoney, and getIntentData must run
        // before initView so that totalAmont is already set.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("支付");
        // The format always has two decimals and at least one integer digit: 12.5 shows as ￥12.50,
        // and a missing totalAmont extra defaults to 0 and shows as ￥0.00.
        dlfom = new DecimalFormat("##0.00");
        allMoney.setText("￥" + dlfom.format(totalAmont));
        req = new PayReq();

    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        // Only the pay button is registered, so onClick acts on checkedId without checking which
        // view was clicked.
        payBtnOk.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                // The parameter shadows the field, so the qualified name is needed to store the
                // new choice.
                PayActivity.this.checkedId = checkedId;

            }
        });

    }

    /**
     * 支付页
     *
     * @param orderType 支付类型：registration（挂号费），consulting（咨询费），medicine（购药）
     * @param orderId   商品id
     * @param orderSn   订单号
     * @param totalAmont 总金额
     */
    public static void onShow(Activity activity, String orderType, String orderId, String orderSn, double totalAmont) {
        // These extra keys must match the ones read in getIntentData.
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("type", orderType);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalAmont", totalAmont);
        activity.startActivity(intent);
    }

    /**
     * Passes a ready-made bundle instead of single values. With isSingle, CLEAR_TOP together with
     * SINGLE_TOP finishes the activities above an existing PayActivity in the task, and that
     * activity then receives the intent in onNewIntent instead of a new one being created.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, PayActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    private void getIntentData() {
        orderType = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        orderSn = getIntent().getStringExtra("orderSn");
        totalAmont = getIntent().getDoubleExtra("totalAmont", 0);
    }

    @Override
    public void onClick(View v) {
        // Each branch sends its own payconfigId (6, 3 or 5) with the same order number and type;
        // an id that is not listed does nothing.
        switch (checkedId) {
            case R.id.zpay:
                payToSendZfOrders(orderSn, orderType, 6);
                break;
            case R.id.ypay:
                payToSendOrders(orderSn, orderType, 3);
                break;
            case R.id.wpay:
                payToWXSendOrders(orderSn, orderType, 5);
                break;
            default:
                break;
        }


    }

    /**
     * Copies every field of the server's SourceEntity into req unchanged.
     */
    private void setPayReq(SnWResult.SourceEntity payReqData) {
        req.appId = payReqData.getAppid();
        req.partnerId = payReqData.getPartnerid();
        req.prepayId = payReqData.getPrepayid();
        req.packageValue = payReqData.getPackageX();
        req.nonceStr = payReqData.getNoncestr();
        req.timeStamp = payReqData.getTimestamp();
        req.sign = payReqData.getSign();

    }

    private void sendPayReq() {
        // Registers wxAppID on msgApi before each send.
        msgApi.registerApp(wxAppID);
        msgApi.sendReq(req);
    }

    private void payToZf(final String payinfo) {

        // PayTask.pay runs on a new thread, as the comment below requires. Its result string is
        // posted to handler as SDK_PAY_FLAG_ZF so that it is handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payinfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG_ZF;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 银联支付
     */
    private void payToSendOrders(final String orderSn, final String orderType, final int payconfigId) {
        // The progress shown here is closed by dismissDialog in both the response and the error
        // callback.
        disPlayProgress("加载中...");
        String url = MakeUrl.getUrl(Urls.GET_PAY_SN, null);
        Class<SnResult> c = SnResult.class;
        // All three order requests send the same four form fields; they differ only in payconfigId
        // and the class the response is parsed into.
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put("orderSn", orderSn);
                put("orderType", orderType);
                put("payType", "app");
                put("payconfigId", String.valueOf(payconfigId));
            }
        };

        // MakeUrl.postParams turns the map into the params string that GsonRequest posts.
        String parms = MakeUrl.postParams(map);
        GsonRequest<SnResult> gsonObjRequest = new GsonRequest<SnResult>(Request.Method.POST, url, c, null, parms,
                new HttpResponse<SnResult>() {
                    @Override
                    public void myResponse(SnResult response) {
                        dismissDialog();
                        if (response != null && response.getSource() != null) {
                            Sn = response.getSn();
                            // UnionPay starts only when Tn is present, is not 000000001 and
                            // respCode is 00; otherwise the server's respMsg is shown as a toast.
                            // The UnionPay result comes back in onActivityResult.
                            if (response != null && response.getSource() != null && response.getSource().getTn() !=
                                    null && !response.getSource().getTn().equals("000000001") && response
                                    .getSource().getRespCode().equals("00")) { //支付
                                UPPayAssistEx.startPayByJAR(PayActivity.this, com.unionpay.uppay.PayActivity.class,
                                        null, null, response.getSource().getTn(), serverMode);
                            } else {
                                Toast.makeText(mContext, response.getSource().getRespMsg(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A null response or source shows the false dialog and leaves Sn as it
                            // was.
                            dialogProgress = DialogProgress.show(mContext, false);
                        }
                    }
                }, new HttpErrorResponse() {

            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }

        );
        // The tag is the simple class name, which groups this screen's requests in the Volley
        // queue so they can be cancelled together by tag.
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 微信支付
     *
     * @param orderSn    订单号
     * @param orderType  支付类型：registration（挂号费），consulting（咨询费），medicine（购药）
     * @param payconfigId 支付类型
     */
    private void payToWXSendOrders(final String orderSn, final String orderType, final int payconfigId) {
        disPlayProgress("加载中...");
        String url = MakeUrl.getUrl(Urls.GET_PAY_SN, null);
        Class<SnWResult> c = SnWResult.class;
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put("orderSn", orderSn);
                put("orderType", orderType);
                put("payType", "app");
                put("payconfigId", String.valueOf(payconfigId));
            }
        };

        String parms = MakeUrl.postParams(map);
        GsonRequest<SnWResult> gsonObjRequest = new GsonRequest<SnWResult>(Request.Method.POST, url, c, null, parms,
                new HttpResponse<SnWResult>() {
                    @Override
                    public void myResponse(SnWResult response) {
                        // On success this callback does not dismiss the loading dialog; onRestart
                        // and onNewIntent dismiss it later.
                        if (response != null && response.getSource() != null) {
                            Sn = response.getSn();
                            if (response != null && response.getSource() != null) { //支付
                                setPayReq(response.getSource());
                                sendPayReq();
                            } else {
                                dialogProgress = DialogProgress.show(mContext, false);
                            }
                        } else {
                            dialogProgress = DialogProgress.show(mContext, false);
                        }
                    }
                }, new HttpErrorResponse() {

            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }

        );

        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

    }

    /**
     * 支付宝
     */
    private void payToSendZfOrders(final String orderSn, final String orderType, final int payconfigId) {
        disPlayProgress("加载中...");
        String url = MakeUrl.getUrl(Urls.GET_PAY_SN, null);
        Class<SnZResult> c = SnZResult.class;
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put("orderSn", orderSn);
                put("orderType", orderType);
                put("payType", "app");
                put("payconfigId", String.valueOf(payconfigId));
            }
        };

        String parms = MakeUrl.postParams(map);
        GsonRequest<SnZResult> gsonObjRequest = new GsonRequest<SnZResult>(Request.Method.POST, url, c, null, parms,
                new HttpResponse<SnZResult>() {
                    @Override
                    public void myResponse(SnZResult response) {
                        dismissDialog();
                        // For Alipay the source is a plain string, passed as-is to PayTask.pay; Sn
                        // is stored before the payment thread starts, so it is ready when the
                        // result arrives.
                        Sn = response.getSn();
                        payToZf(response.getSource());

                    }
                }, new HttpErrorResponse() {

            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }

        );
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

    }

    /**
     * 支付结果校验
     *
     * @param orderSn 订单号
     * @param body    支付返回的数据
     */
    private void payToCheck(final String orderSn, final String body) {
        ActiviisRuning = true;
        disPlayProgress("数据加载中...");
        // For example, an Sn of AB12 gives GET_PAY_SN/AB12/notify. The body is posted as given,
        // without going through MakeUrl.postParams.
        String url = MakeUrl.getUrl(Urls.GET_PAY_SN + "/" + orderSn + "/notify", null);
        GsonRequest<CheckResult> gsonObjRequest = new GsonRequest<CheckResult>(Request.Method.POST, url, CheckResult
                .class, null, body, new HttpResponse<CheckResult>() {
            @Override
            public void myResponse(CheckResult response) {
                // Any parsed response counts as success, since no CheckResult field is read. The
                // 2000 ms delay keeps the true dialog visible before the handler moves on.
                dismissDialog();
                dialogProgress = DialogProgress.show(mContext, true);
                handler.sendEmptyMessageDelayed(START_ACTIVITY, 2000);
            }
        }, new HttpErrorResponse() {

            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                // A failed check shows the false dialog and stays on this screen.
                dialogProgress = DialogProgress.show(mContext, false);
            }
        }

        );
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private void onStartActivity() {
        // For registration and consulting the list screen is started before finishAllActivity,
        // while for medicine the stack is finished first. Any other type, including an unexpected
        // server value, does nothing and leaves this screen open.
        if (orderType.equals(REGISTER)) {
            RegisterListActivity.onShow((Activity) mContext);
            AppManager.getAppManager().finishAllActivity();
        } else if (orderType.equals(CONSULTATION)) {
            ConsultationListActivity.onShow((Activity) mContext);
            AppManager.getAppManager().finishAllActivity();
        } else if (orderType.equals(LIST)) {
            AppManager.getAppManager().finishAllActivity();
            MedicineListActivity.onShow(this);
        }
    }

    /**
     * 银联支付
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result shows the false dialog, and super.onActivityResult is then not called.
        if (data == null) {
            DialogProgress.show(mContext, false);
        } else {
            String payResult = data.getExtras().getString("pay_result");
            // Success with result_data posts that data to payToCheck, and success without it goes
            // straight to the true dialog and delayed navigation. Fail and cancel show the false
            // dialog, and any other value shows nothing.
            if (payResult.equalsIgnoreCase(R_SUCCESS)) {
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    //透传参数
                    payToCheck(Sn, result);
                } else {
                    dialogProgress = DialogProgress.show(mContext, true);
                    handler.sendEmptyMessageDelayed(START_ACTIVITY, 2000);
                }

            } else if (payResult.equalsIgnoreCase(R_FAIL)) {
                DialogProgress.show(mContext, false);
            } else if (payResult.equalsIgnoreCase(R_CANCEL)) {
                DialogProgress.show(mContext, false);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes any loading dialog that is still showing when the activity comes back to the
        // foreground.
        dismissDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dismissDialog();
        Bundle bundle = intent.getExtras();
        // Only a bundle containing errCode is handled: 0 leads to the true dialog and delayed
        // navigation, and any other value to the false dialog. Other intents only dismiss the
        // loading dialog.
        if (bundle != null && bundle.containsKey("errCode")) {
            if (bundle.getInt("errCode") == 0) {// 成功
                dialogProgress = DialogProgress.show(mContext, true);
                handler.sendEmptyMessageDelayed(START_ACTIVITY, 2000);
            } else {// 失败
                dialogProgress = DialogProgress.show(mContext, false);
            }
        }

    }
}
