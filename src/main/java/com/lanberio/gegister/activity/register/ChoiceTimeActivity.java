/*
 * Fetches a doctor's visit times for one day and shows them in up to three grids: morning,
 * afternoon and night. Each section becomes visible only if it has entries. onCreate sets up the
 * views and listeners first, then reads the intent and sends the request, which needs doctorId and
 * the date. Tapping an unlocked slot passes it, with the doctor id and price, to the
 * patient-choice screen.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.register.NumberTime;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.views.adapters.register.ChoiceTimeAdapter;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceTimeActivity extends BaseActivityManager implements View.OnClickListener, AdapterView.OnItemClickListener {

  /**
   * Backing lists for the three grids. setData appends to them and hands them to the matching
   * adapters.
   */
  private List<NumberTime.AmTimeListEntity> am;
  private List<NumberTime.AmTimeListEntity> pm;
  private List<NumberTime.AmTimeListEntity> night;
  private ChoiceTimeAdapter choicetimeAmadapter;
  private ChoiceTimeAdapter choicetimePmadapter;
  private ChoiceTimeAdapter choicetimeNiadapter;
  @Bind(R.id.c_time_ok)
  Button btnOk;
  @Bind(R.id.gridview_am)
  GridViewForScrollView gridviewAm;
  @Bind(R.id.gridview_pm)
  GridViewForScrollView gridviewPm;
  @Bind(R.id.gridview_ni)
  GridViewForScrollView gridviewNi;
  @Bind(R.id.am_layout)
  LinearLayout amLayout;
  @Bind(R.id.pm_layout)
  LinearLayout pmLayout;
  @Bind(R.id.night_layout)
  LinearLayout nightLayout;
  private String doctorId;
  /**
   * This field is overwritten in getIntentData with the date stripped of dashes, and that value is
   * what selectDoctorNet receives.
   */
  private String date = "";
  private double price;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choice_time);
    ButterKnife.bind(this);
    initView();
    initLisenter();
    // Runs after initView, so doctorId and date are set just before selectDoctorNet uses them.
    getIntentData();
    selectDoctorNet(date);
  }

  private void getIntentData() {
    doctorId = getIntent().getStringExtra("doctorId");
    date = getIntent().getStringExtra("date");
    // Dashes are removed before the query, so a value shaped like YYYY-MM-DD becomes YYYYMMDD.
    date = date.replaceAll("-", "");
    price = getIntent().getDoubleExtra("price", 0);
  }

  public static void onShow(Activity activity, String doctorId, String date, double price) {
    Intent intent = new Intent(activity, ChoiceTimeActivity.class);
    intent.putExtra("doctorId", doctorId);
    intent.putExtra("date", date);
    intent.putExtra("price", price);
    activity.startActivity(intent);
  }


  @Override
  public void initView() {
    super.initView();
    initActionBarView("选择时间");
    am = new ArrayList<>();
    pm = new ArrayList<>();
    night = new ArrayList<>();
    choicetimeAmadapter = new ChoiceTimeAdapter(mContext);
    choicetimePmadapter = new ChoiceTimeAdapter(mContext);
    choicetimeNiadapter = new ChoiceTimeAdapter(mContext);
    gridviewAm.setAdapter(choicetimeAmadapter);
    gridviewPm.setAdapter(choicetimePmadapter);
    gridviewNi.setAdapter(choicetimeNiadapter);
  }

  @Override
  public void initLisenter() {
    super.initLisenter();
    gridviewAm.setOnItemClickListener(this);
    gridviewPm.setOnItemClickListener(this);
    gridviewNi.setOnItemClickListener(this);
  }

  @Override
  public void onClick(View v) {
  }


  /**
   * The lists are appended to, not cleared. A section whose list is empty keeps the visibility its
   * layout already has.
   */
  private void setData(NumberTime times) {

    am.addAll(times.getAmTimeList());
    pm.addAll(times.getPmTimeList());
    night.addAll(times.getNightTimeList());

    if (am.size() > 0) {
      amLayout.setVisibility(View.VISIBLE);
      choicetimeAmadapter.setData(am);
    }
    if (pm.size() > 0) {
      pmLayout.setVisibility(View.VISIBLE);
      choicetimePmadapter.setData(pm);
    }
    if (night.size() > 0) {
      nightLayout.setVisibility(View.VISIBLE);
      choicetimeNiadapter.setData(night);
    }
  }

  /**
   * 获取医生出诊时间
   */
  public void selectDoctorNet(final String day) {

    disPlayProgress("数据加载中...");

    // The doctor id goes into the path, and the day is sent through the parameter map under the
    // key "day".
    String url = MakeUrl.getUrl("doctors/" + doctorId + "/visittimes", new HashMap<String, Object>() {
      {
        put("day", day);
      }
    });
    GsonRequest<NumberTime> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url,
            NumberTime.class, null, new HttpResponse<NumberTime>() {
      @Override
      public void myResponse(NumberTime response) {
        dismissDialog();
        setData(response);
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

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // All three grids share this listener. The slot is read from the tag on the clicked cell's
    // time view rather than from position, so the same code works whichever grid was tapped.
    NumberTime.AmTimeListEntity numberTime = (NumberTime.AmTimeListEntity) view.findViewById(R.id.time).getTag();
    // Taps on locked slots are ignored. An open slot is forwarded with the doctor id and price for
    // booking.
    if (!numberTime.isLocked()) {
      ChoicePatientActivity.onShow(this, numberTime, doctorId, price);
    }

  }

}
