/*
 * Lists departments and passes the one the user taps to ChoosedoctorActivity. onCreate sets the
 * layout, binds the list, attaches an adapter and a click listener, then fetches the department
 * entries. The response goes straight to the adapter. A tap reads the chosen entry back from the
 * tapped row, sends it in a bundle and closes this screen.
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
import com.lanberio.gegister.models.register.Department;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.DepartmentAdapter;

import java.util.HashMap;

/**
 * 科室界面
 */
public class DepartmentActivity extends BaseActivityManager {
    @Bind(R.id.list)
    ListView list;

    private DepartmentAdapter departmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        ButterKnife.bind(this);

        // initView must run before selectDepartmentNet, because the response callback writes into
        // departmentAdapter.
        initView();
        initLisenter();
        selectDepartmentNet();
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, DepartmentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("科室选择");
        departmentAdapter = new DepartmentAdapter(mContext);
        list.setAdapter(departmentAdapter);
    }

    @Override
    public void initLisenter() {
        list.setOnItemClickListener(childLisenter);
    }

    /**
     * Initialised with the instance, before onCreate runs, so it already exists when initLisenter
     * attaches it.
     */
    private AdapterView.OnItemClickListener childLisenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The entry is read from the tag of the row's name view, so that tag must hold a
            // Department.ItemsEntity; any other type makes the cast throw.
            Department.ItemsEntity itemsEntity = (Department.ItemsEntity) view.findViewById(R.id.name).getTag();
            Bundle bundle = new Bundle();
            bundle.putSerializable("department", itemsEntity);
            // ChoosedoctorActivity receives the entry under the key "department" along with the
            // true flag, and onFinish then closes this list.
            ChoosedoctorActivity.onShow(DepartmentActivity.this, true, bundle);
            onFinish();
        }
    };

    public void selectDepartmentNet() {
        String url = MakeUrl.getUrl(Urls.GET_YSTEM_DDS_URL,
                new HashMap<String, Object>() {{
                    // A single request with per_page 100 and EQS_type department; no further page
                    // is ever requested.
                    put("per_page", 100);
                    put("EQS_type", "department");
                }});

        HashMap<String, String> headers = new HashMap<String, String>() {{
            put("X-Page-Fields", "true");
        }};

        GsonRequest<Department> gsonObjRequest = new GsonRequest<Department>(Request.Method.GET, url, Department.class, headers, null, new HttpResponse<Department>() {
            @Override
            public void myResponse(Department response) {
                // The whole Department response object is passed to setData, and the error
                // callback leaves the list untouched.
                departmentAdapter.setData(response);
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
