/*
 * Signs a user in with a mobile number and password, then forwards them to the screen named by the
 * type extra. Watchers on both fields keep the cached username and password current and enable
 * login only while both are non-empty. Tapping login checks the number format and posts the
 * credentials. The returned Member is stored in AppContext, the user is routed by type, and this
 * screen finishes. The two links open registration and the forgot-password flow.
 */
package com.lanberio.gegister.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.consultation.EditConsultationActivity;
import com.lanberio.gegister.activity.register.ChoiceDataActivity;
import com.lanberio.gegister.activity.register.MipcaActivityCapture;
import com.lanberio.gegister.activity.user.MedicineListActivity;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.Member;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseActivityManager implements View.OnClickListener{

    @Bind(R.id.email)
    AutoCompleteTextView email;
    @Bind(R.id.password)
    EditText et_Password;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.login_register_btn)
    TextView loginRegisterBtn;
    @Bind(R.id.login_foundpw_btn)
    TextView loginFoundpwBtn;

    /**
     * Cached field texts written by the watchers; loginNet is called with these copies, not with
     * the views.
     */
    private String username,password;
    /**
     * Defaults to 0 when no extra is given; 0 matches no case in startActivity.
     */
    private int type;//登录成功后的跳转类型
    /**
     * Holds all extras of the launching intent, including type.
     */
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
        // Runs before any login response can arrive, so type is set by the time startActivity
        // reads it.
        getIntentData();
        initLisenter();
    }

    public void initView() {
        initActionBarView("登录");
    }

    public void initLisenter() {
        login.setOnClickListener(this);
        loginRegisterBtn.setOnClickListener(this);
        loginFoundpwBtn.setOnClickListener(this);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                username=s.toString();
                // Each watcher updates only its own cached value and then re-checks both, so login
                // enables only once both fields have non-empty text.
                if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
                    login.setEnabled(false);
                } else {
                    login.setEnabled(true);
                }
            }
        });
        et_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password=s.toString();
                if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
                    login.setEnabled(false);
                } else {
                    login.setEnabled(true);
                }
            }
        });
    }

    private void getIntentData() {
        // A missing extra gives 0, so a successful login only finishes this screen without opening
        // another.
        type=getIntent().getIntExtra("type",0);
        bundle=getIntent().getExtras();
    }

    /**
     * Merges the caller's bundle into the intent, so the post-login screen can read keys such as
     * doctor for type 1 or doctorId for type 2.
     */
    public static void onShow(Activity activity,int type, Bundle bundle) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type",type);
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Puts no type extra, so getIntentData reads 0 and login just finishes.
     */
    public static void onShow(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 验证登录账号
     */
    private boolean check() {
        boolean valid = true;
        // Only the account format is checked locally; the password is sent exactly as typed.
        if (!StringUtils.isMobileNO(username)) {
            Toast.makeText(mContext, "请输入正确的登录账号", Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                if (check()) {
                    loginNet(username,password);
                }
                break;
            case R.id.login_register_btn:
                RegisterActivity.onShow(this);
                break;
            case R.id.login_foundpw_btn:
                ForgetPdActivity.onShow(this);
                break;
        }
    }

    /**
     * 登录
     */
    private void loginNet(final String username, final String password) {
        // Posts username and password as form parameters to the login URL. The returned Member
        // goes to AppContext.initLoginInfo before navigation, so the next screen already sees the
        // logged-in state. Errors only close the dialog.
        disPlayProgress("登录中...");
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_LOGIN_URL, null);
        HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                put("username", username);
                put("password", password);
            }
        };
        String params = MakeUrl.postParams(map);
        GsonRequest<Member> gsonObjRequest = new GsonRequest<>(Request.Method.POST, url, Member.class, null, params, new HttpResponse<Member>() {
            @Override
            public void myResponse(Member response) {
                dismissDialog();
                AppContext.getInstance().initLoginInfo(response);
                // Navigation runs before onFinish, while this activity can still start the next
                // one.
                startActivity();
                onFinish();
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

    /**
     * 登录成功后跳转
     */
    private void startActivity() {
        // Type 1 opens ChoiceDataActivity with the serializable doctor extra. Type 2 opens
        // EditConsultationActivity with doctorId, type 3 opens MipcaActivityCapture and type 4
        // opens MedicineListActivity. Any other value starts nothing.
        switch (type){
            case 1:
                Intent intent =new Intent(this,ChoiceDataActivity.class);
                // Reads from the launching intent's extras, so callers using type 1 must pass
                // doctor in the bundle they give to onShow.
                intent.putExtra("doctor",getIntent().getExtras().getSerializable("doctor"));
                startActivity(intent);
                break;
            case 2:
                Intent intent2 =new Intent(this,EditConsultationActivity.class);
                intent2.putExtra("doctorId",getIntent().getExtras().getString("doctorId"));
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 =new Intent(this,MipcaActivityCapture.class);
                startActivity(intent3);
                break;
            case 4:
                Intent intent4 =new Intent(this,MedicineListActivity.class);
                startActivity(intent4);
                break;
        }
    }
}
