/*
 * Shows the logged-in user's patients in a swipe-menu list. Depending on how it was started, the
 * user either picks one to continue a booking or manages the list by adding patients. The onShow
 * overloads put extras on the intent, and onCreate reads them in getIntentData before initView,
 * because initView and the adapter depend on the hasManage and hasRegGrcode flags. The list is
 * fetched over Volley on create and again in onNewIntent. The response is kept in patients so the
 * button handler can map the adapter's selected position to a Patient.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.register.NumberTime;
import com.lanberio.gegister.models.register.RegGrcode;
import com.lanberio.gegister.models.we.Patient;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.register.PatientListAdapter;
import com.lanberio.gegister.views.widgets.ActionBarView;

import java.util.List;

public class ChoicePatientActivity extends BaseActivityManager implements View.OnClickListener {

  @Bind(R.id.patient_ok)
  Button patientOk;
  @Bind(R.id.patient_list)
  SwipeMenuListView patientList;

  /**
   * Manage mode makes the bottom button add a patient instead of confirming a selection. Only the
   * two-flag onShow overload sets it.
   */
  private boolean hasManage = false;
  /**
   * When true, the booking details come from regGrcode; otherwise they come from doctorId,
   * numberTime and price.
   */
  private boolean hasRegGrcode = false;
  private RegGrcode regGrcode;
  private List<Patient> patients;
  private PatientListAdapter patientListAdapter;
  private String doctorId;
  private NumberTime.AmTimeListEntity numberTime;
  private double price;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choice_patient);
    ButterKnife.bind(this);
    getIntentData();
    initView();
    initLisenter();
    // The adapter is built in initView before this request is sent, so the response handler can
    // fill it. loginId is turned into a string by concatenating it with an empty string.
    selectPatientListNet(AppContext.loginId + "");
  }

  /**
   * Entry from the time picker: passes the chosen slot, the doctor and the price. hasRegGrcode
   * stays false, so getIntentData reads these three extras.
   */
  public static void onShow(Activity activity, NumberTime.AmTimeListEntity numberTime, String doctorId, double price) {
    Intent intent = new Intent(activity, ChoicePatientActivity.class);
    intent.putExtra("numberTime", numberTime);
    intent.putExtra("doctorId", doctorId);
    intent.putExtra("price", price);
    activity.startActivity(intent);
  }

  /**
   * Entry with a prepared RegGrcode. The explicit flag tells getIntentData to read only the
   * regGrcode extra.
   */
  public static void onShow(Activity activity, RegGrcode regGrcode) {
    Intent intent = new Intent(activity, ChoicePatientActivity.class);
    intent.putExtra("regGrcode", regGrcode);
    intent.putExtra("hasRegGrcode", true);
    activity.startActivity(intent);
  }


  /**
   * Opens the screen in selection mode with no booking extras. With isSingle, CLEAR_TOP plus
   * SINGLE_TOP reuse an existing instance on the back stack, which then gets onNewIntent and
   * reloads the list.
   */
  public static void onShow(Activity activity, boolean isSingle) {
    Intent intent = new Intent(activity, ChoicePatientActivity.class);
    if (isSingle) {
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    activity.startActivity(intent);
  }

  public static void onShow(Activity activity, boolean hasManage, boolean isSingle) {
    Intent intent = new Intent(activity, ChoicePatientActivity.class);
    if (isSingle) {
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    intent.putExtra("hasManage", hasManage);
    activity.startActivity(intent);
  }

  /**
   * Missing extras default to false, null or 0. When hasRegGrcode is set, doctorId, numberTime and
   * price stay unset. onNewIntent does not call this method, so the flags keep the values from the
   * first launch.
   */
  private void getIntentData() {
    hasManage = getIntent().getBooleanExtra("hasManage", false);
    hasRegGrcode = getIntent().getBooleanExtra("hasRegGrcode", false);
    if (hasRegGrcode) {
      regGrcode = (RegGrcode) getIntent().getSerializableExtra("regGrcode");
    } else {
      doctorId = getIntent().getStringExtra("doctorId");
      numberTime = (NumberTime.AmTimeListEntity) getIntent().getSerializableExtra("numberTime");
      price = getIntent().getDoubleExtra("price", 0);
    }
  }

  @Override
  public void initView() {

    // Manage mode restyles the bottom button as an add action. Selection mode instead puts an add
    // button in the action bar.
    if (hasManage) {
      initActionBarView("就诊人列表");
      patientOk.setText("新增就诊人");
      patientOk.setBackgroundResource(R.drawable.button_red_selector);
    } else {
      initActionBarView("选择就诊人");
      mActionBarView.setRightImageButton(R.drawable.add_selector,
              new ActionBarView.OnRightImageButtonClickListener() {
                @Override
                public void onClick(View button) {
                  AddPatientActivity.onShow(ChoicePatientActivity.this, true);
                }
              });
    }

    // The adapter gets both flags so its rows match the mode. It also holds the selected position
    // that onClick reads.
    patientListAdapter = new PatientListAdapter(mContext, hasManage, hasRegGrcode);
    patientList.setAdapter(patientListAdapter);

  }

  @Override
  public void initLisenter() {
    patientOk.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

    // In manage mode the button opens the add-patient screen with false, whereas the action-bar
    // button passes true.
    if (hasManage) {
      AddPatientActivity.onShow(this, false);
    } else {
      // -1 means no row is selected, so a toast asks the user to choose one.
      if (patientListAdapter.getSelectPosition() == -1) {
        Toast.makeText(mContext, "请选择就诊人", Toast.LENGTH_LONG).show();
      } else {
        // The selected position indexes patients, the same list that the response handler gave the
        // adapter, so the two stay aligned.
        Patient patient = patients.get(patientListAdapter.getSelectPosition());

        // Both branches open the confirmation screen; the overload used depends on which extras
        // this screen was started with.
        if (hasRegGrcode) {
          //确认预约
          ConfirmationBookiActivity.onShow(this, regGrcode, patient);
        } else {
          //确认预约
          ConfirmationBookiActivity.onShow(this, numberTime, patient, doctorId, price);
        }
      }

    }
  }

  /**
   * Reached when a single-top launch hits an existing instance. The list is fetched again so
   * patients added on another screen appear.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    selectPatientListNet(AppContext.loginId + "");
  }

  /**
   * 获取就诊人列表
   *
   * @param id 用户ID
   */
  public void selectPatientListNet(String id) {

    disPlayProgress("数据加载中...");

    // The user id is placed between the members path and "/patients", and no query parameters are
    // passed.
    String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + id + "/patients", null);
    GsonRequest<List<Patient>> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url,
            new TypeToken<List<Patient>>() {
            }.getType(), null, new HttpResponse<List<Patient>>() {
      @Override
      public void myResponse(List<Patient> response) {
        dismissDialog();
        // On success, patients and the adapter data are replaced together. On error, only the
        // dialog is dismissed and the previous list stays.
        patients = response;
        patientListAdapter.setData(response);
      }
    }, new HttpErrorResponse() {
      @Override
      public void myErrorResponse(VolleyError error) {
        dismissDialog();
      }
    });

    gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
    // The request is tagged with this class's simple name so this screen's requests can be found
    // in the queue by tag.
    gsonObjRequest.setTag(getClass().getSimpleName());
    VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

  }

}
