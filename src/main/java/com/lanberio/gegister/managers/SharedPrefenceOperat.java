package com.lanberio.gegister.managers;

import android.content.Context;

/**
 * Small values kept in SharedPreferences: the service phone and the time of the last update hint.
 */
public class SharedPrefenceOperat {

    /** Preferences file and key of the last update hint time (milliseconds). */
    private static final String UPDATE_FILE = "update";
    private static final String UPDATE_HINT_TIME = "hintTime";

    /**
     * The text stored under key in the preferences file fileKey, "" when nothing is stored.
     */
    public static String getTell(Context context, String fileKey, String key) {
        return context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveTell(Context context, String fileKey, String key, String value) {
        context.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    /**
     * When the update check last ran (System.currentTimeMillis()), 0 when never.
     */
    public static long getUpdateHintTime(Context context) {
        return context.getSharedPreferences(UPDATE_FILE, Context.MODE_PRIVATE)
                .getLong(UPDATE_HINT_TIME, 0);
    }

    public static void saveUpdateHintTime(Context context, long time) {
        context.getSharedPreferences(UPDATE_FILE, Context.MODE_PRIVATE).edit()
                .putLong(UPDATE_HINT_TIME, time).commit();
    }
}
