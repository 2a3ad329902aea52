/*
 * Lets the user pick an area in two levels: a parent list of top-layer areas and a child list of
 * the areas under the selected parent, both fetched by GET from the common-areas endpoint.
 * onCreate binds the views, builds the adapters, attaches the click listeners and reads the launch
 * type, then starts the parent request. Its response fills the parent list and, unless type is 2,
 * loads the children of the first parent. A child click either opens ChildAddressActivity for the
 * next level or, for the "不限" row, hands the parent area to ChoosedoctorActivity and closes this
 * screen. parentArea holds the last clicked parent and feeds that "不限" handling.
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
import java.util.List;

public class AddressActivity extends BaseActivityManager {

    @Bind(R.id.parent)
    ListView parent_List;
    @Bind(R.id.child)
    ListView child_List;

    private AddressAdapter addressAdapter;
    private AddressAdapter childAdapter;

    /**
     * Launch mode read from the intent, -1 when the screen is started through the one-argument
     * onShow. A value of 2 changes both the first load and the contents of the child list.
     */
    private int type;
    /**
     * Last parent row clicked; null until the user clicks a parent.
     */
    private WeAddress.AreaEntity parentArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);

        // The adapters must exist and type must be read before selectAddressNet runs, because its
        // response writes into addressAdapter and branches on type.
        initView();
        initLisenter();
        getIntentData();
        selectAddressNet();
    }

    public static void onShow(Activity activity, int type) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Sends no type extra, so type becomes -1 and the screen behaves as for any value other than
     * 2.
     */
    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, AddressActivity.class);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", -1);
    }

    @Override
    public void initView() {
        initActionBarView("选择地区");
        addressAdapter = new AddressAdapter(mContext, 1);
        parent_List.setAdapter(addressAdapter);
        childAdapter = new AddressAdapter(mContext, 2);
        child_List.setAdapter(childAdapter);
    }

    @Override
    public void initLisenter() {
        parent_List.setOnItemClickListener(parentLisenter);
        child_List.setOnItemClickListener(childLisenter);
    }

    /**
     * Fetches the parent level by filtering on layer 0, up to 100 items per page, with the
     * X-Page-Fields header, and shows a progress dialog while it waits.
     */
    private void selectAddressNet() {
        disPlayProgress("数据加载中...");
        String url = MakeUrl.getUrl(Urls.GET_COMMON_AREAS_URL, new HashMap<String, Object>() {
            {
                put("EQI_layer", 0);
                put("per_page", 100);
            }
        });
        GsonRequest<ParentAddress> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, ParentAddress.class, new HashMap<String, String>() {
            {
                put("X-Page-Fields", "true");
            }
        }, null, new HttpResponse<ParentAddress>() {
            @Override
            public void myResponse(ParentAddress response) {
                // The adapter receives type along with the data. For every type except 2 the first
                // parent's children load at once, and the progress dialog stays open until the
                // child response closes it. For type 2 no child request is made here, so the
                // dialog closes now and the child list stays empty until a parent is clicked.
                addressAdapter.setData(response, type);
                //默认选定第一个区域，并加载它的子节点
                if (type != 2)
                    selectChildAddressNet(response.getItems().get(0).getId());
                else
                    dismissDialog();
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
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * Loads up to 100 children of parentId into the child list. It opens no progress dialog of its
     * own but closes whichever one is showing when the response or the error arrives.
     */
    public void selectChildAddressNet(final String parentId) {
        String url = MakeUrl.getUrl(Urls.GET_COMMON_AREAS_URL, new HashMap<String, Object>() {
            {
                put("per_page", 100);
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
                // For type 2 a "不限" row carrying the clicked parent's id goes to the top of the
                // list. parentArea is set by then because in this mode children load only after a
                // parent click.
                if (type == 2) {
                    List<WeAddress.AreaEntity> items = response.getItems();
                    items.add(0, new WeAddress.AreaEntity(parentArea.getId(), "不限"));
                    response.setItems(items);
                }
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

    /**
     * Reads the clicked area from the tag on the row's name view, not from the adapter position.
     */
    private AdapterView.OnItemClickListener parentLisenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WeAddress.AreaEntity itemsEntity = (WeAddress.AreaEntity) view.findViewById(R.id.name).getTag();
            // A "不限" parent row skips the child level: it goes straight to ChoosedoctorActivity
            // under the key "address", and this screen finishes.
            if (itemsEntity != null && itemsEntity.getName().equals("不限")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", itemsEntity);
                ChoosedoctorActivity.onShow(AddressActivity.this, true, bundle);
                onFinish();
            } else {
                // Any other row is remembered, highlighted and has its children fetched, which
                // replaces the child list.
                parentArea = itemsEntity;
                addressAdapter.setSelected(position);
                selectChildAddressNet(itemsEntity.getId());
            }
        }
    };
    private AdapterView.OnItemClickListener childLisenter = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WeAddress.AreaEntity itemsEntity = (WeAddress.AreaEntity) view.findViewById(R.id.name).getTag();
            // The "不限" child stands for the whole parent. The tagged entity is changed in place to
            // take the parent's name and the first two characters of the parent's id, so a parent
            // id "110000" is sent as "11". Any other child opens ChildAddressActivity with the
            // same type for the next level.
            if (itemsEntity != null && itemsEntity.getName().equals("不限")) {
                Bundle bundle = new Bundle();
                itemsEntity.setName(parentArea.getName());
                itemsEntity.setId(parentArea.getId().substring(0, 2));
                bundle.putSerializable("address", itemsEntity);
                ChoosedoctorActivity.onShow(AddressActivity.this, true, bundle);
                onFinish();
            } else
                ChildAddressActivity.onShow(AddressActivity.this, itemsEntity, type);
        }
    };
}
