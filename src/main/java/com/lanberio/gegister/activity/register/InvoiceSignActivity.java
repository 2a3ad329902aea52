/*
 * Screen for requesting an invoice on a registration or consulting order, or for viewing an
 * existing invoice read-only. getIntentData picks the mode from the extras: owner type, id and
 * amount open the editable form, while an Invoice extra fills and locks every field. In form mode,
 * getInvoiceType loads the selectable content types into a collapsible list, the area arrives
 * through onNewIntent, and the OK button runs check before addInvoice posts the form. The owner
 * type decides which server endpoints are used and which other activity is finished after a
 * successful submit.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.consultation.ConsultationChatActivity;
import com.lanberio.gegister.lisenter.OnClickLisenter;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.Invoice;
import com.lanberio.gegister.models.list.InvoiceType;
import com.lanberio.gegister.models.list.WeAddress;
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

/**
 * 开具发票
 */
public class InvoiceSignActivity extends BaseActivityManager implements View.OnClickListener {


    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.tell_phone)
    EditText tellPhone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.address_detail)
    EditText addressDetail;
    @Bind(R.id.account)
    TextView account;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.invoice_title)
    EditText invoiceTitle;
    @Bind(R.id.address_layout)
    LinearLayout addressLayout;
    @Bind(R.id.invoice_content)
    TextView invoiceContent;
    @Bind(R.id.right_arrow)
    ImageView rightArrow;
    @Bind(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @Bind(R.id.invice_list)
    ListViewForScrollView inviceList;
    @Bind(R.id.tv_hint)
    TextView tvHint;

    private InvoiceAdapter invoiceAdapter;

    private double amount;
    /**
     * Starts empty rather than null, so getInvoiceType can tell that no order extras arrived, as
     * happens in read-only mode.
     */
    private String ownerType = "";
    private String content;
    private String ownerId;
    /**
     * Stays null until onNewIntent receives an area. check refuses to submit while it is null,
     * which keeps addInvoice from dereferencing it.
     */
    private WeAddress.AreaEntity areaEntity;
    private DecimalFormat decimalFormat;
    /**
     * Key of the chosen invoice content type, sent as the content field. It is null until the user
     * taps a type or the first loaded type is preselected.
     */
    private String invoiceKey;

    public static final String ownerType_registration = "registration";
    public static final String ownerType_consulting = "consulting";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_sign);
        ButterKnife.bind(this);
        initView();
        // getIntentData must run before getInvoiceType, because the type request depends on the
        // ownerType it sets. initView runs first so that decimalFormat and the adapter exist when
        // onRefreshView and the response use them.
        getIntentData();
        initLisenter();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getInvoiceType();

    }


    @Override
    public void initView() {
        initActionBarView("开具发票");
        // Formats amounts with exactly two decimals and at least one integer digit; for example,
        // 12.5 becomes "12.50" and 0 becomes "0.00".
        decimalFormat = new DecimalFormat("##0.00");

        invoiceAdapter = new InvoiceAdapter(mContext,new OnClickLisenter() {
            @Override
            public void onClick(InvoiceType object) {
               // Choosing a row in the type list records its key and shows its name; the list
               // stays open until its header row is tapped again.
               setInvoiceView(object.getKey(),object.getName());
            }
        });
        inviceList.setAdapter(invoiceAdapter);
    }

    private void setInvoiceView(String key,String name){
        invoiceKey = key;
        invoiceContent.setText(name);
    }

    /**
     * Opens the editable form. getIntentData needs all three extras; if any is missing, it falls
     * through to the invoice or error branch.
     */
    public static void onShow(Activity activity, String ownerType, String ownerId, double amount) {
        Intent intent = new Intent(activity, InvoiceSignActivity.class);
        intent.putExtra("ownerType", ownerType);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
    }

    public static void onShow(Activity activity, Invoice invoice) {
        Intent intent = new Intent(activity, InvoiceSignActivity.class);
        intent.putExtra("invoice", invoice);
        activity.startActivity(intent);
    }


    private void getIntentData() {
        Intent intent = getIntent();
        // The form mode needs owner type, amount and owner id together. Without them the intent is
        // checked for an invoice, and with neither the screen shows a data-error toast and
        // finishes.
        if (intent != null && intent.hasExtra("ownerType") && intent.hasExtra("amount")
                && intent.hasExtra("ownerId")) {
            ownerType = intent.getStringExtra("ownerType");
            amount = intent.getDoubleExtra("amount", 0);
            ownerId = intent.getStringExtra("ownerId");
            if (ownerType.equals(ownerType_registration)) {
                content = "预约挂号费";
            }else if(ownerType.equals(ownerType_consulting)){
                content ="咨询费";
            }
           onRefreshView();
        } else if (intent != null && intent.hasExtra("invoice")) {
            Invoice invoice = (Invoice) intent.getSerializableExtra("invoice");
            onRefreshView(invoice);
        } else {
            Toast.makeText(mContext, "数据错误", Toast.LENGTH_LONG).show();
            // onCreate still continues after this, but getInvoiceType then returns early because
            // ownerType was left empty.
            onFinish();
        }
    }

    /**
     * With isSingle set, CLEAR_TOP plus SINGLE_TOP bring an existing instance on the back stack to
     * the front. That instance receives the bundle through onNewIntent instead of a new instance
     * being created.
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, InvoiceSignActivity.class);
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onRefreshView() {
        // The amount comes from the intent and is shown after the currency sign; for example, 30
        // is shown as "￥30.00".
        account.setText("￥" + decimalFormat.format(amount));
    }

    /**
     * Read-only mode fills every field from the invoice and disables input on the fields and both
     * tappable rows. It also hides the arrow, submit button, hint and address drawable, so nothing
     * suggests editing.
     */
    public void onRefreshView(Invoice invoice) {
        name.setText(invoice.getRecipientsName());
        tellPhone.setText(invoice.getPhone());
        addressDetail.setText(invoice.getAddress());
        address.setText(invoice.getArea().getDisplayName());
        invoiceTitle.setText(invoice.getTitle());
        invoiceContent.setText(invoice.getContent());
        account.setText("￥" + decimalFormat.format(invoice.amount));
        name.setEnabled(false);
        tellPhone.setEnabled(false);
        addressDetail.setEnabled(false);
        address.setEnabled(false);
        invoiceTitle.setEnabled(false);
        invoiceContent.setEnabled(false);
        addressLayout.setEnabled(false);
        invoiceLayout.setEnabled(false);
        rightArrow.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);
        address.setCompoundDrawables(null, null, null, null);
        mActionBarView.setTitle("发票信息");
        tvHint.setVisibility(View.GONE);

    }

    /**
     * Validates in form order and shows a toast only for the first problem found; it returns true
     * only when every check passes.
     */
    private boolean check() {
        if (StringUtils.isEmpty(name.getText().toString())) {
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isMobileNO(tellPhone.getText().toString())) {
            Toast.makeText(mContext, "请输入联系方式", Toast.LENGTH_LONG).show();
        } else if (areaEntity == null) {
            Toast.makeText(mContext, "请选择地区", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(addressDetail.getText().toString())) {
            Toast.makeText(mContext, "请输入地址", Toast.LENGTH_LONG).show();
        } else if (StringUtils.isEmpty(invoiceTitle.getText().toString())) {
            Toast.makeText(mContext, "请输发票抬头", Toast.LENGTH_LONG).show();
        }   else if (StringUtils.isEmpty(invoiceKey)) {
            Toast.makeText(mContext, "请选择发票内容", Toast.LENGTH_LONG).show();
        }else {
            return true;
        }
        return false;
    }

    @Override
    public void initLisenter() {
        btnOk.setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the type list: it sets drop_arrow when hiding the list and up_arrow when
                // showing it.
                if(inviceList.isShown()){
                    rightArrow.setImageResource(R.drawable.drop_arrow);
                    inviceList.setVisibility(View.GONE);
                }else{
                    rightArrow.setImageResource(R.drawable.up_arrow);
                    inviceList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // Starts AddressActivity with 4; the chosen area is read back only in onNewIntent,
                // from an "address" extra.
                AddressActivity.onShow(this, 4);
                break;
            case R.id.btn_ok:
                if (check()) {
                    // The logged-in user's id fills the member placeholder of the endpoint URL,
                    // and ownerId fills the order placeholder.
                    addInvoice(String.valueOf(appContext.getLoginUserInfo().getId()), ownerId);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only a non-null area under "address" replaces the current selection; other new intents
        // leave the form unchanged.
        if (bundle != null && bundle.containsKey("address")) {
            WeAddress.AreaEntity area = (WeAddress.AreaEntity) bundle.get("address");
            if (area != null) {
                areaEntity = area;
                address.setText(areaEntity.getDisplayName());
            }
        }
        super.onNewIntent(intent);
    }


    private void addInvoice(String memberId, String orderId) {
        String areaCode = areaEntity.getId();
        // This local String shadows the address TextView field for the rest of the method,
        // including inside the anonymous map below.
        String address = addressDetail.getText().toString();
        String title = invoiceTitle.getText().toString();
        String recipientsName = name.getText().toString();
        String phone = tellPhone.getText().toString();


        disPlayProgress("数据请求中...");

        String url = "";
        // The owner type picks the endpoint, and String.replace swaps every occurrence of the
        // literal text memberId and orderId in the template for the real ids.
        if(ownerType.equals(ownerType_registration)){
           url = MakeUrl.getUrl(Urls.INVOICE_CREATE.replace("memberId", memberId).replace("orderId", orderId), null);
        }else if(ownerType.equals(ownerType_consulting)){
           url = MakeUrl.getUrl(Urls.INVOICE_CONSULT_CREATE.replace("memberId", memberId).replace("orderId", orderId), null);
        }
        // The captured locals become the POST fields; content carries the selected type's key, not
        // its display name.
        HashMap<String, String> post = new HashMap<String, String>() {
            {
                put("content", invoiceKey);
                put("title", title);
                put("recipientsName", recipientsName);
                put("area", areaCode);
                put("address", address);
                put("phone", phone);
            }
        };
        String body = MakeUrl.postParams(post);
        GsonRequest<Invoice> gsonObjRequest = new GsonRequest<Invoice>(Request.Method.POST, url, Invoice.class, body,
                new HttpResponse<Invoice>() {
                    @Override
                    public void myResponse(Invoice response) {
                        dismissDialog();
                        // On success, MyRegisterActivity or ConsultationChatActivity is also
                        // finished through AppManager, chosen by owner type, and then this screen
                        // finishes.
                        if(ownerType.equals(ownerType_registration)){
                            AppManager.getAppManager().finishActivity(MyRegisterActivity.class);
                        }else if(ownerType.equals(ownerType_consulting)){
                            AppManager.getAppManager().finishActivity(ConsultationChatActivity.class);
                        }
                        onFinish();
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // A failure only hides the progress dialog; the form stays filled, so the user can
                // press OK again.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 获取发票的内容
     */
    public void getInvoiceType(){
        // An empty owner type means read-only or error mode, where there is nothing to choose, so
        // no request is sent.
        if(ownerType ==null || ownerType.equals("")){
            return;
        }
        String url="";
        if(ownerType.equals(ownerType_registration)){
            // The type-list endpoint is built by replacing every "invoice" in the template with
            // invoiceContentR for registrations or invoiceContentZ for consulting.
            url = MakeUrl.getUrl(Urls.INVOICE_TYPE.replace("invoice", "invoiceContentR"), null);
        }else  if(ownerType.equals(ownerType_consulting)){
            url = MakeUrl.getUrl(Urls.INVOICE_TYPE.replace("invoice", "invoiceContentZ"), null);
        }

        GsonRequest<List<InvoiceType>> gsonObjRequest = new GsonRequest<List<InvoiceType>>(Request.Method.GET,
                url, new TypeToken<List<InvoiceType>>() {
        }.getType(), null, new HttpResponse<List<InvoiceType>>() {
            @Override
            public void myResponse(List<InvoiceType> response) {

                invoiceAdapter.setData(response);

                // Preselects the first type only if the user has not picked one yet, so a late
                // response never overrides a choice. An empty or null list leaves invoiceKey null,
                // and check will then block submission.
                if(invoiceKey==null && response!=null && response.size()>0){
                    setInvoiceView(response.get(0).getKey(),response.get(0).getName());
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the class's simple name lets all of this screen's requests be cancelled
        // together through the queue's cancelAll.
        gsonObjRequest.setTag(InvoiceSignActivity.this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }




}
