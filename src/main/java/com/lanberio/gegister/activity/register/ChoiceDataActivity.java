/*
 * Shows one doctor's profile above a grid filled from that doctor's visit statistics. The Doctor
 * arrives as a serializable intent extra, and onCreate fills the header from it. It then requests
 * the statistics and hands the resulting list to ChoiceDataAdapter together with the doctor's id.
 * A tap on the hint row expands or collapses a text hint and flips its arrow.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.register.Doctor;
import com.lanberio.gegister.models.register.NumberData;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.ImageOptions;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.ChoiceDataAdapter;

import java.util.List;

public class ChoiceDataActivity extends BaseActivityManager {

    @Bind(R.id.view_home_pic)
    ImageView viewHomePic;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.duty)
    TextView duty;
    @Bind(R.id.department)
    TextView department;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.grid_view)
    GridView gridView;
    @Bind(R.id.hint_img)
    ImageView hintImg;
    @Bind(R.id.hint_layout)
    RelativeLayout hintLayout;
    @Bind(R.id.hint)
    TextView hint;

    /**
     * Set from the intent in getIntentData; onRefreshView and selectDoctorNet both read it.
     */
    private Doctor doctor;
    private ChoiceDataAdapter choiceDataAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_data);
        ButterKnife.bind(this);

        // initView runs first so the adapter exists before any response arrives. getIntentData and
        // initOption must come before onRefreshView, which reads doctor and the image options.
        initView();
        getIntentData();
        initLisenter();
        initOption();
        onRefreshView();
        selectDoctorNet();
    }

    /**
     * Sets the display options used for the header photo, built with doctor_round_bg.
     */
    private void initOption() {
        options = ImageOptions.getDisplayImageOptions(R.drawable
                .doctor_round_bg);
    }

    public static void onShow(Activity activity, Doctor doctor) {
        Intent intent = new Intent(activity, ChoiceDataActivity.class);
        intent.putExtra("doctor", doctor);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        doctor = (Doctor) getIntent().getSerializableExtra("doctor");
    }

    @Override
    public void initLisenter() {
        // isShown is true only when hint and all its ancestors are visible. Each tap switches hint
        // between GONE and VISIBLE and swaps the arrow to match: drop_arrow when collapsed,
        // up_arrow when expanded.
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hint.isShown()) {
                    hint.setVisibility(View.GONE);
                    hintImg.setImageResource(R.drawable.drop_arrow);
                } else {
                    hint.setVisibility(View.VISIBLE);
                    hintImg.setImageResource(R.drawable.up_arrow);
                }
            }
        });
    }

    @Override
    public void onRefreshView() {
        if (doctor != null) {
            // The photo loads only when the doctor has a head image, from Urls.BASICURL followed
            // by its absolute path. The text fields are set either way.
            if (doctor.getHead() != null) {
                imageLoader.displayImage(Urls.BASICURL + doctor.getHead()
                        .getAbsolutePath(), viewHomePic, options);
            }
            name.setText(doctor.getName());
            duty.setText(doctor.getPositionDesc());
            department.setText(doctor.getDepartmentDesc());
            address.setText("工作室地址：" + doctor.getAreaCodeDesc());
        }
    }

    @Override
    public void initView() {
        initActionBarView("预约时间");
        choiceDataAdapter = new ChoiceDataAdapter(mContext);
        gridView.setAdapter(choiceDataAdapter);
    }


    /**
     * Requests "doctors/{id}/visitstat" with no query parameters. The TypeToken keeps the full
     * List<NumberData> type, which type erasure would otherwise lose, so Gson can build a typed
     * list.
     */
    private void selectDoctorNet() {
        String url = MakeUrl.getUrl("doctors/" + doctor.getId() + "/visitstat", null);
        GsonRequest<List<NumberData>> gsonObjRequest = new GsonRequest<>(Request.Method
                .GET, url, new TypeToken<List<NumberData>>() {
        }.getType(), null, new HttpResponse<List<NumberData>>() {
            @Override
            public void myResponse(List<NumberData> response) {
                // The adapter receives the doctor's id along with the statistics list.
                choiceDataAdapter.setData(doctor.getId(), response);
                dismissDialog();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On error the request is only logged and the dialog closed, so the grid keeps
                // whatever it already showed.
                Log.i("TAG", error.toString());
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }
}
