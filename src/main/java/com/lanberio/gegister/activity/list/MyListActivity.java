/*
 * Screen for a single medicine order: it loads the order by the Id passed through the Intent,
 * fills in doctor, amounts, shipping, status and invoice details, and lets the user pay or cancel.
 * onCreate reads the Id, binds views and listeners, shows a service phone number (cached, or else
 * fetched), then starts the order request. When the order response arrives, onRefreshView fills
 * the views and also stores orderSn, totalAmont and prescriptionId, which the pay and cancel
 * buttons later send on. All three network calls queue Volley GsonRequests with the same retry
 * policy and a tag equal to this class's simple name.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.register.PayActivity;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.SharedPrefenceOperat;
import com.lanberio.gegister.models.Tell;
import com.lanberio.gegister.models.list.MedicineOrder;
import com.lanberio.gegister.models.list.MorderOrder;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 我的药单
 */
public class MyListActivity extends BaseActivityManager implements View.OnClickListener {

    @Bind(R.id.pay_cancel)
    Button payCancel;
    @Bind(R.id.pay_ok)
    Button payOk;
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.patient_name)
    TextView patientName;
    @Bind(R.id.tell)
    TextView tell;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.sn)
    TextView sn;
    @Bind(R.id.pay_status)
    TextView payStatus;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.tell_phone)
    TextView tellPhone;
    @Bind(R.id.money_img)
    ImageView moneyImg;
    @Bind(R.id.medicine_money)
    TextView medicineMoney;
    @Bind(R.id.ps_money)
    TextView psMoney;
    @Bind(R.id.dj_money)
    TextView djMoney;
    @Bind(R.id.yh_money)
    TextView yhMoney;
    @Bind(R.id.all_money)
    TextView allMoney;
    @Bind(R.id.dj_money_layout)
    LinearLayout djMoneyLayout;
    @Bind(R.id.medicine_layout)
    LinearLayout medicineLayout;
    @Bind(R.id.invoice_name)
    TextView invoiceName;
    @Bind(R.id.invoice_type_content)
    TextView invoiceTypeContent;
    @Bind(R.id.money_layout)
    LinearLayout moneyLayout;
    @Bind(R.id.invice_layout)
    LinearLayout inviceLayout;

    /**
     * Order id taken from the "Id" Intent extra; it is used to load the order and is passed on to
     * PayActivity.
     */
    private String Id;
    private DecimalFormat decimalFormat;
    /**
     * orderSn, totalAmont and prescriptionId stay at their defaults (null, 0.0, null) until the
     * order response reaches onRefreshView.
     */
    private String orderSn;
    private double totalAmont;
    private String prescriptionId;

    /**
     * ButterKnife.bind must run before initLisenter and saveTell, which use the bound views, and
     * getIntentData must run before selectMedicineOrderNet so that Id is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        ButterKnife.bind(this);

        getIntentData();
        initView();
        initLisenter();
        saveTell();

        selectMedicineOrderNet(Id);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("我的药单");

        // Always two decimals and no grouping, e.g. 0.5 becomes "0.50" and 1234.5 becomes
        // "1234.50".
        decimalFormat = new DecimalFormat("##0.00");
    }

    @Override
    public void initLisenter() {
        super.initLisenter();

        payOk.setOnClickListener(this);
        payCancel.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
    }

    /**
     * Shows the cached phone number if one is stored under "token"/"tell". Otherwise it fetches
     * the number, and getTellNet saves it to that cache, so later visits skip the request.
     */
    private void saveTell() {
        String cachedTell = SharedPrefenceOperat.getTell(mContext, "token", "tell");
        if (cachedTell.isEmpty()) {
            getTellNet();
        } else {
            tellPhone.setText(cachedTell);
        }
    }

    private void getIntentData() {
        Id = getIntent().getStringExtra("Id");
    }

    /**
     * The extra key "Id" must match the one read in getIntentData.
     */
    public static void onShow(Activity activity, String Id) {
        Intent intent = new Intent(activity, MyListActivity.class);
        intent.putExtra("Id", Id);
        activity.startActivity(intent);
    }

    /**
     * A null response leaves the screen unchanged. The top-level id is stored as prescriptionId
     * for cancelling, while the nested entity gives orderSn and the total used for payment.
     */
    private void onRefreshView(MedicineOrder medicineOrders) {
        if (medicineOrders != null) {

            MedicineOrder.MedicineOrderEntity medicineOrder = medicineOrders.getMedicineOrder();

            orderSn = medicineOrder.getOrderSn();
            totalAmont = medicineOrder.getTotalAmount();
            prescriptionId = medicineOrders.getId();

            doctorName.setText(medicineOrder.getDoctorName());
            money.setText("￥" + decimalFormat.format(medicineOrder.getTotalAmount()));
            medicineMoney.setText("￥" + decimalFormat.format(medicineOrder.getMedicineAmount()));
            psMoney.setText("￥" + decimalFormat.format(medicineOrder.getDeliveryFee()));

            // The decoction fee row only changes when the flag is "Y"; any other value leaves the
            // row's visibility as the layout set it.
            if (medicineOrder.getDecoctionFlag().equals("Y")) {
                djMoney.setText("￥" + decimalFormat.format(medicineOrder.getDecoctionFee()));
                djMoneyLayout.setVisibility(View.VISIBLE);
            }

            // The delivery amount is shown with a minus sign, as a deduction.
            yhMoney.setText("-￥" + decimalFormat.format(medicineOrder.getDeliveryAmount()));
            allMoney.setText("￥" + decimalFormat.format(medicineOrder.getTotalAmount()));
            sn.setText(medicineOrder.getOrderSn());
            time.setText(medicineOrder.getCreateTime());
            patientName.setText(medicineOrder.getShipName());
            tell.setText(medicineOrder.getShipMobile());
            address.setText(medicineOrder.getShipAddressString());

            String status = medicineOrder.getStatus();
            String paymentStatus = medicineOrder.getPaymentStatus();

            // Only an untreated and unpaid order shows the pay button. Status values or payment
            // states not listed here leave payStatus with its layout text.
            if (status.equals("untreated")) {
                if (paymentStatus.equals("unpaid")) {
                    payStatus.setText("未支付");
                    payOk.setVisibility(View.VISIBLE);
                } else if (paymentStatus.equals("paid")) {
                    payStatus.setText("已支付");
                }
            } else if (status.equals("expired")) {
                payStatus.setText("已过期");
            } else if (status.equals("cancelled")) {
                payStatus.setText("已取消");
            }

            // A missing invoice hides the whole invoice section; otherwise its title and content
            // are filled in.
            if (medicineOrder.getInvoice() != null) {
                inviceLayout.setVisibility(View.VISIBLE);
                invoiceName.setText(medicineOrder.getInvoice().getTitle());
                invoiceTypeContent.setText(medicineOrder.getInvoice().getContent());
            } else {
                inviceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pay and cancel send values set in onRefreshView, so they carry those values only once the
     * order has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_cancel:
                cancelMedicineOrderNet(String.valueOf(AppContext.loginId), prescriptionId);
                break;
            case R.id.pay_ok:
                PayActivity.onShow(this, "medicine", Id, orderSn, totalAmont);
                break;
            case R.id.money_layout:
                setMedicineView();
                break;
            default:
                break;
        }
    }

    /**
     * isShown is also false when an ancestor is hidden. A visible list is collapsed with a down
     * arrow; otherwise it is expanded with an up arrow.
     */
    private void setMedicineView() {
        if (medicineLayout.isShown()) {
            medicineLayout.setVisibility(View.GONE);
            moneyImg.setImageResource(R.drawable.drop_arrow);
        } else {
            medicineLayout.setVisibility(View.VISIBLE);
            moneyImg.setImageResource(R.drawable.up_arrow);
        }
    }

    /**
     * Sends a GET with memberId (the logged-in user's id) and id as URL parameters. On success the
     * progress dialog is dismissed and the order is shown; on error the dialog is only dismissed,
     * so the screen stays empty.
     */
    public void selectMedicineOrderNet(String Id) {
        disPlayProgress("数据加载中...");
        final int memberId = appContext.getLoginUserInfo().getId();
        String url = MakeUrl.getUrl(Urls.GET_PHARMACYS_ORDER_URL, new HashMap<String, Object>() {
            {
                put("memberId", String.valueOf(memberId));
                put("id", Id);
            }
        });

        // The X-Expend-Fields header lists createTime and medicineOrder, the two fields
        // onRefreshView reads from the response.
        GsonRequest<MedicineOrder> gsonObjRequest = new GsonRequest<MedicineOrder>(Request.Method.GET, url, MedicineOrder.class, new HashMap<String, String>() {
            {
                put("X-Expend-Fields", "createTime,medicineOrder");
            }
        }, null,
                new HttpResponse<MedicineOrder>() {
                    @Override
                    public void myResponse(MedicineOrder medicineOrder) {
                        dismissDialog();
                        onRefreshView(medicineOrder);
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });

        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // With the tag, Volley's cancelAll can cancel every request from this screen at once.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * The member id and order id go into the path, not the query. On success the response body is
     * not used: the code only dismisses the dialog and opens MedicineListActivity with true and
     * null.
     */
    public void cancelMedicineOrderNet(String merberId, String Id) {
        disPlayProgress("数据加载中...");

        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + merberId + "/cancelReceiptMedicine/" + Id, null);

        GsonRequest<MorderOrder> gsonObjRequest = new GsonRequest<MorderOrder>(Request.Method.GET, url, MorderOrder.class, null,
                new HttpResponse<MorderOrder>() {
                    @Override
                    public void myResponse(MorderOrder medicineOrder) {
                        dismissDialog();
                        MedicineListActivity.onShow(MyListActivity.this, true, null);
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

    /**
     * No progress dialog is shown here, and errors are ignored, so a failed lookup leaves
     * tellPhone as it was and nothing is cached. The next visit will try again.
     */
    public void getTellNet() {
        String url = MakeUrl.getUrl(Urls.GET_TELL_PHONE, null);

        GsonRequest<Tell> gsonObjRequest = new GsonRequest<Tell>(Request.Method.GET, url, Tell.class, null,
                new HttpResponse<Tell>() {
                    @Override
                    public void myResponse(Tell response) {
                        if (response != null) {
                            SharedPrefenceOperat.saveTell(mContext, "token", "tell", response.getDescription());
                            tellPhone.setText(response.getDescription());
                        }
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
            }
        });

        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
