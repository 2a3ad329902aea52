/*
 * Launch extras are read into three fields before the view is built and the address request for
 * AppContext.loginId is sent. The reply goes to SelectAddressAdapter, together with the id of a
 * previously chosen address when one came in. A tap comes back from the adapter through callback,
 * which packs the tapped address with the stored medicine id and type. A reused instance repeats
 * the read and the request in onNewIntent.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.lisenter.OnDataChangeListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.list.MemberAddress;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.list.SelectAddressAdapter;
import com.lanberio.gegister.views.widgets.ActionBarView;

import java.util.List;

/**
 * Lists the logged-in member's delivery addresses. Tapping one forwards it, together with the
 * medicine id and type received at launch (or with a later intent), to ListConfirmActivity.
 */
public class SelectAddressActivity extends BaseActivityManager {

    @Bind(R.id.list)
    ListView list;

    private SelectAddressAdapter selectAddressAdapter;

    /**
     * Address passed in at launch. Only its id is used, to mark the matching row when the list
     * loads.
     */
    private MemberAddress memberAddress;
    private String mediceineId;
    private String medicineType;

    /**
     * Receives the tapped address from the adapter; the type argument is not used.
     * ListConfirmActivity is started without the single-top flags.
     */
    private OnDataChangeListener<MemberAddress> callback = new OnDataChangeListener<MemberAddress>() {
        @Override
        public void onDataChanged(MemberAddress memberAddress, int type) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("memberAddress", memberAddress);
            bundle.putString("mediceineId", mediceineId);
            bundle.putString("medicineType", medicineType);

            ListConfirmActivity.onShow(SelectAddressActivity.this, false, bundle);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);

        // getIntentData runs first so that memberAddress is already set when the reply arrives and
        // is checked.
        getIntentData();
        initView();
        getAddressNet(String.valueOf(AppContext.loginId));
    }

    /**
     * Starts with the medicine id and type that callback later forwards; no address is marked.
     */
    public static void onShow(Activity activity, String mediceineId, String medicineType) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("mediceineId", mediceineId);
        intent.putExtra("medicineType", medicineType);
        activity.startActivity(intent);
    }

    /**
     * Starts with an address whose id is marked in the loaded list. The medicine id and type stay
     * null unless a later intent supplies them.
     */
    public static void onShow(Activity activity, MemberAddress memberAddress) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("memberAddress", memberAddress);
        activity.startActivity(intent);
    }

    /**
     * With isSingle, a running instance at the top receives the bundle through onNewIntent, which
     * reloads the list.
     */
    public static void onShow(Activity mContext, boolean isSingle,
                              Bundle bundle) {
        Intent intent = new Intent(mContext, SelectAddressActivity.class);
        if (isSingle) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    /**
     * A missing key leaves its field as it was (null at first), and that value is passed on as-is
     * in the callback's bundle.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("mediceineId")) {
            mediceineId = bundle.getString("mediceineId");
        }
        if (bundle != null && bundle.containsKey("medicineType")) {
            medicineType = bundle.getString("medicineType");
        }
        if (bundle != null && bundle.containsKey("memberAddress")) {
            memberAddress = (MemberAddress) bundle.getSerializable("memberAddress");
        }
    }

    @Override
    public void initView() {
        initActionBarView("选择收货地址");
        // The right action-bar button opens ManageAddressActivity with the value 1.
        mActionBarView.setRightButton("管理", R.color.transparent,
                new ActionBarView.OnRightButtonClickListener() {
                    @Override
                    public void onClick(View button) {
                        ManageAddressActivity.onShow(SelectAddressActivity.this, 1);
                    }
                });
        selectAddressAdapter = new SelectAddressAdapter(mContext, callback);
        list.setAdapter(selectAddressAdapter);
    }

    public void getAddressNet(String memberId) {
        disPlayProgress("数据加载中...");
        // The member id goes into the path, and no query parameters are added.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/address",
                null);

        GsonRequest<List<MemberAddress>> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url,
                new TypeToken<List<MemberAddress>>() {
                }.getType(), null, new HttpResponse<List<MemberAddress>>() {
            @Override
            public void myResponse(List<MemberAddress> addressList) {
                dismissDialog();
                if (memberAddress != null)
                    selectAddressAdapter.setData(addressList, memberAddress.getId());
                else
                    selectAddressAdapter.setData(addressList);
            }
        }, new HttpErrorResponse() {
            // A failed request only closes the dialog and leaves the list as it was.
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue()
                .add(gsonObjRequest);
    }

    /**
     * Each time this running instance is reused, the new intent's extras are read and the address
     * list is reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because getIntentData reads getIntent(); without it the old
        // launch extras would be read again. Keys absent from the new intent keep their old
        // values.
        setIntent(intent);
        getIntentData();
        getAddressNet(String.valueOf(AppContext.loginId));
    }
}
