package com.lanberio.gegister.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback of the app's requests: Volley's error listener under the name the screens use.
 */
public abstract class HttpErrorResponse implements Response.ErrorListener {

    public abstract void myErrorResponse(VolleyError error);

    @Override
    public void onErrorResponse(VolleyError error) {
        myErrorResponse(error);
    }
}
