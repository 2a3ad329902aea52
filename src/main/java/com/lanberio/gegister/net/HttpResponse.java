package com.lanberio.gegister.net;

import com.android.volley.Response;

/**
 * Success callback of the app's requests: Volley's listener under the name the screens use.
 */
public abstract class HttpResponse<T> implements Response.Listener<T> {

    public abstract void myResponse(T response);

    @Override
    public void onResponse(T response) {
        myResponse(response);
    }
}
