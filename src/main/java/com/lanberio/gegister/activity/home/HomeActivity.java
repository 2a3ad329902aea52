/*
 * Hosts the app's three main tab fragments and runs start-up checks against the server. onCreate
 * sets up a TabHost through TabManager, which shows and hides fragments in one container and
 * creates each fragment the first time its tab is chosen. It then fetches the support phone number
 * if none is stored, registers a message broadcast receiver, and retries a stored login once.
 * Version and login checks are also registered as callbacks with the base class. Incoming message
 * broadcasts and new Intents are forwarded to a single OnMsgLisenter, if one is set.
 */
package com.lanberio.gegister.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivity;
import com.lanberio.gegister.broadcast.MsgReceiver;
import com.lanberio.gegister.broadcast.RLBroadcastReceiver;
import com.lanberio.gegister.fragments.HealthFragment;
import com.lanberio.gegister.fragments.HomeFragment;
import com.lanberio.gegister.fragments.WeFragment;
import com.lanberio.gegister.lisenter.OnLoginCheckListener;
import com.lanberio.gegister.lisenter.OnVersionCheckListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.AppManager;
import com.lanberio.gegister.managers.BaseTools;
import com.lanberio.gegister.managers.SharedPrefenceOperat;
import com.lanberio.gegister.managers.UpdateManager;
import com.lanberio.gegister.models.Member;
import com.lanberio.gegister.models.SysVersion;
import com.lanberio.gegister.models.Tell;
import com.lanberio.gegister.models.we.Version;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;

import java.util.HashMap;

public class HomeActivity extends BaseActivity {

    TabHost mTabHost;
    TabManager mTabManager;
    private boolean checkLogin;// 检查登陆
    private MsgReceiver msgReceiver;

    public OnMsgLisenter onMsgLisenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost_home);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // 软键盘弹出时平移窗口
        AppManager.getAppManager().setTabs(this);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before any tab is added.
        mTabHost.setup();
        mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent,
                appContext);
        // The order of these three calls fixes each tab's icon, because addTab picks tabImgRes by
        // the number of tabs added so far.
        mTabManager.addTab(mTabHost.newTabSpec("homefragment"),
                HomeFragment.class, null);
        mTabManager.addTab(mTabHost.newTabSpec("healthfragment"),
                HealthFragment.class, null);
        mTabManager.addTab(mTabHost.newTabSpec("wefragment"),
                WeFragment.class, null);
        // After recreation the previously selected tab is restored from the "tab" key. A missing
        // key leaves the TabHost on its default tab.
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        initView();
        initLisenter();
        saveTell();
        // The receiver must be built before onRegisterReceiver registers it, otherwise a null
        // receiver would be registered.
        initMsgReceiver();
        onRegisterReceiver();
        checkLogin();
    }

    /**
     * Keeps a map from tag to TabInfo plus the last shown tab. Only the fragment of the selected
     * tab is visible, and the rest are hidden rather than removed, so they keep their state
     * between switches.
     */
    public static class TabManager implements TabHost.OnTabChangeListener {
        private final FragmentActivity mActivity;
        private final TabHost mTabHost;
        private final int mContainerId;
        private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
        TabInfo mLastTab;
        private TextView tabTV;// 标签文本
        private ImageView tabImageView;
        /** One slot per tab, indexed by insertion order, so at most three tabs fit. */
        private View[] tabView={null,null,null};
        private int[] tabImgRes={R.drawable.tab_home_selector,R.drawable.tab_health_selector,R.drawable.tab_we_selector};
        private boolean msgFgType = false;
        private AppContext mappContext;

        static final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;
            private Fragment fragment;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }

        /**
         * Gives TabHost an empty zero-size view for each tab, because the real content lives in
         * the fragments placed in mContainerId.
         */
        static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabManager(FragmentActivity activity, TabHost tabHost,
                          int containerId, AppContext appContext) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            mTabHost.setOnTabChangedListener(this);
            mappContext = appContext;
        }

        /**
         * A fragment left over from an earlier instance, found by tag, is hidden so that
         * onTabChanged alone decides what shows. The icon index is the map size minus one after
         * the put. For example, the third distinct tag gives 3 - 1 = 2, which is tab_we_selector.
         * A repeated tag leaves the size unchanged and overwrites an earlier slot. A fourth
         * distinct tag gives index 3 and throws ArrayIndexOutOfBoundsException.
         */
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(tag, clss, args);
            info.fragment = mActivity.getSupportFragmentManager().findFragmentByTag(
                    tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                FragmentTransaction ft = mActivity.getSupportFragmentManager()
                        .beginTransaction();
                ft.hide(info.fragment);
                ft.commitAllowingStateLoss();
            }
            mTabs.put(tag, info);
            int i=mTabs.size()-1;
            tabView[i] = LayoutInflater.from(mActivity).inflate(R.layout.view_tabhost_item,null);
            tabImageView = (ImageView) tabView[i].findViewById(R.id.tab_iv);
            tabImageView.setImageResource(tabImgRes[i]);
            tabSpec.setIndicator(tabView[i]);
            mTabHost.addTab(tabSpec);
        }

        @Override
        public void onTabChanged(String tabId) {
            TabInfo newTab = mTabs.get(tabId);
            if (mLastTab != newTab) {
                FragmentTransaction ft = mActivity.getSupportFragmentManager()
                        .beginTransaction();
                ft.setCustomAnimations(R.anim.push_alpha_in,
                        R.anim.push_alpha_out);
                if (mLastTab != null) {
                    if (mLastTab.fragment != null) {
                        // 前一个的fragment设为隐藏
                        ft.hide(mLastTab.fragment);
                    }
                }
                if (newTab != null) {
                    if (newTab.fragment == null) {
                        newTab.fragment = Fragment.instantiate(mActivity,
                                newTab.clss.getName(), newTab.args);
                        ft.add(mContainerId, newTab.fragment, newTab.tag);
                    } else {
                        ft.show(newTab.fragment);
                    }
                }
                mLastTab = newTab;
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved. executePendingTransactions then applies it at once, not on a
                // later pass.
                ft.commitAllowingStateLoss();
                mActivity.getSupportFragmentManager()
                .executePendingTransactions();
            }
        }
    }

    @Override
    public void initLisenter() {
        // These callbacks only run when the base class triggers them.
        setOnVersionCheckListener(new OnVersionCheckListener() {
            @Override
            public void onCheck() {
                getVersion();
            }
        });
        setOnLoginCheckListener(new OnLoginCheckListener() {
            @Override
            public void onCheck() {
                checkLogin();
            }
        });
    }

    /**
     * Asks for the version record with the X-Page-Fields header. Failures are ignored, so no
     * update prompt appears.
     */
    private void getVersion() {
        String url = MakeUrl.getUrl(Urls.GET_VERSION, null);
        GsonRequest<Version> gsonObjRequest = new GsonRequest<Version>(
                Request.Method.GET, url, Version.class,
                new HashMap<String, String>() {
                    {
                        put("X-Page-Fields", "true");
                    }
                }, null, new HttpResponse<Version>() {
            @Override
            public void myResponse(Version response) {
                if (response != null) {
                    // The regex "\\\\" matches one literal backslash, so every backslash is
                    // dropped before the text is parsed as JSON. For example, \"x\" becomes "x".
                    String des = response.getDescription().replaceAll("\\\\",
                            "");
                    SysVersion sysVersion = new Gson().fromJson(des,
                            SysVersion.class);
                    UpdateManager.getUpdateManager().checkAppUpdate(
                            HomeActivity.this, sysVersion);
                }
                // 检查更新
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {

            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue()
                .add(gsonObjRequest);
    }

    private void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter(RLBroadcastReceiver.ACTION_MESSAGE);
        // Registered on mContext and unregistered from the same context in onDestroy, and the two
        // must stay paired.
        mContext.registerReceiver(msgReceiver, intentFilter);
    }

    /**
     * 消息广播接收器
     */
    private void initMsgReceiver() {
        // The type argument is ignored, and every matching broadcast asks the listener to refresh.
        msgReceiver = new MsgReceiver() {
            @Override
            public void onReceive(Intent intent, int type) {
                if (onMsgLisenter!=null) {
                    onMsgLisenter.onfrsh();
                }
            }

        };
    }

    /**
     * 判断是否存储Tell
     */
    private void saveTell() {
        // The same "token"/"tell" keys are written by getTellNet. Once a value is saved, later
        // launches skip the request, and a failed request is retried on the next launch.
        String tell = SharedPrefenceOperat.getTell(mContext, "token", "tell");
        if (tell.isEmpty()) {
            getTellNet();
        }
    }

    private void checkLogin() {
        // The flag allows at most one login request per activity instance, including calls from
        // the login-check callback. It is set before the request, so a failed attempt is not
        // retried here. No request is sent without a network connection or a stored member.
        if (!checkLogin && BaseTools.isNetworkConnected(mContext)) {
            Member member = AppContext.getInstance().getLoginUserInfo();
            if (member != null) {
                checkLogin = true;
                checkLoginNet(member.getUsername(), member.getPassword());
            }
        }
    }

    /**
     * start Activity
     */
    public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // With both flags, an existing HomeActivity in the task has the activities above it
        // cleared and receives onNewIntent instead of being created again.
        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 负责从网络获取客服电话号
     */
    public void getTellNet() {
        String url = MakeUrl.getUrl(Urls.GET_TELL_PHONE, null);
        GsonRequest<Tell> gsonObjRequest = new GsonRequest<Tell>(
                Request.Method.GET, url, Tell.class, null, new HttpResponse<Tell>() {
            @Override
            public void myResponse(Tell response) {
                if (response != null) {
                    SharedPrefenceOperat.saveTell(mContext,
                            "token",
                            "tell",
                            response.getDescription());
                }
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {

            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue()
                .add(gsonObjRequest);
    }

    /**
     * 验证是否登录
     */
    private void checkLoginNet(final String username, final String password) {
        // The stored credentials are posted as form parameters. Success stores the returned
        // member, and any error logs the user out.
        String url = MakeUrl.getUrl(Urls.GET_MEMBERS_LOGIN_URL, null);
        GsonRequest<Member> gsonObjRequest = new GsonRequest<Member>(
                Request.Method.POST,
                url,
                Member.class,
                null,
                MakeUrl.postParams(new HashMap<String, Object>() {
                    {
                        put("username", username);
                        put("password", password);
                    }
                }), new HttpResponse<Member>() {
            @Override
            public void myResponse(Member response) {
                AppContext.getInstance().initLoginInfo(response);
            }
        }, new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError error) {
                AppContext.getInstance().logutUser();
            }
        });
        gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
        gsonObjRequest.setTag(this.getClass().getSimpleName());
        VolleyTool.getInstance(mContext).getmRequestQueue()
                .add(gsonObjRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(msgReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this Intent rather than the one that first
        // started the activity.
        setIntent(intent);
        if (onMsgLisenter!=null) {
            onMsgLisenter.onfrsh();
        }
    }

    /**
     * Only one listener is held. A new one replaces the old, and null stops refresh calls.
     */
    public void setOnMsgLisenter(OnMsgLisenter onMsgLisenter){
        this.onMsgLisenter=onMsgLisenter;
    }

    public interface OnMsgLisenter{
        void onfrsh();
    }
}
