package com.lanberio.gegister.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A request whose reply is handed over as text, always read as UTF-8. The body, if any, is sent
 * as UTF-8 JSON text.
 */
public class StringRequest extends Request<String> {

    private static final String CHARSET = "utf-8";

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
        return "application/json; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new String(response.data, CHARSET),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.myResponse(response);
    }
}
