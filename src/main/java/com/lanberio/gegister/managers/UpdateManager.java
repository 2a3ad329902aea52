package com.lanberio.gegister.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanberio.gegister.models.SysVersion;

/**
 * Compares the server's newest version with the installed one and offers a newer one in a
 * dialog, whose update button opens the download address.
 */
public class UpdateManager {

    private static UpdateManager instance;

    private UpdateManager() {
    }

    public static synchronized UpdateManager getUpdateManager() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * The automatic check: offers the update only when it is newer, and notes the time of the
     * check, so that it runs at most once a day.
     */
    public void checkAppUpdate(Activity activity, SysVersion sysVersion) {
        SharedPrefenceOperat.saveUpdateHintTime(activity, System.currentTimeMillis());
        hasNewVersion(activity, sysVersion);
    }

    /**
     * Offers the update when the server's version is newer than the installed one; returns
     * whether it is.
     */
    public boolean hasNewVersion(Activity activity, SysVersion sysVersion) {
        if (sysVersion == null
                || sysVersion.getVersionCode() <= BaseTools.getVersionCode(activity)) {
            return false;
        }
        showUpdateDialog(activity, sysVersion);
        return true;
    }

    private void showUpdateDialog(final Activity activity, final SysVersion sysVersion) {
        String title = "发现新版本";
        if (sysVersion.getVersionName() != null) {
            title = title + " " + sysVersion.getVersionName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(sysVersion.getContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(sysVersion.getDownloadUrl()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
