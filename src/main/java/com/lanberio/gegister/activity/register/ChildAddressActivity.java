/*
 * Shows the areas under one area chosen in AddressActivity and sends the final choice to a screen
 * picked by the launch type. onShow packs the area and the type into the intent. onCreate reads
 * them, uses the area's display name as the title, builds the list and requests the area's
 * children. A click asks AppManager to close AddressActivity, turns a "不限" row into the current
 * area, and forwards the area under the key "address" to one of four screens chosen by type before
 * finishing.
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
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.list.EditAddressActivity;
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

public class ChildAddressActivity extends BaseActivityManager {

    @Bind(R.id.child_list)
    ListView child_List;
    private AddressAdapter childAdapter;
    /**
     * Area whose children are listed; title and addressId are both taken from it.
     */
    private WeAddress.AreaEntity areaEntity;
    private String title;
    private String addressId;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_child);
        ButterKnife.bind(this);

        // Must run before initView, which puts title on the action bar, and before the request,
        // which needs addressId.
        getIntentData();
        initView();
        initLisenter();
        selectChildAddressNet(addressId);
    }

    /**
     * Both extras travel in one Bundle, which getIntentData reads back through getExtras; type is
     * always put, so it is present when started this way.
     */
    public static void onShow(Activity activity, WeAddress.AreaEntity areaEntity, int type) {
        Intent intent = new Intent(activity, ChildAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("areaentity", areaEntity);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        areaEntity = (WeAddress.AreaEntity) bundle.getSerializable("areaentity");
        title = areaEntity.getDisplayName();
        addressId = areaEntity.getId();
        type = bundle.getInt("type");
    }

    @Override
    public void initView() {
        initActionBarView(title);
        childAdapter = new AddressAdapter(mContext, 2);
        child_List.setAdapter(childAdapter);
    }

    @Override
    public void initLisenter() {
        child_List.setOnItemClickListener(childLisenter);
    }

    private AdapterView.OnItemClickListener childLisenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WeAddress.AreaEntity itemsEntity = (WeAddress.AreaEntity) view.findViewById(R.id.name).getTag();
            // Asks AppManager to finish AddressActivity, which launched this screen, before the
            // target screen is opened.
            AppManager.getAppManager().finishActivity(AddressActivity.class);
            // "不限" stands for the current area itself. The tagged entity is changed in place to
            // take the title and the first four characters of addressId, so an addressId "110100"
            // is sent as "1101".
            if (itemsEntity != null && itemsEntity.getName().equals("不限")) {
                itemsEntity.setName(title);
                itemsEntity.setId(addressId.substring(0, 4));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", itemsEntity);
            // Types 1 to 4 pick the target screen. Any other value opens nothing, but the screen
            // still finishes below.
            switch (type) {
                case 1:
                    HomeActivity.onShow(ChildAddressActivity.this, true, bundle);
                    break;
                case 2:
                    ChoosedoctorActivity.onShow(ChildAddressActivity.this, true, bundle);
                    break;
                case 3:
                    EditAddressActivity.onShow(ChildAddressActivity.this, true, bundle);
                    break;
                case 4:
                    InvoiceSignActivity.onShow(ChildAddressActivity.this, true, bundle);
                    break;
            }
            onFinish();
        }
    };

    /**
     * Lists up to 30 children of parentId behind a progress dialog. Unlike the child list in
     * AddressActivity, the adapter also receives type.
     */
    public void selectChildAddressNet(final String parentId) {
        disPlayProgress("数据加载中...");
        String url = MakeUrl.getUrl(Urls.GET_COMMON_AREAS_URL, new HashMap<String, Object>() {
            {
                put("per_page", 30);
                put("EQS_parent.id", parentId);
            }
        });
        GsonRequest<ParentAddress> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, ParentAddress.class, new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<ParentAddress>() {
            @Override
            public void myResponse(ParentAddress response) {
                dismissDialog();
                childAdapter.setData(response, type);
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
