/*
 * Shows a detail screen with a titled action bar and two buttons. onCreate binds the views before
 * initView and initLisenter run, because both use the bound fields. Both buttons route to onClick,
 * where only the left one has a case: it asks PopupwindowManager to show its hint window anchored
 * on the phm_detail view.
 */
package com.lanberio.gegister.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.views.PopupwindowManager;

public class PharmacyDetailActivity extends BaseActivityManager implements View.OnClickListener{


    @Bind(R.id.phm_money)
    TextView phmMoney;
    @Bind(R.id.phm_name)
    TextView phmName;
    @Bind(R.id.phm_img)
    ImageView phmImg;
    @Bind(R.id.phm_address)
    TextView phmAddress;
    @Bind(R.id.phm_phone)
    TextView phmPhone;

    @Bind(R.id.phm_left)
    Button phmLeft;
    @Bind(R.id.phm_right)
    Button phmRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_detail);
        ButterKnife.bind(this);

        initView();
        initLisenter();
    }

    /**
     * Starts the screen with no extras.
     */
    public static void onShow(Activity mContext) {
        Intent intent = new Intent(mContext, PharmacyDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("取药方式");

    }

    @Override
    public void initLisenter() {
        super.initLisenter();

        phmLeft.setOnClickListener(this);
        phmRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phm_left:
                // The anchor is looked up with findViewById at click time, so phm_detail must
                // exist in activity_pharmacy_detail.
                PopupwindowManager.getPopupwindowManager(mContext).UpLineHintWindow(findViewById(R.id.phm_detail));
                break;
        }
    }
}
