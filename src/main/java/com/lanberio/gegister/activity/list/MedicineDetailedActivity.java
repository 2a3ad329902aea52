/*
 * Shows one medicine order. onShow starts the screen with the order id as the "Id" extra, and
 * onCreate binds the widgets, reads that id, sets the title, number formatter and customer-service
 * phone, wires clicks, then requests the order. The response reaches onRefreshView, which fills
 * names, the prescription text, formatted amounts, shipping details and the invoice block, and
 * picks the status label from the order's status and shipping status. The delivery number saved
 * there is what the logistics row later passes on, and the confirm button sends a receipt
 * confirmation and then disables itself.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.SharedPrefenceOperat;
import com.lanberio.gegister.models.Tell;
import com.lanberio.gegister.models.list.Medicine;
import com.lanberio.gegister.models.list.MedicineOrder;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.widgets.ActionBarView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 药单详情
 */
public class MedicineDetailedActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    ActionBarView title;//头部标题栏
    @Bind(R.id.btn_ok)
    Button btnOk;//按钮
    @Bind(R.id.visit_name)
    TextView visitName;//病人名字
    @Bind(R.id.visit_time)
    TextView visitTime;//看病时间
    @Bind(R.id.visit_doctor_name)
    TextView visitDoctorName;//挂号医生
    @Bind(R.id.visit_case)
    TextView visitCase;//处方号
    @Bind(R.id.visit_list)
    TextView visitList;//药单详情
    @Bind(R.id.visit_pay_way)
    TextView visitPayWay;//支付方式
    @Bind(R.id.visit_med_money)
    TextView visitMedMoney;//药品金额
    @Bind(R.id.visit_ps_money)
    TextView visitPsMoney;//配送费用
    @Bind(R.id.visit_dj_money)
    TextView visitDjMoney;//代煎费用
    @Bind(R.id.visit_psyh_money)
    TextView visitPsyhMoney;//配送优惠
    @Bind(R.id.visit_djyh_money)
    TextView visitDjyhMoney;//代煎优惠
    @Bind(R.id.visit_all_money)
    TextView visitAllMoney;//总金额
    @Bind(R.id.visit_address_name)
    TextView visitAddressName;//收件人
    @Bind(R.id.visit_address_phone)
    TextView visitAddressPhone;//收件人电话
    @Bind(R.id.visit_address)
    TextView visitAddress;//收件人地址
    @Bind(R.id.visit_order_sn)
    TextView visitOrderSn;//订单编号
    @Bind(R.id.visit_order_type)
    TextView visitOrderType;//订单状态
    @Bind(R.id.visit_order_time)
    TextView visitOrderTime;//下单时间
    /**
     * Shows the customer-service phone, filled by saveTell from the cache or by getTellNet once
     * its request succeeds.
     */
    @Bind(R.id.visit_tell)
    TextView visitTell;
    @Bind(R.id.medicine_wl)
    LinearLayout medicineWl;//物流
    @Bind(R.id.doctor_advice)
    TextView doctorAdvice;//医生建议或注意事项
    @Bind(R.id.visit_list_num)
    TextView visitListNum;//药贴数
    @Bind(R.id.invoice_name)
    TextView invoiceName;//发票抬头
    @Bind(R.id.invoice_type_content)
    TextView invoiceTypeContent;//发票内容
    @Bind(R.id.invice_layout)
    LinearLayout inviceLayout;//发票信息布局
    /**
     * Order id from the "Id" extra; it is used both for the detail request and for the receipt
     * confirmation.
     */
    private String Id;
    /**
     * Formats amounts with two decimals and at least one integer digit, e.g. 5 becomes "5.00" and
     * 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_detailed);
        // Binding must follow setContentView, because every field's view is looked up in the
        // inflated layout and a missing one fails.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
        // Id must be read before this call. decimalFormat is created in initView, so it exists
        // before the response can reach onRefreshView.
        selectMedicineOrderNet(Id);
    }
    /**
     * [启动该activity]
     * @param context 往哪里启动
     * @param Id 药单ID
     */
    public static void onShow(Activity context, String Id) {
        // The extra key "Id" must match the key read in getIntentData; a null Id is passed on
        // unchecked to both network calls.
        Intent intent = new Intent(context, MedicineDetailedActivity.class);
        intent.putExtra("Id", Id);
        context.startActivity(intent);
    }

    private void getIntentData() {
        Id = getIntent().getStringExtra("Id");

    }

    @Override
    public void initView() {
        initActionBarView("药单详情");
        decimalFormat=new DecimalFormat("##0.00");
        // saveTell runs after binding because it may write visitTell right away.
        saveTell();
    }

    /**
     * Called from the detail request's success callback. A null order leaves every field at its
     * layout value. Nested objects are null-checked, but status and shippingStatus are compared
     * with equals, so both must be non-null whenever medicineOrder is present.
     */
    private void onRefreshView(MedicineOrder orderList) {
        if(orderList!=null){
            if(orderList.getPatient()!=null){
                visitName.setText(orderList.getPatient().getName());
            }
            if(orderList.getDoctor()!=null){
                visitDoctorName.setText(orderList.getDoctor().getName());
            }

            visitTime.setText(orderList.getCreateTime());
            setMedicineView(orderList.getMedicines(),orderList.getMedicineType());//设置药单
            // The dose count gets the 贴 suffix, e.g. a count of 7 shows "7贴".
            visitListNum.setText(String.valueOf(orderList.getNum())+"贴");
            if(orderList.getDoctorAdvice()!=null){
                doctorAdvice.setText(orderList.getDoctorAdvice());
            }
            if(orderList.getMedicineOrder()!=null){
                // Each amount goes through decimalFormat with a ￥ prefix; the delivery discount
                // also gets a leading minus, so 8 shows "-￥8.00".
                visitMedMoney.setText("￥"+decimalFormat.format(orderList.getMedicineOrder().getMedicineAmount()));
                visitPsMoney.setText("￥"+decimalFormat.format(orderList.getMedicineOrder().getDeliveryFee()));
                visitDjMoney.setText("￥"+decimalFormat.format(orderList.getMedicineOrder().getDecoctionFee()));
                visitPsyhMoney.setText("-￥"+decimalFormat.format(orderList.getMedicineOrder().getDeliveryAmount()));
                visitAllMoney.setText("￥"+decimalFormat.format(orderList.getMedicineOrder().getTotalAmount()));
                visitAddressName.setText(orderList.getMedicineOrder().getShipName());
                visitAddressPhone.setText(orderList.getMedicineOrder().getShipMobile());
                visitAddress.setText(orderList.getMedicineOrder().getShipAddressString());
                visitOrderSn.setText(orderList.getMedicineOrder().getOrderSn());
                visitOrderTime.setText(orderList.getMedicineOrder().getCreateTime());
                String status=orderList.getMedicineOrder().getStatus();
                String shippingStatus=orderList.getMedicineOrder().getShippingStatus();
                // A completed order overrides the shipping state and shows the picked-up label and
                // the logistics row. Otherwise the label follows shippingStatus. Only "shipped"
                // shows the logistics row and enables the button, and any value other than the
                // three listed leaves the label unchanged.
                if(status.equals("completed")){
                    visitOrderType.setText("已取药");
                    medicineWl.setVisibility(View.VISIBLE);
                    btnOk.setText("已取药");
                }else{
                    if(shippingStatus.equals("unshipped")){
                        visitOrderType.setText("未发货");
                    }else if(shippingStatus.equals("shipped")){
                        medicineWl.setVisibility(View.VISIBLE);
                        btnOk.setEnabled(true);
                        visitOrderType.setText("已发货");
                    }else if(shippingStatus.equals("reshiped")){
                        visitOrderType.setText("已退货");
                    }
                }
                // Stored for the logistics click; until a response with an order arrives,
                // deliveryNumber is null and that null is what the click passes.
                deliveryNumber= orderList.getMedicineOrder().getDeliveryNumber();
            }
            // The invoice block is shown only when both the order and its invoice exist; otherwise
            // it is hidden explicitly.
            if(orderList.getMedicineOrder()!=null&&orderList.getMedicineOrder().getInvoice()!=null){
                inviceLayout.setVisibility(View.VISIBLE);
                invoiceName.setText(orderList.getMedicineOrder().getInvoice().getTitle());
                invoiceTypeContent.setText(orderList.getMedicineOrder().getInvoice().getContent());
            }else{
                inviceLayout.setVisibility(View.GONE);
            }


        }
    }
    /**
     * [设置药单信息]
     */
    private void setMedicineView(List<Medicine> medList,String medType) {
        // Joins each medicine as name, weight and unit with no spaces between them, separated by
        // full-width commas. Every item is prefixed with a comma and the first one is removed
        // afterwards. For items (A, 10, g) and (B, 5, g) the string "，A10g，B5g" becomes
        // "A10g，B5g". A null or empty list shows "无".
        String medName="";
        if(medList!=null&&medList.size()>0){
            for(Medicine m:medList){
                medName+="，";
                medName += m.getMedicineName() + m.getWeight() + m.getUnit();
            }
            // replaceFirst takes a regex; the escaped full-width comma matches literally, and only
            // the leading one is removed.
            medName=medName.replaceFirst("\\，","");
            visitList.setText(medName);
        }else{
            visitList.setText("无");
        }


    }
    /**
     * [显示客服电话，本地没有时从网络获取]
     */
    private void saveTell() {
        // Reads the cached phone under the "token"/"tell" keys, the same keys getTellNet writes,
        // so the request is made only while the cache is empty.
        String tell = SharedPrefenceOperat.getTell(mContext, "token", "tell");
        if (tell.isEmpty()) {//判断本地是否有数据
            getTellNet();
        } else {
            visitTell.setText(tell);
        }

    }
    @Override
    public void initLisenter() {
        // Both clicks go through onClick, which dispatches on the view id.
        btnOk.setOnClickListener(this);
        medicineWl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok://已取药
                // Uses the static AppContext.loginId, while the detail request takes the member id
                // from appContext's login user info.
                confirmReceiptMedicineNet(String.valueOf(AppContext.loginId),Id);
                break;
            case R.id.medicine_wl://查看物流详情
                // "sf" is passed as the carrier code, together with the number saved in
                // onRefreshView.
                LogisticsActivity.onShow(this, "sf", deliveryNumber);
                break;
            default:
                break;

        }

    }

    // 确认收到药
    private void confirmReceiptMedicineNet(String memberId, String prescriptionId) {
        // The URL is built by concatenating path pieces around the member id and order id, with no
        // query parameters. On success the response body is not read: the button is disabled and
        // relabeled, which blocks a repeat tap. On failure only the progress dialog closes and the
        // button stays as it was.
        disPlayProgress("数据请求中...");
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId
                + Urls.GET_CONFIRMRECEIPTMEDICINE_URL + prescriptionId, null);
        GsonRequest<MedicineOrder> gsonObjRequest = new GsonRequest<MedicineOrder>(Request.Method.GET, url,
                MedicineOrder.class, null, new HttpResponse<MedicineOrder>() {
            @Override
            public void myResponse(MedicineOrder response) {
                dismissDialog();
                btnOk.setEnabled(false);
                btnOk.setText("已取药");
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        // Uses the same retry policy and class-name tag as the other two requests on this screen,
        // so all of them share one tag in the shared queue.
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private String deliveryComCode;
    private String deliveryNumber;//快递编号
    /**
     * [网络请求 查询药单详情]
     */
    public void selectMedicineOrderNet(final String Id) {
        disPlayProgress("数据加载中...");
        // The member id comes from the logged-in user, so getLoginUserInfo must return a user when
        // this runs.
        final int memberId=appContext.getLoginUserInfo().getId();
        // memberId and Id go to MakeUrl as parameters; the anonymous HashMap subclass fills the
        // map in its instance initializer.
        String url = MakeUrl.getUrl(Urls.GET_PHARMACYS_ORDER_URL, new HashMap<String, Object>() {{
            put("memberId",String.valueOf(memberId));
            put("id",Id);
        }});//获取url地址，拼接了地址
        GsonRequest<MedicineOrder> gsonObjRequest = new GsonRequest<MedicineOrder>(Request.Method.GET, url,
                MedicineOrder.class, new HashMap<String, String>() {{
            // This header lists createTime, medicalRecords and medicineOrder; onRefreshView reads
            // createTime and medicineOrder from the result.
            put("X-Expend-Fields", "createTime,medicalRecords,medicineOrder");
        }}, null, new HttpResponse<MedicineOrder>() {
            @Override
            public void myResponse(MedicineOrder response) {
                dismissDialog();
                // Success dismisses the dialog and hands the parsed order to onRefreshView, which
                // accepts null; failure only dismisses it and leaves the layout values.
                onRefreshView(response);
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
     * [网络请求 查询客服电话]
     */
    private void getTellNet() {
        // Runs without a progress dialog. On success the description is cached, so later visits
        // skip this request, and then shown; a null response changes nothing. Errors are only
        // logged, leaving visitTell at its layout text.
        String url = MakeUrl.getUrl(Urls.GET_TELL_PHONE, null);//获取url地址，拼接了地址
        GsonRequest<Tell> gsonObjRequest = new GsonRequest<Tell>(Request.Method.GET, url, Tell.class,
                null, new HttpResponse<Tell>() {
            @Override
            public void myResponse(Tell response) {
                if (response != null) {
                    SharedPrefenceOperat.saveTell(mContext, "token", "tell", response.getDescription());
                    visitTell.setText(response.getDescription());
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                Log.i("TAG", error.toString());
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
