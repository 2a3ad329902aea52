package com.lanberio.gegister.activity;

import android.os.Bundle;

import com.lanberio.gegister.managers.AppManager;

/**
 * Base of the screens that AppManager tracks: each is put on its stack when created and taken
 * off when destroyed, so that finishActivity/finishAllActivity can close it.
 */
public abstract class BaseActivityManager extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
