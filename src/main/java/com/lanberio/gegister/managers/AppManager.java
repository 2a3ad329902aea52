package com.lanberio.gegister.managers;

import android.app.Activity;

import com.lanberio.gegister.activity.home.HomeActivity;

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

    /** HomeActivity names itself; as it is no BaseActivityManager, it is never on the stack. */
    public void setTabs(HomeActivity home) {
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
     * Finishes every open screen on the stack (so not the tab screen).
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
