/*
 * Shows one medicine order for the logged-in member and lets the user go on to choose a delivery
 * address for it. onCreate takes the order id from the "Id" extra and requests the order. The
 * response fills patient, doctor, time, medicine list, dose count and advice, and records the
 * medicine type. The confirm button then opens SelectAddressActivity with the id and that type.
 * getPrescriptions and setGranulesMedicineView form a second path that lists the medicines by
 * granule weight instead of weight.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.list.Medicine;
import com.lanberio.gegister.models.list.MedicineOrder;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：挂号管理药单
 */
public class ListDetailConfirmActivity extends BaseActivityManager implements View.OnClickListener {
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.painet_name)
    TextView painetName;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.visit_list)
    TextView visitList;
    @Bind(R.id.visit_list_num)
    TextView visitListNum;
    @Bind(R.id.visit_list_advice)
    TextView visitListAdvice;
    /**
     * Order id from the intent, used both for the request and for SelectAddressActivity.
     */
    private String Id;
    /**
     * Set only when the order response arrives, so a tap before that passes null to
     * SelectAddressActivity.
     */
    private String medicineType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail_confirm);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();
        // The request runs after the views are bound and the id is read, since its callback writes
        // to the text views.
        selectMedicineOrderNet(Id);
    }

    public static void onShow(Activity activity, String Id) {
        Intent intent = new Intent(activity, ListDetailConfirmActivity.class);
        intent.putExtra("Id", Id);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        Id = getIntent().getStringExtra("Id");
    }

    @Override
    public void initView() {
        initActionBarView("药单详情");
    }

    @Override
    public void initLisenter() {
        btnOk.setOnClickListener(this);
    }

    private void onRefreshView(MedicineOrder medicineOrder) {
        // A null response leaves every view untouched. Patient and doctor are checked separately,
        // so a missing one only skips its own name.
        if (medicineOrder != null) {
            this.medicineType = medicineOrder.getMedicineType();
            if (medicineOrder.getPatient() != null) {
                painetName.setText(medicineOrder.getPatient().getName());
            }
            if (medicineOrder.getDoctor() != null) {
                doctorName.setText(medicineOrder.getDoctor().getName());
            }
            time.setText(medicineOrder.getCreateTime());
            setMedicineView(medicineOrder.getMedicines());
            // Example: an order whose num is 7 shows "7贴".
            visitListNum.setText(String.valueOf(medicineOrder.getNum()) + "贴");
            //备注不能为空
            if (StringUtils.isEmpty(medicineOrder.getDoctorAdvice())) {
                visitListAdvice.setText("无");
            } else {
                visitListAdvice.setText(medicineOrder.getDoctorAdvice());
            }
        }
    }

    /**
     * Builds one line by putting a full-width comma before each entry and then removing the first
     * comma with a regex. Example: entries A 10 g and B 5 g become "，A10g，B5g" and then
     * "A10g，B5g". A null or empty list shows "无".
     */
    private void setMedicineView(List<Medicine> medicines) {
        if (medicines != null && medicines.size() > 0) {
            String list = "";
            for (Medicine medicine : medicines) {
                list = list + "，";
                list = list + medicine.getMedicineName() + medicine.getWeight() + medicine.getUnit();
            }
            //消除第一个，
            list = list.replaceFirst("\\，", "");
            visitList.setText(list);
        } else {
            visitList.setText("无");
        }
    }

    /**
     * Builds the line the same way as setMedicineView, but each entry uses getGranulesWeight
     * instead of getWeight.
     */
    private void setGranulesMedicineView(List<Medicine> medicines) {
        if (medicines != null && medicines.size() > 0) {
            String list = "";
            for (Medicine medicine : medicines) {
                list = list + "，";
                list = list + medicine.getMedicineName() + medicine.getGranulesWeight() + medicine.getUnit();
            }
            //消除第一个，
            list = list.replaceFirst("\\，", "");
            visitList.setText(list);
        } else {
            visitList.setText("无");
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnOk is registered, so any click here opens address selection with the order id
        // and the medicine type.
        SelectAddressActivity.onShow(this, Id, medicineType);
    }

    /**
     * 接口调用
     * menberId Y 服务号会员Id
     * id Y 处方id
     */
    private void selectMedicineOrderNet(String Id) {
        disPlayProgress("数据加载中...");
        // A logged-in user is required. The member id comes from appContext's login info and goes
        // into the query next to the order id.
        int memberId = appContext.getLoginUserInfo().getId();
        String url = MakeUrl.getUrl(Urls.GET_PHARMACYS_ORDER_URL, new HashMap<String, Object>() {
            {
                put("memberId", String.valueOf(memberId));
                put("id", Id);
            }
        });
        Class c = MedicineOrder.class;
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                // Sent with the order request, naming the fields createTime and medicineOrder.
                put("X-Expend-Fields", "createTime,medicineOrder");
            }
        };
        GsonRequest<MedicineOrder> gsonObjRequest = new GsonRequest<MedicineOrder>(
                Request.Method.GET, url, c, headers, null, new HttpResponse<MedicineOrder>() {
            @Override
            public void myResponse(MedicineOrder response) {
                // The views are refreshed before the dialog is dismissed. On error only the dialog
                // is dismissed, and the screen keeps what it showed before.
                onRefreshView(response);
                dismissDialog();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging with the simple class name lets Volley's cancelAll(tag) match every request from
        // this screen.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private void getPrescriptions(String Id) {
        // String.replace swaps every "id" in the URL template for the order id, not only a
        // placeholder. The fixed area value goes into the query.
        String url = MakeUrl.getUrl(Urls.GET_PRESCRIPTIONS.replace("id", Id), new HashMap<String, Object>() {
            {
                put("area", "310000");
            }
        });
        // A TypeToken supplies List<Medicine> as the target type, because a Class object cannot
        // carry the element type past erasure.
        GsonRequest<List<Medicine>> gsonObjRequest = new GsonRequest<List<Medicine>>(
                Request.Method.GET, url, new TypeToken<List<Medicine>>() {
        }.getType(), null, new HttpResponse<List<Medicine>>() {
            @Override
            public void myResponse(List<Medicine> response) {
                // Success dismisses the dialog and shows the list by granule weight; an error only
                // dismisses the dialog.
                dismissDialog();
                setGranulesMedicineView(response);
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
}
