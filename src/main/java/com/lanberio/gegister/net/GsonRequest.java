package com.lanberio.gegister.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * A request whose JSON reply is parsed with Gson into T. The type is a Class or a TypeToken's
 * Type; the body (usually JSON) and the headers are sent as given. An empty reply gives null.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String CHARSET = "utf-8";

    private final Gson gson = new Gson();
    private final Type type;
    private final Map<String, String> headers;
    private final String body;
    private final HttpResponse<T> listener;

    public GsonRequest(int method, String url, Type type, Map<String, String> headers,
                       String body, HttpResponse<T> listener, HttpErrorResponse errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.headers = headers;
        this.body = body;
        this.listener = listener;
        // Every screen wants the server's current state, never a cached reply.
        setShouldCache(false);
    }

    public GsonRequest(int method, String url, Type type, String body,
                       HttpResponse<T> listener, HttpErrorResponse errorListener) {
        this(method, url, type, null, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers == null) {
            return Collections.emptyMap();
        }
        return headers;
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
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, CHARSET);
            T result = gson.fromJson(json, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.myResponse(response);
    }
}
