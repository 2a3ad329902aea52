package com.lanberio.gegister.managers;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lanberio.gegister.activity.login.LoginActivity;
import com.lanberio.gegister.models.Member;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application. It keeps the logged-in member (also stored, so a restart keeps the login) and
 * sets up the image loader.
 */
public class AppContext extends Application {

    /** Preferences file and key of the stored member (JSON). */
    private static final String LOGIN_FILE = "login";
    private static final String LOGIN_MEMBER = "member";

    private static AppContext instance;

    /** The logged-in member's id, 0 when nobody is logged in. */
    public static int loginId;

    private Member loginUser;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.reset();
        initImageLoader();
        restoreLoginInfo();
    }

    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A second Application in the same process (the test host makes one per test) starts
        // the loader again on its own context.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(defaultOptions)
                .build());
    }

    private SharedPreferences loginPreferences() {
        return getSharedPreferences(LOGIN_FILE, MODE_PRIVATE);
    }

    private void restoreLoginInfo() {
        String json = loginPreferences().getString(LOGIN_MEMBER, null);
        loginUser = json == null ? null : new Gson().fromJson(json, Member.class);
        loginId = loginUser == null ? 0 : loginUser.getId();
    }

    /**
     * The logged-in member, or null when nobody is logged in.
     */
    public Member getLoginUserInfo() {
        return loginUser;
    }

    /**
     * Logs the member in: keeps it and its id, and stores it for the next start.
     */
    public void initLoginInfo(Member member) {
        if (member == null) {
            logutUser();
            return;
        }
        loginUser = member;
        loginId = member.getId();
        loginPreferences().edit().putString(LOGIN_MEMBER, new Gson().toJson(member)).commit();
    }

    public void logutUser() {
        loginUser = null;
        loginId = 0;
        loginPreferences().edit().remove(LOGIN_MEMBER).commit();
    }

    public boolean checkLoginStatus() {
        return loginUser != null;
    }

    /**
     * True when someone is logged in. Otherwise it opens the login screen, which after the login
     * goes on to the screen that type names (with the bundle's extras), and returns false.
     */
    public boolean checkLoginStatus(Activity activity, int type, Bundle bundle) {
        if (checkLoginStatus()) {
            return true;
        }
        LoginActivity.onShow(activity, type, bundle);
        return false;
    }
}
