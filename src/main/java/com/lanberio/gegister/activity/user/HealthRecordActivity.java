/*
 * Shows health records for one of the login member's patients as a paged pull-to-refresh list,
 * with a popup to switch patient. onCreate first loads the patient list; its callback chooses the
 * default patient, sets the title and only then requests page 1 of that patient's records, so the
 * records call waits on the patient call. Refresh, scroll-end paging and the popup choice all call
 * selectRecordsNet with the current patientId and share pageNo and max. Tapping a record opens its
 * detail screen.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.we.HealthRecords;
import com.lanberio.gegister.models.we.Patient;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.adapters.user.HealthPeopleAdapter;
import com.lanberio.gegister.views.adapters.user.HealthRecordAdapter;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

public class HealthRecordActivity extends BaseActivityManager implements AdapterView.OnItemClickListener {

    @Bind(R.id.health_list)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.nodata_img)
    ImageView nodataImg;
    HealthRecordAdapter healthRecordAdapter;
    HealthPeopleAdapter healthPeopleAdapter;
    /**
     * Current popup from the more button; set to null once dismissed, and a new one is made on
     * each tap.
     */
    PopupWindow popupWindow;

    /**
     * Last patient list from the server; null until it arrives, and while null the more button
     * does nothing.
     */
    private List<Patient> patients;

    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Upper bound for pageNo, from the last records response's getTotal(); 0 until then.
     */
    private int max = 0;
    /**
     * Empty until a patient list arrives; with an empty list it stays empty and is still sent as
     * memberPatientId.
     */
    private String patientId = "";
    /**
     * Title fallback, kept when the patient list is empty.
     */
    private String patientName = "健康档案";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record);
        ButterKnife.bind(this);
        initView();
        initLisenter();

        disPlayProgress("数据加载中...");
        // The progress dialog stays up through both chained requests and is closed by the records
        // callbacks or by a patient-list failure.
        selectPatientListNet(String.valueOf(AppContext.loginId));
    }

    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, HealthRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        initActionBarView("健康档案");
        mActionBarView.setRightImageButton(R.drawable.more_selector, new ActionBarView.OnRightImageButtonClickListener() {
            @Override
            public void onClick(View button) {
                if (null != patients) {
                    healthPeopleAdapter.setData(patients);
                    // Anchors the drop-down under the health_record view; picks go to
                    // peopleCallback.
                    popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpDropWindow(findViewById(R.id.health_record), healthPeopleAdapter, peopleCallback);
                }
            }
        });
        healthRecordAdapter = new HealthRecordAdapter(mContext, new OnDataShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (isShow) {
                    nodataImg.setVisibility(View.VISIBLE);
                } else {
                    nodataImg.setVisibility(View.GONE);
                }
            }
        });
        healthPeopleAdapter = new HealthPeopleAdapter(mContext);
        pullToRefreshListView.setAdapter(healthRecordAdapter);
    }

    @Override
    public void initLisenter() {
        // Row taps go to this activity's onItemClick.
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        pageNo = 1;
                        // A pull reloads page 1 for the patient chosen now, replacing the
                        // adapter's rows.
                        selectRecordsNet(true, AppContext.loginId, patientId);
                    }
                }, 500);
            }

        });

        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo rises on each scroll-end even past max; refresh or a new patient sets it
                // back to 1. Example: max 2 and pageNo 2, a scroll-end makes it 3 and no request
                // is sent.
                pageNo++;

                if (pageNo <= max) {
                    selectRecordsNet(false, AppContext.loginId, patientId);
                }
            }
        });
    }

    private void dissMiss() {
        // Checks isShowing so a popup already closed is not dismissed again.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dissMiss();
        return super.onTouchEvent(event);
    }

    private void selectPatientListNet(final String memberId) {
        // The member id goes into the path; the TypeToken gives GsonRequest the generic
        // List<Patient> type for the response.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/patients", null);
        GsonRequest<List<Patient>> gsonObjRequest = new GsonRequest<List<Patient>>(
                Request.Method.GET,
                url, new TypeToken<List<Patient>>() {
        }.getType(), null, new HttpResponse<List<Patient>>() {
            @Override
            public void myResponse(List<Patient> response) {
                patients = response;
                // Picks patientId and patientName before the title and the records request use
                // them.
                getDefaultPatientId(response);
                mActionBarView.setTitle(patientName);
                selectRecordsNet(true, AppContext.loginId, patientId);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure no records are requested, patients stays null and the list stays as
                // it was.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    // 获得默认患者，没有默认患者时取第一个
    private void getDefaultPatientId(List<Patient> response) {
        // Example: [A, B default, C] gives B, since A is taken first and then replaced at B, where
        // the loop stops; with no default, A stays.
        boolean isFrist = true;
        for (Patient patient : response) {
            if (isFrist) {
                patientId = patient.getId();
                patientName = patient.getName();
                isFrist = false;
            }
            if (patient.getIsDefault()) {
                patientId = patient.getId();
                patientName = patient.getName();
                break;
            }
        }
    }

    private void selectRecordsNet(final boolean isRefresh, final int memberId, final String patientId) {
        String url = MakeUrl.getUrl(Urls.GET_RECORDS_URL, new HashMap<String, Object>() {
            {
                put("page", pageNo);
                put("per_page", pageSize);
                // Filtered by member and patient; pageNo and pageSize pick the slice. With pageNo
                // 3 and pageSize 10 the query asks for page 3 of 10 rows.
                put("memberId", memberId);
                put("memberPatientId", patientId);
            }
        });

        GsonRequest<HealthRecords> gsonObjRequest = new GsonRequest<HealthRecords>(
                Request.Method.GET,
                url, HealthRecords.class,
                new HashMap<String, String>() {
                    {
                        put("X-Expend-Fields", "createTime");
                        put("X-Page-Fields", "true");
                    }
                }, null, new HttpResponse<HealthRecords>() {
            @Override
            public void myResponse(HealthRecords response) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                if (null != response) {
                    // A null response keeps the old max and is still passed to the adapter.
                    max = response.getTotal();
                }
                // Refresh replaces the rows, a next page appends them.
                if (isRefresh) {
                    healthRecordAdapter.setData(response);
                } else {
                    healthRecordAdapter.addData(response);
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                dismissDialog();
                pullToRefreshListView.onRefreshComplete();
                // A failed next page is asked for again at the next scroll-end.
                if (!isRefresh) pageNo--;
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    private AdapterView.OnItemClickListener peopleCallback = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen Patient is read from the tag of the row's name view, not from the adapter
            // by position; a null tag skips the reload but the popup still closes.
            Patient patient = (Patient) view.findViewById(R.id.name).getTag();
            if (null != patient) {
                patientId = patient.getId();
                // A new patient starts again at page 1 and replaces the rows; patientName is left
                // as it was, and the title is set straight from the patient.
                pageNo = 1;
                mActionBarView.setTitle(patient.getName());
                disPlayProgress("数据加载中...");
                selectRecordsNet(true, AppContext.loginId, patientId);
            }
            dissMiss();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is resolved through the parent list, so the item matches the list's own
        // adapter, header rows included.
        HealthRecords.ItemsEntity itemsEntity = (HealthRecords.ItemsEntity) parent.getItemAtPosition(position);
        HealthRecordDetailActivity.onShow(this, itemsEntity);
    }
}
