package com.lanberio.gegister.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one request queue, made on the application context.
 */
public class VolleyTool {

    private static VolleyTool instance;

    private final Context appContext;
    private final RequestQueue mRequestQueue;

    private VolleyTool(Context appContext) {
        this.appContext = appContext;
        mRequestQueue = Volley.newRequestQueue(appContext);
    }

    /**
     * The queue belongs to the Application: should a new one be created in the same process
     * (as the test host does), the old queue is stopped and a new one is made.
     */
    public static synchronized VolleyTool getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.mRequestQueue.stop();
            }
            instance = new VolleyTool(app);
        }
        return instance;
    }

    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }
}
