/*
 * Home tab with five tap targets and an unread mark on the title bar. refresh() redraws the mark
 * and the city; it runs on every onResume and whenever HomeActivity's message listener fires. That
 * listener is set in onActivityCreated, so pushed messages only reach the fragment after that
 * step. The count adds the logged-out cache "" and the member's cache, counting entries whose
 * isRead is 0. Scan and prescriptions first check the login; the other three targets open their
 * screens directly.
 */
package com.lanberio.gegister.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.home.HomeActivity;
import com.lanberio.gegister.activity.message.MessageActivity;
import com.lanberio.gegister.activity.register.AddressActivity;
import com.lanberio.gegister.activity.register.ChoosedoctorActivity;
import com.lanberio.gegister.activity.register.MipcaActivityCapture;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.CacheManager;
import com.lanberio.gegister.models.list.WeAddress;
import com.lanberio.gegister.models.message.Message;
import com.lanberio.gegister.views.widgets.ActionBarView;

/**
 * Home tab: booking, consultation, scan to book, prescriptions and the city; the title bar's
 * message icon carries the number of unread messages.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private ActionBarView title;
    private TextView homeCity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        title = (ActionBarView) view.findViewById(R.id.title);
        homeCity = (TextView) view.findViewById(R.id.home_city);
        homeCity.setOnClickListener(this);
        view.findViewById(R.id.home_register).setOnClickListener(this);
        view.findViewById(R.id.home_consultation).setOnClickListener(this);
        view.findViewById(R.id.home_scan).setOnClickListener(this);
        view.findViewById(R.id.home_prescription).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title.setTitle(getString(R.string.app_name));
        title.hiddenLeftImg();
        title.setRightImageViewClickListener(R.drawable.system_news, new ActionBarView.OnRightImageViewClickListener() {
            @Override
            public void onClick(View rightImgBtn) {
                MessageActivity.onShow(getActivity());
            }
        });
        // A pushed message or a return to Home refreshes the mark and the city.
        ((HomeActivity) getActivity()).setOnMsgLisenter(new HomeActivity.OnMsgLisenter() {
            @Override
            public void onfrsh() {
                // HomeActivity keeps this listener and may call it after the fragment is detached;
                // refresh() reads getActivity(), which is then unavailable, so the call is
                // skipped.
                if (isAdded()) {
                    refresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // For example, 2 unread in the "" cache and 3 in the member's cache give a mark of 5.
        title.initMark(getUnreadCount());
        // The area picked with AddressActivity type 1 comes back to HomeActivity as "address".
        WeAddress.AreaEntity area = (WeAddress.AreaEntity) getActivity().getIntent().getSerializableExtra("address");
        // With no city picked yet the extra is absent, and the text keeps whatever the layout
        // sets.
        if (area != null) {
            homeCity.setText(area.getName());
        }
    }

    /**
     * Unread messages in the caches MessageActivity reads: the logged-out one ("") and, when
     * logged in, the member's.
     */
    private int getUnreadCount() {
        int count = countUnread((Message) CacheManager.readObject(""));
        // When logged out, only the "" cache counts, because member caches are named by the
        // member's id.
        if (AppContext.getInstance().getLoginUserInfo() != null) {
            count += countUnread((Message) CacheManager.readObject(
                    AppContext.getInstance().getLoginUserInfo().getId() + ""));
        }
        return count;
    }

    private int countUnread(Message message) {
        int count = 0;
        if (message != null && message.getMessage() != null) {
            for (Message.MessageEntity entity : message.getMessage()) {
                // RLBroadcastReceiver stores each new message with isRead 0, so it counts here
                // until MessageActivity's side marks it read.
                if (entity.getIsRead() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_register:
                // The same screen serves booking (true) and consultation (false).
                ChoosedoctorActivity.onShow(getActivity(), true);
                break;
            case R.id.home_consultation:
                ChoosedoctorActivity.onShow(getActivity(), false);
                break;
            case R.id.home_scan:
                // Type 3 tells the login screen to go on to the scanner after a login; while
                // logged out this returns false, so the scanner is not started here.
                if (AppContext.getInstance().checkLoginStatus(getActivity(), 3, null)) {
                    startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                }
                break;
            case R.id.home_prescription:
                // Type 4 plays the same role for the prescription list.
                if (AppContext.getInstance().checkLoginStatus(getActivity(), 4, null)) {
                    MedicineListActivity.onShow(getActivity());
                }
                break;
            case R.id.home_city:
                // Type 1 makes the picked area come back on HomeActivity's intent as "address",
                // which refresh() reads on the next resume.
                AddressActivity.onShow(getActivity(), 1);
                break;
        }
    }
}
