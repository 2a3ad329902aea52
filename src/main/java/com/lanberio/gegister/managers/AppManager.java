package com.lanberio.gegister.managers;

import android.app.Activity;

import com.lanberio.gegister.activity.home.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of open screens (every BaseActivityManager adds itself when created and
 * removes itself when destroyed), so that a flow can close its screens at its end. The tab
 * screen, HomeActivity, is not on the stack and stays open.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();
    private WeakReference<HomeActivity> tabs;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** A new Application starts with no open screens. */
    static synchronized void reset() {
        instance = null;
    }

    /** The tab screen, which finishAllActivity leaves open. */
    public void setTabs(HomeActivity home) {
        tabs = new WeakReference<HomeActivity>(home);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the open screens of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen but the tab screen.
     */
    public void finishAllActivity() {
        HomeActivity home = tabs == null ? null : tabs.get();
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != home) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
