/*
 * Lets a patient describe a problem to one doctor, attach up to four photos and send the
 * consultation. onCreate binds the views, then getIntentData fetches the doctor named by the
 * "doctorId" extra and fills the header views. Photos arrive through onActivityResult from the
 * camera, the gallery or the ViewPagerActivity editor. They are kept in dataList, followed by a
 * "camera_default" marker tile that opens the picker. On submit, checkData validates the form,
 * postFileNet uploads the photos one at a time into serverList, and only after the last upload
 * does postConsultNet send the consultation.
 */
package com.lanberio.gegister.activity.consultation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.photo.ViewPagerActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.consult.ConsultDetail;
import com.lanberio.gegister.models.consult.ConsultImage;
import com.lanberio.gegister.models.register.Doctor;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.NormalPostRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.ImageUtils;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.adapters.consultation.GridImageAdapter;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditConsultationActivity extends BaseActivityManager implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.consultaion_gridview)
    GridViewForScrollView consultaionGridview;
    @Bind(R.id.consultation_add_img)
    ImageView consultationAddImg;
    @Bind(R.id.consultation_add_layout)
    LinearLayout consultationAddLayout;
    @Bind(R.id.consultation_ok)
    Button consultationOk;
    @Bind(R.id.consultation_sex_man)
    RadioButton consultationSexMan;
    @Bind(R.id.consultation_woman)
    RadioButton consultationWoman;
    @Bind(R.id.consultationlist_money)
    TextView consultationlistMoney;
    @Bind(R.id.consultationlist_address)
    TextView consultationlistAddress;
    @Bind(R.id.consultationlist_department)
    TextView consultationlistDepartment;
    @Bind(R.id.consultationlist_duty)
    TextView consultationlistDuty;
    @Bind(R.id.consultationlist_name)
    TextView consultationlistName;
    @Bind(R.id.consultation_content)
    EditText consultationContent;
    @Bind(R.id.view_consultationpic)
    ImageView viewConsultationpic;

    @Bind(R.id.consultation_age)
    EditText consultationAge;
    @Bind(R.id.consultation_name)
    EditText consultationName;

    private PopupWindow popupWindow;

    private GridImageAdapter gridimageadapter;
    private ArrayList<String> dataList;
    /**
     * Filled by postFileNet in upload order, so its keys follow the order of the photos in the
     * grid.
     */
    private ArrayList<ConsultImage> serverList; //上传到服务器的文件集合
    /**
     * Plain file paths still to upload. postFileNet always sends element 0 and removes it on
     * success, so the list works as a queue.
     */
    private ArrayList<String> postdataList; //上传服务器集合
    private DecimalFormat decimalFormat;

    /**
     * Target file for the camera. It is set before the camera starts and read back when the result
     * arrives with request code ImageUtils.REQUEST_CAMERA.
     */
    private static File picture;
    private String picPath;
    private Uri photoUri;
    private String cameraImagePath = "";
    private String age;
    private String doctorId;
    /**
     * checkData sets this again from the radio buttons before every submit, so the default only
     * holds until then.
     */
    private String sex = "male";           //默认是男
    private String description;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_consultation);
        // Binding must come before initView and initLisenter, which use the bound grid and
        // buttons.
        ButterKnife.bind(this);
        // The window pans to keep the focused field visible instead of resizing, and the keyboard
        // is hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        initLisenter();
        // Runs last because the doctor response is shown with decimalFormat, which initView
        // creates.
        getIntentData();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("填写咨询信息");
        // The fee always shows two decimals and at least one integer digit: 5 becomes 5.00 and 0.5
        // becomes 0.50.
        decimalFormat = new DecimalFormat("##0.00");
        dataList = new ArrayList<>();
        serverList = new ArrayList<>();
        postdataList = new ArrayList<>();
        // dataList starts without the marker. Until the first photo, the separate add layout opens
        // the picker, and setDataList hides that layout.
        gridimageadapter = new GridImageAdapter(mContext, dataList, imageLoader);
        consultaionGridview.setAdapter(gridimageadapter);
    }

    /**
     * Starts this screen for one doctor. The extra key must match the one getIntentData reads.
     */
    public static void onShow(Activity activity, String doctor_id) {
        Intent intent = new Intent(activity, EditConsultationActivity.class);
        intent.putExtra("doctorId", doctor_id);
        activity.startActivity(intent);
    }

    /**
     * 获取传过来的值
     */
    private void getIntentData() {
        doctorId = getIntent().getStringExtra("doctorId");
        // With no extra, no doctor request is made and the header views keep their layout text.
        if (doctorId != null) {
            //获取详细的数据
            selectDoctorNet(doctorId);
        }
    }

    /**
     * 验证提交的数据
     */
    private boolean checkData() {
        boolean flag = true;
        // These fields are exactly what postConsultNet sends, so checkData must run before any
        // upload starts.
        description = consultationContent.getText().toString();
        age = consultationAge.getText().toString();
        // Any state other than the male button being checked counts as female.
        sex = consultationSexMan.isChecked() ? "male" : "female";
        name = consultationName.getText().toString();
        // Only the first failing check shows its toast, in the order name, age, description.
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (StringUtils.isEmpty(age)) {
            Toast.makeText(mContext, "请输入年龄", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (description.length() < 5) {
            Toast.makeText(mContext, "请输入描述至少五个字！", Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    /**
     * @param doctor_info 医生信息
     */
    public void onRefreshView(Doctor doctor_info) {
        // A null response leaves the header unchanged. The head image loads only when the doctor
        // has one, from the base URL followed by its path.
        if (doctor_info != null) {
            if (doctor_info.getHead() != null)
                imageLoader.displayImage(Urls.BASICURL + doctor_info.getHead().getAbsolutePath(), viewConsultationpic);
            consultationlistName.setText(doctor_info.getName());
            consultationlistDuty.setText(doctor_info.getPositionDesc());
            consultationlistDepartment.setText(doctor_info.getDepartmentDesc());
            consultationlistAddress.setText("工作室地址：" + doctor_info.getAreaCodeDesc());
            consultationlistMoney.setText("￥" + decimalFormat.format(doctor_info.getConsultingFee()));
        }
    }

    @Override
    public void initLisenter() {
        consultationOk.setOnClickListener(this);
        consultationAddImg.setOnClickListener(this);
        consultaionGridview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consultation_ok:   //提交咨询信息
                // If validation fails, no dialog opens and nothing is sent.
                if (checkData()) {
                    disPlayProgress("问题提交中...");
                    // A submit after a failed one starts over, with no paths or keys left from it.
                    postdataList.clear();
                    serverList.clear();
                    // The marker is present whenever there are fewer than four entries. So one
                    // photo plus the marker gives size 2 and uploads, the marker alone gives size
                    // 1 and posts directly, and four photos give size 4.
                    if (dataList.size() > 1) {
                        //上传图片
                        putPicConsultNet();
                    } else {
                        postConsultNet(String.valueOf(AppContext.loginId));
                    }
                }
                break;
            case R.id.consultation_add_img:  //添加照片
                // The popup is stored in popupWindow so that popClickListener can dismiss it after
                // a choice.
                popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpPhotoWindow(findViewById(R.id.consultation), popClickListener);
                break;
        }
    }

    /**
     * 上传选中的图片
     */
    private void putPicConsultNet() {
        for (String path : dataList) {
            if (!path.contains("camera_default")) {
                path = path.replace("file://", "");
                postdataList.add(path);
            }
        }
        // Only the first upload starts here; the success handler in postFileNet chains the rest.
        postFileNet(new File(postdataList.get(0)));
    }

    /**
     * 如果从拍照和相册回来数据
     */
    private void doPhoto(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ViewPagerActivity.VIEWPAGERACTIVITY:
                if (resultCode == RESULT_OK) {
                    // The pager returns its own list, which replaces dataList. The marker is
                    // removed and appended again so it ends up last while there are fewer than
                    // four photos.
                    dataList = data.getStringArrayListExtra("data");
                    removeDefaultImg();
                    addDefaultImg();
                    gridimageadapter.setDataList(dataList);
                }
                break;
            case ImageUtils.REQUEST_GALLERY:   //调用相册
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                        return;
                    }
                    photoUri = data.getData();
                    if (photoUri == null) {
                        Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String filePathColumn[] = {MediaStore.Images.Media.DATA};
                    // managedQuery maps the content Uri to a file path through the DATA column,
                    // and only the first row is read.
                    Cursor cursor = managedQuery(photoUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        picPath = cursor.getString(column_index);
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    }
                    // Only these extensions, in all lower case or all upper case, are accepted, so
                    // a name ending in .Jpg is refused.
                    if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG") || picPath.endsWith(".bmp") || picPath.endsWith(".BMP") || picPath.endsWith(".jpeg") || picPath.endsWith(".JPEG"))) {
                        // The prefix gives the same form the grid uses; putPicConsultNet strips it
                        // again before upload.
                        picPath = "file://" + picPath;
                        setDataList(picPath);
                    } else {
                        Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case ImageUtils.REQUEST_CAMERA:  //拍照
                // Any result code other than RESULT_CANCELED is taken as a captured photo.
                if (resultCode != RESULT_CANCELED) {
                    // The null check skips a camera result that arrives when no target file was
                    // set.
                    if (picture != null) {
                        cameraImagePath = "file://" + picture.getPath();
                        setDataList(cameraImagePath);
                    }
                }
                break;
        }
    }

    //默认添加一个添加按钮
    private void addDefaultImg() {
        // Four entries is the cap. Three photos plus the marker make four, and a fourth photo
        // leaves no room for the marker, so the grid offers no more picks.
        if (dataList.size() < 4) {
            dataList.add("camera_default");
        }
    }

    //移除默认按钮
    private void removeDefaultImg() {
        // Each match removes the last entry, which relies on addDefaultImg always appending the
        // marker at the end.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).contains("camera_default")) {
                dataList.remove(dataList.size() - 1);
            }
        }
    }

    /**
     * The marker comes off, the new path goes on, then the marker returns, so it stays last. With
     * two photos plus the marker, a new photo gives three plus the marker; from three, a fourth
     * leaves four photos and no marker.
     */
    private void setDataList(String iconPath) {
        removeDefaultImg();
        dataList.add(iconPath);
        addDefaultImg();
        // From the first photo on, the separate add layout stays hidden and the grid's marker tile
        // opens the picker instead.
        consultationAddLayout.setVisibility(View.GONE);
        gridimageadapter.setDataList(dataList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doPhoto(requestCode, resultCode, data);
    }

    private View.OnClickListener popClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.photo_photograph: //调用相机
                    picture = ImageUtils.initCameraPath();
                    ImageUtils.startCamera(mContext, picture);
                    break;
                case R.id.photo_album:      //调用相册
                    ImageUtils.startGallery(mContext);
                    break;
            }
            // The popup closes after either choice, and after a click on any other id this
            // listener receives.
            popupWindow.dismiss();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The marker tile opens the photo picker. A real photo opens the pager at that position,
        // and its result comes back with request code VIEWPAGERACTIVITY.
        if (dataList.get(position).equals("camera_default")) {
            popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpPhotoWindow(findViewById(R.id.consultation), popClickListener);
        } else {
            ViewPagerActivity.onShow(this, dataList, position, true);
        }
    }

    /**
     * 获取详细医生信息
     *
     * @param doctorId 医生id
     */
    public void selectDoctorNet(String doctorId) {
        disPlayProgress("数据加载中...");
        // The doctor id is added as a path segment: id 42 gives GET_DOCTOR_URL followed by "/42".
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_URL + "/" + doctorId, null);
        final GsonRequest<Doctor> gsonObjRequest = new GsonRequest<Doctor>(Request.Method.GET, url, Doctor.class,
                new HashMap<String, String>() {
                    {
                        put("X-Expend-Fields", "clinic");
                    }
                }, null, new HttpResponse<Doctor>() {
            @Override
            public void myResponse(Doctor response) {
                dismissDialog();
                onRefreshView(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On error only the dialog closes, and the header keeps its layout text.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // Every request from this screen carries the class's simple name as its tag, so they form
        // one group on the queue.
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 提交我的病例信息
     */
    public void postConsultNet(String memberId) {
        // The login id becomes a path segment: member 7 posts to GET_MEMBERS_URL followed by
        // "7/consultings".
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/" + "consultings", null);//用户id
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("description", description);               //描述
            // The doctor is sent as a nested object that holds only its id.
            jsonObject2.put("id", doctorId);           //医生id
            jsonObject.put("age", age);                        //年龄
            jsonObject.put("patientName", name);               //姓名
            jsonObject.put("sex", sex);                                //性别
            jsonObject.put("source", "app");
            // Keys are joined with ";" in upload order, so keys a and b give "a;b". With no
            // uploads, the images field is left out.
            if (serverList.size() > 0) {
                String iamges = "";
                for (int i = 0; i < serverList.size(); i++) {
                    if (i != 0)
                        iamges += ";";
                    iamges += serverList.get(i).getFileDetailKey();
                }
                jsonObject.put("images", iamges);
            }
            jsonObject.put("doctor", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final GsonRequest<ConsultDetail> gsonObjRequest = new GsonRequest<ConsultDetail>(Request.Method.POST, url, ConsultDetail.class, jsonObject.toString(), new HttpResponse<ConsultDetail>() {
            @Override
            public void myResponse(ConsultDetail response) {
                dismissDialog();
                // The detail screen for the new consultation's id is started before
                // finishAllActivity runs.
                MyConsultationActivity.onShow(EditConsultationActivity.this, response.getId(), true);
                AppManager.getAppManager().finishAllActivity();
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // Only the dialog closes; the form keeps its contents so it can be submitted
                // again.
                dismissDialog();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    /**
     * 上传文件到服务器
     */
    public void postFileNet(final File file) {
        String url = MakeUrl.getUrl(Urls.GET_FILES_URL, null);
        // The file is sent under the name "attach" with a "dir" value of android_img.
        NormalPostRequest<ConsultImage> request = new NormalPostRequest<>(url, ConsultImage.class, "attach", file, new HashMap<String, String>() {
            {
                put("dir", "android_img");
            }
        }, new HttpResponse<ConsultImage>() {
            @Override
            public void myResponse(ConsultImage response) {
                // Each success records the server entry, drops the uploaded path from the head of
                // the queue and starts the next one, so uploads run strictly one after another.
                // Three photos make three uploads followed by one post.
                serverList.add(response);
                postdataList.remove(0);
                if (postdataList.size() > 0) {
                    postFileNet(new File(postdataList.get(0)));
                } else { //列表为0就是所有的文件都上传成功了
                    postConsultNet(String.valueOf(AppContext.loginId));
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // A failed upload stops the chain, so no consultation is posted. The next submit
                // queues every image again.
                dismissDialog();
            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        request.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }
}
