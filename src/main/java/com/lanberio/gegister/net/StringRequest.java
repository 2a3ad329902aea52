/*
 * Sends an optional text body as JSON and passes the raw reply, decoded as UTF-8 text and not
 * parsed by Gson, to the listener.
 */
package com.lanberio.gegister.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A request whose reply is handed over as text, always read as UTF-8. The body, if any, is sent
 * as UTF-8 JSON text.
 */
public class StringRequest extends Request<String> {

    private final String body;
    private final HttpResponse<String> listener;

    public StringRequest(int method, String url, String body, HttpResponse<String> listener,
                         HttpErrorResponse errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return GsonRequest.JSON_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body makes Volley send no body, as for a GET.
        return body == null ? null : body.getBytes(GsonRequest.UTF8);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The reply is decoded as UTF-8 whatever charset the server's headers name. The headers
        // only feed the cache entry, which is never stored here because caching is off.
        return Response.success(new String(response.data, GsonRequest.UTF8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.myResponse(response);
    }
}
