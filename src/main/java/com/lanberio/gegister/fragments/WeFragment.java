/*
 * Shows the personal-center tab: a header, two alternate blocks for the logged-out and logged-in
 * states, and menu entries that open other screens. onCreateView inflates the layout and binds the
 * fields, onActivityCreated sets up the header and attaches click listeners, and onResume picks
 * the visible block from AppContext's login user. onClick maps the clicked view's id to the
 * activity it opens. onDestroyView unbinds, so the view fields are only valid between onCreateView
 * and onDestroyView.
 */
package com.lanberio.gegister.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.list.ManageAddressActivity;
import com.lanberio.gegister.activity.login.LoginActivity;
import com.lanberio.gegister.activity.login.RegisterActivity;
import com.lanberio.gegister.activity.register.ChoicePatientActivity;
import com.lanberio.gegister.activity.user.AboutUsActivity;
import com.lanberio.gegister.activity.user.ConsultationListActivity;
import com.lanberio.gegister.activity.user.EvaluationListActivity;
import com.lanberio.gegister.activity.user.FeedBackActivity;
import com.lanberio.gegister.activity.user.HealthRecordActivity;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.activity.user.MyCollectionActivity;
import com.lanberio.gegister.activity.user.RegisterListActivity;
import com.lanberio.gegister.activity.user.SetActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The fragment is itself the click listener for each view registered in initLisenter, so all those
 * taps go through onClick.
 */
public class WeFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are package-private rather than private because the generated binder assigns
     * them directly.
     */
    @Bind(R.id.title)
    ActionBarView title;
    @Bind(R.id.we_login)
    Button weLogin;
    @Bind(R.id.we_register)
    Button weRegister;
    @Bind(R.id.we_switchbutton)
    SwitchButton weSwitchbutton;
    @Bind(R.id.nologin_layout)
    LinearLayout nologinLayout;
    @Bind(R.id.login_layout)
    LinearLayout loginLayout;
    @Bind(R.id.we_registers)
    TextView weRegisters;
    @Bind(R.id.we_consultation)
    TextView weConsultation;
    @Bind(R.id.we_list)
    TextView weList;
    @Bind(R.id.we_collection)
    TextView weCollection;
    @Bind(R.id.we_evl)
    TextView weEvl;
    @Bind(R.id.we_archives)
    TextView weArchives;
    @Bind(R.id.we_patient)
    TextView wePatient;
    @Bind(R.id.we_set)
    TextView weSet;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.we_address)
    TextView weAddress;
    @Bind(R.id.feedback)
    TextView feedback;
    @Bind(R.id.about)
    TextView about;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_we, container, false);
        // This call must run before any field is used, because every field stays null until it is
        // filled from the layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound fields are already set; initView and initLisenter
        // both dereference them.
        initView();
        initLisenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is checked on every resume rather than once, so coming back from the login or
        // register screen switches blocks without recreating the fragment. A non-null user shows
        // the logged-in block and the name; null shows the logged-out block.
        if (AppContext.getInstance().getLoginUserInfo() != null) {
            nologinLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // The name is set only in this branch; while logged out, the block is hidden and its
            // text is not refreshed.
            username.setText(AppContext.getInstance().getLoginUserInfo().getUsername());
        } else {
            nologinLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Sets a fixed header title and hides the header's left image.
        title.setTitle("个人中心");
        title.hiddenLeftImg();
    }

    private void initLisenter() {
        // An entry registered here also needs a matching case in onClick, or tapping it does
        // nothing.
        weLogin.setOnClickListener(this);
        weRegister.setOnClickListener(this);
        weSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        weRegisters.setOnClickListener(this);
        weConsultation.setOnClickListener(this);
        weList.setOnClickListener(this);
        weCollection.setOnClickListener(this);
        weEvl.setOnClickListener(this);
        weArchives.setOnClickListener(this);
        wePatient.setOnClickListener(this);
        weSet.setOnClickListener(this);
        weAddress.setOnClickListener(this);
        feedback.setOnClickListener(this);
        about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id and passes the host activity to each target screen's static
        // onShow method. Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.feedback:
                FeedBackActivity.onShow(getActivity());
                break;
            case R.id.we_registers:
                RegisterListActivity.onShow(getActivity());
                break;
            case R.id.we_consultation:
                ConsultationListActivity.onShow(getActivity());
                break;
            case R.id.we_list:
                MedicineListActivity.onShow(getActivity());
                break;
            case R.id.we_collection:
                MyCollectionActivity.onShow(getActivity());
                break;
            case R.id.we_evl:
                EvaluationListActivity.onShow(getActivity());
                break;
            case R.id.we_archives:
                HealthRecordActivity.onShow(getActivity());
                break;
            case R.id.we_patient:
                ChoicePatientActivity.onShow(getActivity(), true, false);
                break;
            case R.id.we_address:
                ManageAddressActivity.onShow(getActivity(), -1);
                break;
            case R.id.we_set:
                SetActivity.onShow(getActivity());
                break;
            case R.id.we_login:
                LoginActivity.onShow(getActivity());
                break;
            case R.id.we_register:
                RegisterActivity.onShow(getActivity());
                break;
            case R.id.about:
                AboutUsActivity.onShow(getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields, so any code touching them after this point and before the
        // next onCreateView would hit null.
        ButterKnife.unbind(this);
    }
}
