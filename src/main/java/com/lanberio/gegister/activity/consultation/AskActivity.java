/*
 * Follow-up question screen for an existing consultation, opened through onShow with the
 * consultation and doctor ids. The user types a description and may attach photos from the camera
 * or gallery; dataList holds the image paths shown in the grid, plus a camera_default entry that
 * opens the picker again. On submit the text is checked, then each image is uploaded one at a time
 * through postFileNet and the returned entries gather in serverList. Only after the last upload
 * does postConsultNet send the description, doctor id and image keys; its response opens the chat
 * screen and this screen closes.
 */
package com.lanberio.gegister.activity.consultation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.photo.ViewPagerActivity;
import com.lanberio.gegister.models.consult.ConsultDetail.ConsultingAnswersEntity;
import com.lanberio.gegister.models.consult.ConsultImage;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.NormalPostRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.ImageUtils;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;
import com.lanberio.gegister.views.adapters.consultation.GridImageAdapter;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**追问界面*/
public class AskActivity extends BaseActivityManager implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.ask_ok)
    Button askOk;
    @Bind(R.id.ask_content)
    EditText askContent;
    @Bind(R.id.ask_add_img)
    ImageView askAddImg;
    @Bind(R.id.ask_add_layout)
    LinearLayout askAddLayout;
    @Bind(R.id.ask_gridview)
    GridViewForScrollView askGridview;
    private String consultId;
    /**
     * The camera's target file: set when the camera is chosen and read when its result returns.
     */
    private static File picture;
    private String picPath;
    private Uri photoUri;
    private String cameraImagePath = "";
    private ArrayList<String> dataList;
    //网络请求专用
    private ArrayList<String> postdataList;
    /**
     * Upload responses in the order the files were sent; their keys become the images parameter.
     */
    private ArrayList<ConsultImage> serverList;

    private GridImageAdapter gridimageadapter;

    private PopupWindow popupWindow;
    private Intent lastIntent;
    private String doctorId;
    private String description;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        // Binding comes before initView and initLisenter, which use the bound views; getIntentData
        // fills the ids that the requests need.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initLisenter();

    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("追问");
        // The list starts empty, so the grid shows nothing until a first photo is chosen; later
        // changes reach the adapter through setDataList.
        dataList = new ArrayList<>();
        serverList = new ArrayList<>();
        postdataList = new ArrayList<>();
        gridimageadapter = new GridImageAdapter(mContext, dataList, imageLoader);
        askGridview.setAdapter(gridimageadapter);
    }

    /**
     * Starter used by other screens; the two extras are read back in getIntentData under the same
     * keys.
     */
    public static void onShow(Activity activity, String consultId, String doctorId) {
        Intent intent = new Intent(activity, AskActivity.class);
        intent.putExtra("consultId", consultId);
        intent.putExtra("doctorId", doctorId);
        activity.startActivity(intent);

    }

    private void getIntentData() {
        consultId = getIntent().getStringExtra("consultId");
        doctorId = getIntent().getStringExtra("doctorId");

    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        askOk.setOnClickListener(this);
        askAddImg.setOnClickListener(this);
        askGridview.setOnItemClickListener(this);
    }

    private boolean checkData() {
        boolean isCorrect = true;
        description = askContent.getText().toString();
        // Under five characters the submit is refused with a toast; e.g. a four-character text
        // returns false and nothing is sent.
        if (description.length() < 5) {
            Toast.makeText(mContext, "请输入描述至少五个字！", Toast.LENGTH_LONG).show();
            isCorrect = false;
        }

        return isCorrect;
    }

    /**
     * 处理相册或者照相返回的图片数据集====
     */

    private void putPicConsultNet() {
        //过滤掉默认占位图
        for (String temp : dataList) {
            if (!temp.contains("camera_default")) {
                temp = temp.replace("file://", "");
                postdataList.add(temp);
            }
        }

        // Only the first file is sent here; each success in postFileNet sends the next one.
        postFileNet(new File(postdataList.get(0)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_ok:
                if (checkData()) {
                    disPlayProgress("问题提交中...");
                    // A submit after a failed one starts over, with no paths or keys left from it.
                    postdataList.clear();
                    serverList.clear();
                    // A photo added through setDataList brings the placeholder with it, so one
                    // image already gives size 2, while an empty grid has size 0.
                    if (dataList.size() > 1) {//有图片上传
                        putPicConsultNet();
                    } else {//无图片
                        // With no images serverList is empty, so the request carries no images
                        // parameter.
                        postConsultNet(String.valueOf(appContext.loginId), consultId);
                    }
                }
                break;
            case R.id.ask_add_img:

                showPopWindow();
                break;
        }
    }


    private void showPopWindow() {
        // The popup is anchored to R.id.ask, and its buttons are handled by popClickListener.
        popupWindow = PopupwindowManager.getPopupwindowManager(mContext).UpPhotoWindow(findViewById(R.id.ask), popClickListener);
    }

    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.photo_photograph:
                    // A new target file is made for each camera start and kept in the static field
                    // until the camera result arrives.
                    picture = ImageUtils.initCameraPath();
                    ImageUtils.startCamera(mContext, picture);
                    break;
                case R.id.photo_album:
                    ImageUtils.startGallery(mContext);
                    break;
                default:
                    break;
            }
            // Any button in the popup closes it, whatever it started.
            popupWindow.dismiss();
        }
    };

    private void doPhoto(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On return from the image pager, the list sent back replaces dataList, the
            // placeholder is taken off and added again by the size rule, and the grid is
            // refreshed.
            case ViewPagerActivity.VIEWPAGERACTIVITY:
                if (resultCode == RESULT_OK) {
                    dataList = data.getStringArrayListExtra("data");
                    removeDefaultImg();
                    addDefaultImg();
                    gridimageadapter.setDataList(dataList);
                }
                break;
            case ImageUtils.REQUEST_GALLERY: //相册返回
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
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The gallery Uri is turned into a file path through the MediaStore DATA
                    // column of the first row.
                    Cursor cursor = managedQuery(photoUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        picPath = cursor.getString(columnIndex);
                        // The cursor comes from managedQuery and is closed here only below Ice
                        // Cream Sandwich; from that level on, closing it is left to the activity.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    }

                    // Only png, jpg, jpeg and bmp names in all-lower or all-upper case pass; e.g.
                    // photo.Jpg is refused with a toast and nothing is added.
                    if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
                            || picPath.endsWith(".jpg") || picPath.endsWith(".JPG")
                            || picPath.endsWith(".bmp") || picPath.endsWith(".BMP")||
                            picPath.endsWith(".jpeg")||picPath.endsWith(".JPEG"))) {
                        picPath = "file://" + picPath;
                    } else {
                        Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                    setDataList(picPath);
                }

                break;
            case ImageUtils.REQUEST_CAMERA: //相机返回
                // Any result except RESULT_CANCELED counts, and the file prepared before the
                // camera started is added.
                if (resultCode != RESULT_CANCELED ) {
                    if(picture!=null){
                        cameraImagePath = "file://" + picture.getPath();
                        setDataList(cameraImagePath);
                    }
                }
                break;
        }
    }

    /**
     * With fewer than four entries a placeholder is appended. E.g. three images become four
     * entries, while a fourth image leaves no placeholder, so the grid then offers no add tile.
     */
    private void addDefaultImg() {
        if (dataList.size() < 4) {
            dataList.add("camera_default");
        }
    }

    private void removeDefaultImg() {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).contains("camera_default")) {
                dataList.remove(dataList.size() - 1);
            }
        }
    }


    /**
     * The placeholder is taken off before the new path is added and put back afterwards, so it
     * stays behind the images; the separate add area is hidden once the grid holds an image.
     */
    private void setDataList(String iconPath) {
        removeDefaultImg();
        dataList.add(iconPath);
        addDefaultImg();
        askAddLayout.setVisibility(View.GONE);
        gridimageadapter.setDataList(dataList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doPhoto(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder tile opens the photo picker; any image opens the pager at that position,
        // and the pager's result returns under VIEWPAGERACTIVITY.
        if (dataList.get(position).equals("camera_default")) {
            showPopWindow();
        } else {
            ViewPagerActivity.onShow(this, dataList, position,true);
        }
    }


    public void postConsultNet(String memberId, String consultId) {
        // 关闭之前显示的进度框，避免其无法关闭
        dismissDialog();
        disPlayProgress("追问中...");
        // E.g. memberId 7 and consultId 12 give GET_MEMBERS_URL + "7/consultings/12/talks2";
        // memberId is the login id turned into a string.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + memberId + "/consultings/" + consultId + "/talks2", null);

        GsonRequest<ConsultingAnswersEntity> gsonObjRequest = new GsonRequest<>(com.android.volley.Request.Method.POST,
                url, ConsultingAnswersEntity.class, MakeUrl.postParams(new HashMap<String, Object>() {
            {
                put("description", description);
                put("doctorId", doctorId);
                put("source", "app");
                // The images parameter is added only when uploads produced entries; keys are
                // joined with semicolons in upload order, e.g. keys a and b give "a;b".
                if (serverList.size() > 0) {
                    String images = "";
                    for (int i = 0; i < serverList.size(); i++) {
                        if (i != 0) images += ";";
                        images += serverList.get(i).getFileDetailKey();
                    }
                    put("images", images);
                }
            }
        }),
                new HttpResponse<ConsultingAnswersEntity>() {
                    @Override
                    public void myResponse(ConsultingAnswersEntity response) {
                        dismissDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("consult",response);
                        // The answer returned by the server goes to the chat screen under
                        // "consult" before this screen closes.
                        ConsultationChatActivity.onShow(AskActivity.this, true, bundle);
                        onFinish();
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // On failure only the dialog is closed; the typed text and chosen images stay on
                // screen.
                dismissDialog();
            }
        });
        // The class-name tag groups this screen's requests in the shared Volley queue, for example
        // for cancelAll.
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        // 设置Tag标签
        gsonObjRequest.setTag(getClass().getSimpleName());
        // 将请求加入全局队列中
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
    }

    // 逐个上传图片，全部上传完成后提交追问
    private void postFileNet(File file) {
        String url = MakeUrl.getUrl(Urls.GET_FILES_URL, null);
        NormalPostRequest<ConsultImage> request = new NormalPostRequest<>(
                url,
                ConsultImage.class,
                "attach",
                file,
                new HashMap<String, String>() {
                    {
                        // Each file is sent as the "attach" part, with dir set to android_img.
                        put("dir", "android_img");
                    }
                },
                new HttpResponse<ConsultImage>() {

                    @Override
                    public void myResponse(ConsultImage response) {
                        // Each success appends the response, drops the sent path from the head of
                        // the list and sends the next file; after the last one the follow-up
                        // itself is posted, so it goes out only once every upload has succeeded.
                        serverList.add(response);
                        postdataList.remove(0);
                        if (postdataList.size() > 0) {
                            postFileNet(new File(postdataList.get(0)));
                        } else {
                            postConsultNet(String.valueOf(appContext.loginId), consultId);
                        }
                    }
                }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                // A failed upload ends the chain here: later files are not sent and the follow-up
                // is not posted.
                dismissDialog();
            }
        });
        request.setRetryPolicy(new MyRetryPolicy());
        // 设置Tag标签
        request.setTag(getClass().getSimpleName());
        // 将请求加入全局队列中
        VolleyTool.getInstance(mContext).getmRequestQueue().add(request);
    }
}
