/*
 * Shows a list of areas loaded from the server and passes the tapped area on to PharmacyActivity.
 * The intent's type decides the query: type 1 loads areas with layer 0, and any other type loads
 * the children of the area id passed in. Types 2 and 3 also use the passed name as the title.
 * onCreate reads the extras and builds the list, then starts the request whose response fills the
 * adapter. A tap closes AddressActivity and this screen, and passes the area and the type on under
 * "address" and "type".
 */
package com.lanberio.gegister.activity.list;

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
import com.lanberio.gegister.activity.register.AddressActivity;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.list.WeAddress;
import com.lanberio.gegister.models.register.ParentAddress;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.AddressAdapter;

import java.util.HashMap;

/**
 * 级联选择地址
 */
public class LinkageAddressActivity extends BaseActivityManager implements AdapterView.OnItemClickListener {
    @Bind(R.id.child_list)
    ListView childList;
    private String title;
    private String addressId;
    private int type;
    private AddressAdapter childAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_address);
        ButterKnife.bind(this);
        // getIntentData must run first because initView reads type and title. The request runs
        // last because its callback writes to childAdapter, which initView creates.
        getIntentData();
        initView();
        initLisenter();
        disPlayProgress("数据加载中...");
        selectChildAddressNet(addressId);
    }

    /**
     * 显示方法
     *
     * @param activity
     */
    public static void onShow(Activity activity, String name, String id, int type) {
        Intent intent = new Intent(activity, LinkageAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        // title and addressId are read only for types 2 and 3; for other types both stay null.
        if (type == 2 || type == 3) {
            title = bundle.getString("name");
            addressId = bundle.getString("id");
        }

    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        if (type == 2 || type == 3) {
            initActionBarView(title);
        } else {
            initActionBarView("选择地区");
        }
        childAdapter = new AddressAdapter(mContext, 2);
        childList.setAdapter(childAdapter);
    }

    /**
     * 监听事件初始化
     */
    @Override
    public void initLisenter() {
        childList.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The area comes from the tag on the row's name view, not from the adapter position. The
        // row view must therefore carry a WeAddress.AreaEntity there, or the cast fails.
        WeAddress.AreaEntity itemsEntity = (WeAddress.AreaEntity) view.findViewById(R.id.name).getTag();
        // AddressActivity is closed through AppManager before PharmacyActivity is shown in
        // single-top mode, and this screen finishes itself last.
        AppManager.getAppManager().finishActivity(AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address",itemsEntity);
        bundle.putInt("type",type);
        PharmacyActivity.onShow(this, true,bundle);
        onFinish();
    }



    public void selectChildAddressNet(final String parentId) {
        String url = MakeUrl.getUrl(Urls.GET_COMMON_AREAS_URL, new HashMap<String, Object>() {
            {
                // An anonymous HashMap subclass fills the query in its initializer. Type 1 sends
                // EQI_layer=0, any other type sends EQS_parent.id set to parentId, and every
                // request also sends per_page=100.
                if(type == 1){
                    put("EQI_layer",0);
                }else{
                    put("EQS_parent.id", parentId);
                }
                put("per_page", 100);
            }
        });
        Class c = ParentAddress.class;
        HashMap<String, String> headers = new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        };
        GsonRequest<ParentAddress> gsonObjRequest = new GsonRequest<ParentAddress>(
                Request.Method.GET, url, c, headers, null, new HttpResponse<ParentAddress>() {
            @Override
            public void myResponse(ParentAddress response) {
                dismissDialog();
                // The whole ParentAddress response goes to the adapter. The dialog is dismissed on
                // both success and error, and an error leaves the list as it was.
                childAdapter.setData(response);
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
}
