/*
 * Shows the prescription confirmation screen. The prescription id, delivery address and
 * prescription type come from the launching intent. The screen shows the address header, fetches
 * the price for that prescription and the address's area, and lets the user choose decoction and
 * an invoice before posting an order. The returned price figures are cached in fields, so toggling
 * the decoction box switches between the two price sets without a new request. Confirm does
 * nothing until the price request has finished or failed, and no order is sent without an address.
 * Invoice content options load separately, and the first option is preselected unless one was
 * already chosen.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.lisenter.OnClickLisenter;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.list.InvoiceType;
import com.lanberio.gegister.models.list.MemberAddress;
import com.lanberio.gegister.models.list.MorderOrder;
import com.lanberio.gegister.models.list.Price;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.list.InvoiceAdapter;
import com.lanberio.gegister.views.widgets.ListViewForScrollView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功     能： 药单确认视图 类
 */
public class ListConfirmActivity extends BaseActivityManager implements
        View.OnClickListener {
    /**
     * Each bound field below is filled by the view binder when onCreate calls ButterKnife.bind,
     * and stays null before that.
     */
    @Bind(R.id.confirm_ok)
    Button confirmOk;
    @Bind(R.id.name)
    TextView tv_name;
    @Bind(R.id.data_layout)
    LinearLayout dataLayout;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.distribution_money)
    TextView distributionMoney;

    @Bind(R.id.confirm_distribution)
    LinearLayout confirmDistribution;
    @Bind(R.id.drug_money)
    TextView drugMoney;
    @Bind(R.id.tisane)
    CheckBox tisane;
    @Bind(R.id.drug_residue)
    CheckBox drugResidue;
    @Bind(R.id.tisane_money)
    TextView tisaneMoney;
    @Bind(R.id.discount)
    TextView disCount;
    @Bind(R.id.discount_one)
    TextView discountOne;
    @Bind(R.id.discount_two)
    TextView discountTwo;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.other)
    TextView other;
    @Bind(R.id.address_data_layout)
    RelativeLayout addressDataLayout;
    @Bind(R.id.add_data_layout)
    TextView addDataLayout;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.invoice)
    CheckBox invoice;
    @Bind(R.id.invoice_name)
    EditText invoiceName;
    @Bind(R.id.tisane_money_layout)
    LinearLayout tisaneMoneyLayout;
    @Bind(R.id.discount_two_layout)
    LinearLayout discountTwoLayout;
    @Bind(R.id.confirm_company)
    RadioButton confirmCompany;
    @Bind(R.id.confirm_person)
    RadioButton confirmPerson;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @Bind(R.id.fee_layout)
    LinearLayout feeLayout;
    @Bind(R.id.invoice_layout_content)
    LinearLayout invoiceLayoutContent;
    @Bind(R.id.invoice_content)
    TextView invoiceContent;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.right_arrow)
    ImageView rightArrow;
    @Bind(R.id.invice_list)
    ListViewForScrollView inviceList;
    @Bind(R.id.tisane_layout)
    LinearLayout tisaneLayout;

    /**
     * The address passed in the intent; it supplies the area code for pricing and the address id
     * for the order, and null means the add-address header is shown.
     */
    private MemberAddress memberAddress;
    private DecimalFormat decimalFormat;
    private String mediceineId;
    /**
     * The amounts below stay at 0.0 until the price response arrives, and setPrice formats them as
     * they are, so an early toggle shows ￥0.00 values.
     */
    private double medicineAmount;
    private double deliveryFee;
    private double discount;
    private double totalAmount;
    private double decoctionFee;
    private double decoctionDeliveryFee;
    private double decoctionDiscount;
    private double decoctionTotalAmount;
    private InvoiceAdapter invoiceAdapter;
    private String invoiceType;

    private String decoctionFlag = "Y";//是否选择是否煎煮
    private boolean isInvoice = false;//是否要发票
    private String content;//发票抬头
    private String invoiceKey;//发票内容key
    private String medicineType;//药单类型

    /**
     * Starts the screen with only an int extra under "type". getIntentData reads no such key, so
     * the screen opens with no address or prescription id, shows the add-address header and
     * requests no price.
     */
    public static void onShow(Activity activity, int type) {
        Intent intent = new Intent(activity, ListConfirmActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * The bundle should carry the keys getIntentData reads: memberAddress, mediceineId and
     * medicineType. When isSingle is set, CLEAR_TOP with SINGLE_TOP brings an existing instance in
     * the task to the top and clears the activities above it, rather than stacking a second one.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, ListConfirmActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * The order matters. Binding comes before any field access, getIntentData comes before
     * initView because initView reads medicineType, and the header is refreshed from the address
     * just read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_confirm);
        ButterKnife.bind(this);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens for the invoice title, and
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getIntentData();
        initView();
        initLisenter();
        onRefreshheadView(memberAddress);
        if (memberAddress != null) {
            // The price depends on the address's area code, so it is requested only when an
            // address was passed. Without one, isloading stays true, but confirm is already
            // blocked by the null address.
            calcPrescriptionAmountNet(mediceineId, memberAddress.getAreaCode());
        }
        // The invoice options are requested whether or not an address exists.
        getInvoiceType();
    }

    @Override
    public void initView() {
        invoiceType = "none";
        initActionBarView("药单确认");
        // The pattern gives exactly two decimals with no grouping, so 5 becomes "5.00" and 1234.5
        // becomes "1234.50".
        decimalFormat = new DecimalFormat("##0.00");
        // Picking a row in the invoice list stores that option's key for the order and shows its
        // name in the content field.
        invoiceAdapter = new InvoiceAdapter(mContext, new OnClickLisenter() {
            @Override
            public void onClick(InvoiceType invoiceType) {
                setInvoiceView(invoiceType.getKey(), invoiceType.getName());
            }
        });
        inviceList.setAdapter(invoiceAdapter);
        // Here decoctionFlag follows the prescription type alone and replaces the field's initial
        // "Y". Later changes come from the tisane checkbox listener.
        if ((medicineType != null) && (medicineType.equals("decoctionPieces"))) {//若为饮片 就显示煎煮费
            decoctionFlag = "Y";
            tisaneLayout.setVisibility(View.VISIBLE);
        } else {
            decoctionFlag = "N";
            tisaneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the key is sent with the order; the name is for display.
     */
    private void setInvoiceView(String key, String value) {
        invoiceKey = key;
        invoiceContent.setText(value);
    }

    private void getIntentData() {
        // Each key is read only when present, so an absent key leaves its field null. The
        // memberAddress extra must hold a MemberAddress, or the cast throws.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("memberAddress")) {
                memberAddress = (MemberAddress) bundle.getSerializable("memberAddress");
            }
            if (bundle.containsKey("mediceineId")) {
                mediceineId = bundle.getString("mediceineId");
            }
            if (bundle.containsKey("medicineType")) {
                medicineType = bundle.getString("medicineType");
            }
        }
    }

    /**
     * 刷新视图
     */
    private void onRefreshView(Price price) {
        // A null price leaves every amount at its previous value and the views untouched. Both the
        // plain and the decoction figures are stored, so later toggles can switch between them
        // without another request.
        if (price != null) {
            medicineAmount = price.getMedicineAmount();
            deliveryFee = price.getDeliveryFee();
            discount = price.getDiscount();
            totalAmount = price.getTotalAmount();
            decoctionFee = price.getDecoctionFee();
            decoctionDeliveryFee = price.getDecoctionDeliveryFee();
            decoctionDiscount = price.getDecoctionDiscount();
            decoctionTotalAmount = price.getDecoctionTotalAmount();
            // The medicine amount is the same in both modes, so it is set once here; for example
            // 12.5 is shown as "￥12.50".
            drugMoney.setText(String.valueOf("￥" + decimalFormat.format(medicineAmount)));
            // The display set is chosen by the flag at the moment the response arrives, so a
            // toggle made while the request was in flight is honoured.
            if (decoctionFlag.equals("Y")) {//是否煎煮
                setPrice(true);
            } else {
                setPrice(false);
            }
        }
    }

    /**
     * 设置价格
     */
    private void setPrice(boolean isDecoction) {
        // Every shown figure comes straight from the server; nothing is summed here. For example,
        // with decoction delivery 8, decoction fee 20, decoction discount 3 and decoction total
        // 25, the screen shows ￥8.00, ￥20.00, ￥-3.00 and ￥25.00.
        if (isDecoction) {
            distributionMoney.setText(String.valueOf("￥" + decimalFormat.format(decoctionDeliveryFee)));
            tisaneMoney.setText(String.valueOf("￥" + decimalFormat.format(decoctionFee)));
            // The discount row shows only when the chosen way's discount is above zero.
            if (decoctionDiscount > 0) {//若无折扣就不显示
                feeLayout.setVisibility(View.VISIBLE);
                disCount.setText(String.valueOf("￥-" + decimalFormat.format(decoctionDiscount)));
            } else {
                feeLayout.setVisibility(View.GONE);
            }
            total.setText("￥" + decimalFormat.format(decoctionTotalAmount));
            // The decoction fee row shows only in decoction mode; the other branch hides it.
            tisaneMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            distributionMoney.setText(String.valueOf("￥" + decimalFormat.format(deliveryFee)));
            if (discount > 0) {//若无折扣就不显示
                feeLayout.setVisibility(View.VISIBLE);
                disCount.setText(String.valueOf("￥-" + decimalFormat.format(discount)));
            } else {
                feeLayout.setVisibility(View.GONE);
            }
            total.setText("￥" + decimalFormat.format(totalAmount));
            tisaneMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新头视图
     */
    private void onRefreshheadView(MemberAddress memberAddress) {
        // A null address hides the address block and shows the add-address prompt instead.
        if (memberAddress == null) {
            dataLayout.setVisibility(View.GONE);
            addDataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            addDataLayout.setVisibility(View.GONE);
            tv_name.setText(memberAddress.getName());
            tvPhone.setText(memberAddress.getPhone());
            // The area description and the street address are joined with no separator between
            // them.
            tvAddress.setText(memberAddress.getAreaCodeDesc() + memberAddress.getAddress());
        }
    }

    /**
     * 药单确认检查
     */
    private boolean checkData() {
        // The checks apply only when an invoice is wanted. An empty title is checked before a
        // missing content key, and only the first failure shows a toast. Without an invoice, the
        // method always returns true.
        boolean flag = false;
        if (isInvoice && invoiceName.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请输入发票信息", Toast.LENGTH_LONG).show();
        } else if (isInvoice && StringUtils.isEmpty(invoiceKey)) {
            Toast.makeText(mContext, "请选择发票内容", Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void initLisenter() {
        confirmOk.setOnClickListener(this);
        invoiceLayoutContent.setOnClickListener(this);
        other.setOnClickListener(this);
        // Toggling only switches which cached price set is displayed; the new flag is what the
        // order will send.
        tisane.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    decoctionFlag = "Y";
                    setPrice(true);
                } else {
                    decoctionFlag = "N";
                    setPrice(false);
                }
            }
        });
        // Unticking only hides the section and clears isInvoice, so the typed title and chosen
        // content stay and return if the box is ticked again.
        invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    invoiceType = "company";
                    isInvoice = true;
                    invoiceLayout.setVisibility(View.VISIBLE);
                } else {
                    isInvoice = false;
                    invoiceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts true, and either callback of calcPrescriptionAmountNet clears it. Confirm is ignored
     * while prices load.
     */
    private boolean isloading = true;

    @Override
    public void onClick(View v) {
        // Confirm proceeds only with an address, after the price request has finished or failed,
        // and only once checkData passes.
        switch (v.getId()) {
            case R.id.confirm_ok://药单确认
                if (memberAddress == null) {
                } else {
                    if (!isloading) {
                        if (checkData()) {
                            // The title is read at submit time; it is sent only when an invoice is
                            // wanted.
                            content = invoiceName.getText().toString();
                            // The logged-in id is used as the member id in the order URL, and the
                            // address is sent by its id.
                            addMedicineOrderNet(String.valueOf(AppContext.loginId), mediceineId, memberAddress.getId());
                        }
                    }
                }
                break;
            case R.id.other://到店取药
                // Opens the pharmacy screen from the link for picking the medicine up in store.
                PharmacyActivity.onShow(this);
                break;
            case R.id.invoice_layout_content://展开或收起发票内容列表
                // isShown is true only when the list and all its ancestors are visible, so the
                // list is expanded or collapsed and the arrow image is swapped to match.
                if (inviceList.isShown()) {
                    rightArrow.setImageResource(R.drawable.drop_arrow);
                    inviceList.setVisibility(View.GONE);
                } else {
                    rightArrow.setImageResource(R.drawable.up_arrow);
                    inviceList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 确认药单
     */
    public void addMedicineOrderNet(String memberId, String prescriptionId, String addressId) {
        // Posts to the member's morders path with a JSON body such as
        // {"prescriptionId":"p1","addressId":"a1","decoctionFlag":"Y","invoice":{"title":"T","content":"k"}}.
        disPlayProgress("数据请求中...");
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/morders", null);
        JSONObject jsonObject = new JSONObject();
        JSONObject invoiceObject = new JSONObject();
        try {
            jsonObject.put("prescriptionId", prescriptionId);
            jsonObject.put("addressId", addressId);
            jsonObject.put("decoctionFlag", decoctionFlag);
            // The invoice object is always filled with the title and content key, but it is
            // attached only under the isInvoice check below.
            invoiceObject.put("title", content);
            invoiceObject.put("content", invoiceKey);
            // The invoice object is included only while the invoice box is ticked.
            if (isInvoice) {
                jsonObject.put("invoice", invoiceObject);
            }
        } catch (JSONException e) {
            // If building the body fails, the stack trace is printed and the request is still sent
            // with whatever was already put.
            e.printStackTrace();
        }
        GsonRequest<MorderOrder> gsonObjRequest = new GsonRequest<MorderOrder>(
                Request.Method.POST,
                url,
                MorderOrder.class,
                jsonObject.toString(),
                new HttpResponse<MorderOrder>() {
                    @Override
                    public void myResponse(MorderOrder medicineOrder) {
                        // A null order leaves this screen open. Otherwise the order list screen is
                        // started with the prescription id before the app manager finishes its
                        // tracked activities.
                        dismissDialog();
                        if (medicineOrder != null) {
                            MyListActivity.onShow(ListConfirmActivity.this, mediceineId);
                            AppManager.getAppManager().finishAllActivity();
                        }
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure only the dialog closes, and isloading is unaffected, so the user can
                // press confirm again.
                dismissDialog();
            }
        });
        // The tag is the class's simple name, so all of this screen's requests share one tag in
        // the queue.
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 获取药单价格
     */
    public void calcPrescriptionAmountNet(String PrescripId, String AreaCodeId) {
        // String.replace swaps every occurrence of the literal text id in the template, not just
        // one placeholder. The area code is added as the "area" query parameter.
        disPlayProgress("数据加载中...");
        String url = MakeUrl.getUrl(Urls.GET_PRESCRIPTIONS_AMOUNT.replace("id", PrescripId), new HashMap<String, Object>() {
            {
                put("area", AreaCodeId);
            }
        });
        GsonRequest<Price> gsonObjRequest = new GsonRequest<Price>(Request.Method.GET, url, Price.class, null, new HttpResponse<Price>() {
            @Override
            public void myResponse(Price response) {
                dismissDialog();
                // The flag is cleared before the view refresh, so even a null response unlocks
                // confirm.
                isloading = false;
                onRefreshView(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                // After a failed price request the amounts stay at their previous values, and
                // confirm is unlocked anyway.
                isloading = false;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 获取发票内容
     */
    private void getInvoiceType() {
        // The URL is built by replacing every occurrence of "invoice" in the template with
        // "invoiceContentM". Unlike the other two requests, this one opens no progress dialog.
        String url = MakeUrl.getUrl(Urls.INVOICE_TYPE.replace("invoice", "invoiceContentM"), null);
        GsonRequest<List<InvoiceType>> gsonObjRequest = new GsonRequest<List<InvoiceType>>(Request.Method.GET, url, new TypeToken<List<InvoiceType>>() {
        }.getType(), null, new HttpResponse<List<InvoiceType>>() {
            @Override
            public void myResponse(List<InvoiceType> response) {
                // The adapter gets the list even when it is null. The first option is preselected
                // only when the user has not yet chosen a key, so a choice made before the
                // response arrives is kept.
                invoiceAdapter.setData(response);
                if (invoiceKey == null) {
                    if ((response != null) && (response.size() > 0)) {
                        setInvoiceView(response.get(0).getKey(), response.get(0).getName());
                    }
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure the list stays empty, and the invoice content check in checkData
                // blocks an invoice order until a key is chosen.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
