package com.lanberio.gegister.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * A request whose JSON reply is parsed with Gson into T. The type is a Class or a TypeToken's
 * Type; the body (usually JSON) and the headers are sent as given. An empty reply gives null.
 */
public class GsonRequest<T> extends Request<T> {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    private static final Gson GSON = new Gson();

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
        return headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    @Override
    public String getBodyContentType() {
        return JSON_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body == null ? null : body.getBytes(UTF8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parse(response, type);
    }

    /** The reply's JSON parsed into type; NormalPostRequest reads its reply the same way. */
    static <T> Response<T> parse(NetworkResponse response, Type type) {
        try {
            T result = GSON.fromJson(new String(response.data, UTF8), type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.myResponse(response);
    }
}
