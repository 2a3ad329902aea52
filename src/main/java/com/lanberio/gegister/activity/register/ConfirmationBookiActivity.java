/*
 * Shows an appointment confirmation screen and submits the booking. The screen runs in one of two
 * modes, chosen by the hasRegGrcode extra that the two onShow overloads set. In one mode it
 * carries a time-slot booking with a NumberTime entry, doctor id and price; in the other it
 * carries a RegGrcode with doctor id, date, key and fee. onCreate reads the extras, prepares the
 * formatter and the click listener, then fetches the doctor so that onRefreshView can fill the
 * labels. The confirm button posts to one of two member endpoints according to the mode, and on
 * success opens MyRegisterActivity with the returned order.
 */
package com.lanberio.gegister.activity.register;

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
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.register.Doctor;
import com.lanberio.gegister.models.register.NumberTime;
import com.lanberio.gegister.models.register.RegGrcode;
import com.lanberio.gegister.models.register.RegisterOrder;
import com.lanberio.gegister.models.we.Patient;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.DateTools;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 确认预约
 */
public class ConfirmationBookiActivity extends BaseActivityManager implements View.OnClickListener {
    @Bind(R.id.cf_booki_ok)
    Button cfBookiOk;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.doctorName)
    TextView doctorName;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.regfee)
    TextView regfee;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.numberTime)
    TextView tv_numberTime;
    @Bind(R.id.tv_hint)
    TextView tvHint;

    private String doctorId;
    /**
     * Set only in the time-slot mode and null when hasRegGrcode is true, so AddRordersNet can only
     * run in that mode.
     */
    private NumberTime.AmTimeListEntity numberTime;
    private Patient patient;
    private double price;
    private DecimalFormat decimalFormat;

    private boolean hasRegGrcode;
    private RegGrcode regGrcode;
    /**
     * datetime and key are filled only from a RegGrcode and are sent only by AddGrcodeRordersNet.
     */
    private String datetime;
    private String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_booki);
        ButterKnife.bind(this);

        // getIntentData must run first: selectDoctorNet needs doctorId, and the later
        // onRefreshView needs patient and price, plus decimalFormat, which initView sets.
        getIntentData();
        initView();
        initLisenter();
        selectDoctorNet(doctorId);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("确认预约");
        // The pattern keeps two decimals and at least one integer digit, so 12.5 becomes "12.50"
        // and 0 becomes "0.00".
        decimalFormat = new DecimalFormat("##0.00");
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        cfBookiOk.setOnClickListener(this);
    }

    /**
     * Called from the doctor request's success callback, which runs after getIntentData and
     * initView, so patient, price and the formatter are already set.
     */
    public void onRefreshView(Doctor doctor) {
        address.setText(doctor.getAreaCodeDesc());
        doctorName.setText(doctor.getName());

        if (hasRegGrcode) {
            tvHint.setVisibility(View.GONE);

            // numberTime is null in this mode, so the label shows the current date and time from
            // DateTools instead.
            tv_numberTime.setText(DateTools.getCurrentDateTime());
        } else {
            // Uses the first five characters of the period, so "08:30-09:00" gives "08:30"; a
            // period shorter than five characters makes substring throw.
            tv_numberTime.setText(DateTools.setLineDate(numberTime.getDate()) + " " + numberTime.getPeriod().substring(0, 5));
        }
        name.setText(patient.getName());
        regfee.setText("￥" + decimalFormat.format(price));
    }

    private void getIntentData() {
        // Defaults to false, which is what the first onShow overload produces, since it never puts
        // this extra.
        hasRegGrcode = getIntent().getBooleanExtra("hasRegGrcode", false);

        if (hasRegGrcode) {
            regGrcode = (RegGrcode) getIntent().getSerializableExtra("regGrcode");
            patient = (Patient) getIntent().getSerializableExtra("patient");

            doctorId = regGrcode.getDoctorId();
            datetime = regGrcode.getDatetime();
            key = regGrcode.getKey();
            // In this branch doctorId, datetime, key and price all come from the RegGrcode, and
            // the doctorId and price extras are not read.
            price = regGrcode.getRegFee();
        } else {
            numberTime = (NumberTime.AmTimeListEntity) getIntent().getSerializableExtra("numberTime");
            doctorId = getIntent().getStringExtra("doctorId");
            patient = (Patient) getIntent().getSerializableExtra("patient");
            // price falls back to 0 when the extra is absent, which is shown as "￥0.00".
            price = getIntent().getDoubleExtra("price", 0);
        }
    }

    /**
     * Starts the time-slot mode; hasRegGrcode is left unset and so reads as false.
     */
    public static void onShow(Activity activity, NumberTime.AmTimeListEntity numberTime, Patient patient, String doctorId, double price) {
        Intent intent = new Intent(activity, ConfirmationBookiActivity.class);
        intent.putExtra("numberTime", numberTime);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("patient", patient);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * Starts the RegGrcode mode; the doctor id and fee travel inside regGrcode rather than as
     * separate extras.
     */
    public static void onShow(Activity activity, RegGrcode regGrcode, Patient patient) {
        Intent intent = new Intent(activity, ConfirmationBookiActivity.class);
        intent.putExtra("regGrcode", regGrcode);
        intent.putExtra("patient", patient);
        intent.putExtra("hasRegGrcode", true);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only cfBookiOk has this listener. The mode decides which order endpoint is called, and
        // each call passes the login id as text.
        if (hasRegGrcode) {
            AddGrcodeRordersNet(String.valueOf(appContext.loginId));
        } else {
            AddRordersNet(String.valueOf(appContext.loginId));
        }
    }

    /**
     * 按照医生id获取医生具体信息
     *
     * @param id
     */
    public void selectDoctorNet(String id) {
        // The dialog shown here is dismissed in both the success and the error callback; on error
        // the labels keep their layout text.
        disPlayProgress("数据加载中...");
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_URL + "/" + id,
                null);

        HashMap<String, String> headers = new HashMap<String, String>() {{
            put("X-Expend-Fields", "clinic");
        }};


        GsonRequest<Doctor> gsonObjRequest = new GsonRequest<Doctor>(Request.Method.GET, url, Doctor.class, headers, null, new HttpResponse<Doctor>() {
            @Override
            public void myResponse(Doctor response) {
                dismissDialog();
                onRefreshView(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });

        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Tagging the request with the simple class name lets the request queue's cancelAll(tag)
        // target this screen's requests.
        gsonObjRequest.setTag(getClass().getSimpleName());

        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    public void AddRordersNet(final String Id) {
        disPlayProgress("预约中...");
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + Id + "/rorders",
                null);

        // The double-brace map reads patient and numberTime when it is built, so both must be
        // non-null at this point.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put("patientId", patient.getId());
            put("visittimeId", numberTime.getId());
            put("source", "app");
        }};


        HashMap<String, String> headers = new HashMap<String, String>() {{
            put("X-Expend-Fields", "createTime");
        }};
        String body = MakeUrl.postParams(map);
        GsonRequest<RegisterOrder> gsonObjRequest = new GsonRequest<RegisterOrder>(Request.Method.POST, url, RegisterOrder.class, headers, body, new HttpResponse<RegisterOrder>() {
            @Override
            public void myResponse(RegisterOrder response) {
                dismissDialog();
                // MyRegisterActivity is started with the parsed order before AppManager's
                // finishAllActivity is called.
                MyRegisterActivity.onShow(ConfirmationBookiActivity.this, response);
                AppManager.getAppManager().finishAllActivity();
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

    public void AddGrcodeRordersNet(final String Id) {
        disPlayProgress("预约中...");
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + Id + "/rapidRegistration",
                null);

        // Sends the RegGrcode's date, doctor id and key, together with the login id as memberId
        // and the patient's id as memberPatientId.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put("date", datetime);
            put("doctorId", doctorId);
            put("key", key);
            put("memberId", Id);
            put("memberPatientId", patient.getId());
            put("source", "app");
        }};


        HashMap<String, String> headers = new HashMap<String, String>() {{
            put("X-Expend-Fields", "createTime");
        }};
        String body = MakeUrl.postParams(map);
        GsonRequest<RegisterOrder> gsonObjRequest = new GsonRequest<RegisterOrder>(Request.Method.POST, url, RegisterOrder.class, headers, body, new HttpResponse<RegisterOrder>() {
            @Override
            public void myResponse(RegisterOrder response) {
                dismissDialog();
                // The success path matches AddRordersNet's.
                MyRegisterActivity.onShow(ConfirmationBookiActivity.this, response);
                AppManager.getAppManager().finishAllActivity();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure only the dialog is closed, so the screen stays open and the button
                // can be pressed again.
                dismissDialog();
            }
        });

        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());

        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
