/*
 * Lets the member write a comment about a doctor for one registration order and posts it. onShow
 * passes doctorId and registerId as extras, which onCreate reads before it sets up the title and
 * the OK button's listener. Tapping OK rejects empty text with a toast; otherwise it sends a POST
 * whose JSON body holds the text plus nested doctor and registrationOrder objects, each with an
 * id. A progress dialog covers the request. On success the screen shows a toast, opens
 * EvaluationListActivity and then calls AppManager's finishAllActivity.
 */
package com.lanberio.gegister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.models.we.Comment;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:医生评价页面
 */
public class EvaluationActivity extends BaseActivityManager implements View.OnClickListener{
    @Bind(R.id.evl_edit)
    EditText evlEdit;
    @Bind(R.id.evl_ok)
    Button evlOk;

    private String doctorId;
    private String registerId;
    /**
     * Last text read from evlEdit by onClick; the same text is also passed straight to
     * postCommentNet.
     */
    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);

        getIntentData();

        initView();

        initLisenter();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("评价");
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        evlOk.setOnClickListener(this);
    }

    public static void onShow(Activity activity,String doctorId,String registerId){
        Intent intent=new Intent(activity,EvaluationActivity.class);
        intent.putExtra("doctorId",doctorId);
        intent.putExtra("registerId",registerId);
        activity.startActivity(intent);
    }

    private void getIntentData(){
        doctorId=getIntent().getStringExtra("doctorId");
        registerId=getIntent().getStringExtra("registerId");
    }

    @Override
    public void onClick(View v) {
        content=evlEdit.getText().toString();
        if(StringUtils.isEmpty(content)){
            Toast.makeText(mContext,"评论不能为空!",Toast.LENGTH_LONG).show();
        }else{
            // The member id is the appContext.loginId value turned into a string.
            postCommentNet(String.valueOf(appContext.loginId),content,doctorId,registerId);
        }
    }

    /**
     * 添加评论
     * @param memberId
     * @param content
     * @param doctorId
     * @param registrationOrderId
     */
    public void postCommentNet(String memberId,String content,String doctorId,String registrationOrderId){
        disPlayProgress("评论中...");
        // The comment URL is GET_DOCTOR_COMMENT followed by /, the member id and /comments, with
        // no query parameters.
        String url= MakeUrl.getUrl(Urls.GET_DOCTOR_COMMENT+"/"+memberId+"/comments",null);
        JSONObject jsonObject=new JSONObject();
        JSONObject jsonObjectDoctor=new JSONObject();
        JSONObject jsonObjectOrder=new JSONObject();
        try {
            // Builds a body shaped like {content, doctor:{id}, registrationOrder:{id}}. Android's
            // JSONObject.put removes a key whose value is null, so a missing doctorId leaves
            // doctor as an empty object.
            jsonObject.put("content",content);
            jsonObjectDoctor.put("id",doctorId);
            jsonObjectOrder.put("id",registrationOrderId);
            jsonObject.put("doctor",jsonObjectDoctor);
            jsonObject.put("registrationOrder",jsonObjectOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GsonRequest<Comment> gsonObjRequest=new GsonRequest<>(Request.Method.POST,
                url,
                Comment.class,
                jsonObject.toString(),
                new HttpResponse<Comment>(){

                    @Override
                    public void myResponse(Comment response) {
                        dismissDialog();
                        Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
                        EvaluationListActivity.onShow(EvaluationActivity.this);
                        AppManager.getAppManager().finishAllActivity();
                    }
                },
                new HttpErrorResponse(){

                    @Override
                    public void myErrorResponse(VolleyError error) {
                        dismissDialog();
                    }
                });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);

    }
}
