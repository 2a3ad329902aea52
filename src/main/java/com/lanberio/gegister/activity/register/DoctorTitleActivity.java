/*
 * Shows a list of honorary titles fetched from the server and passes the one the user taps to
 * ChoosedoctorActivity. onCreate binds the views, creates the adapter, wires the item listener and
 * then sends a GET request whose response is pushed into the adapter. Tapping a row reads the
 * entity stored as the tag of the row's name view, puts it into a Bundle under "honorary", and
 * closes this screen.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.register.Honorary;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.DoctorTitleAdapter;

import java.util.HashMap;

/**
 * 医生职称
 */
public class DoctorTitleActivity extends BaseActivityManager {


    @Bind(R.id.list)
    ListView list;

    DoctorTitleAdapter doctorTitleAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_grade);
        // Binding must come before initView, which sets the adapter on list. The request is sent
        // last so that the adapter already exists when the response calls setData.
        ButterKnife.bind(this);
        initView();
        initLisenter();
        selectHonoraryNet();
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, DoctorTitleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("称号选择");
        doctorTitleAdapter = new DoctorTitleAdapter(mContext);
        list.setAdapter(doctorTitleAdapter);
    }

    private AdapterView.OnItemClickListener childLisenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's name view must carry an Honorary.ItemsEntity as its tag, which the adapter
            // sets; any other tag type makes this cast throw.
            Honorary.ItemsEntity itemsEntity = (Honorary.ItemsEntity) view.findViewById(R.id.name).getTag();
            Bundle bundle = new Bundle();
            bundle.putSerializable("honorary",itemsEntity);
            ChoosedoctorActivity.onShow(DoctorTitleActivity.this,true,bundle);
            onFinish();
        }
    };

    @Override
    public void initLisenter() {
        list.setOnItemClickListener(childLisenter);
    }

    /**
     * 查询称号列表
     */
    public void selectHonoraryNet() {
        // Asks for up to 100 entries of type honorary in a single page; the anonymous subclass
        // fills the map in its instance initializer.
        HashMap<String, Object> mParams = new HashMap<String, Object>() {
            {
                put("per_page", 100);
                put("EQS_type", "honorary");
            }
        };
        String url = MakeUrl.getUrl(Urls.GET_YSTEM_DDS_URL, mParams);
        HashMap<String, String> header = new HashMap<String, String>() {{
            put("X-Page-Fields", "true");
        }};
        GsonRequest<Honorary> gsonObjRequest = new GsonRequest<Honorary>(Request.Method.GET, url, Honorary.class, header, null,
                new HttpResponse<Honorary>() {
                    @Override
                    public void myResponse(Honorary response) {
                        // Volley delivers responses on the main thread, so the adapter can be
                        // updated here directly.
                        doctorTitleAdapter.setData(response);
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
