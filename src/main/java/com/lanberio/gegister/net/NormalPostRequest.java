/*
 * Builds a multipart/form-data POST body that holds the text fields and then one file, and passes
 * the server's reply to GsonRequest.parse, whose result reaches the listener. The boundary is
 * fixed once for each request, so the Content-Type header from getBodyContentType and the
 * separators written by getBody always match.
 */
package com.lanberio.gegister.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart/form-data POST of one file (under the given part name) with text form fields. The
 * JSON reply is parsed with Gson into T.
 */
public class NormalPostRequest<T> extends Request<T> {

    private static final String LINE_END = "\r\n";

    private final String boundary = "----GegisterBoundary" + System.currentTimeMillis();
    private final Class<T> clazz;
    private final String fileField;
    private final File file;
    private final HashMap<String, String> params;
    private final HttpResponse<T> listener;

    public NormalPostRequest(String url, Class<T> clazz, String fileField, File file,
                             HashMap<String, String> params, HttpResponse<T> listener,
                             HttpErrorResponse errorListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.fileField = fileField;
        this.file = file;
        this.params = params;
        this.listener = listener;
        // Each upload is sent anew and is never answered from Volley's cache.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Each field becomes one part: a separator line, a Content-Disposition line with the
            // field's name, a blank line, then the value. For example, {name: Li} gives
            // "--<boundary>", "Content-Disposition: form-data; name="name"", "" and "Li", each
            // ended by CRLF. The map's own iteration order sets the order of the parts.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    write(out, "--" + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
                            + LINE_END);
                    write(out, LINE_END);
                    write(out, entry.getValue() + LINE_END);
                }
            }
            write(out, "--" + boundary + LINE_END);
            write(out, "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                    + file.getName() + "\"" + LINE_END);
            write(out, "Content-Type: application/octet-stream" + LINE_END);
            write(out, LINE_END);
            // The whole file is copied into memory in 8 KB chunks until read returns -1, and the
            // finally block closes the stream even when a read fails.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The CRLF ends the file's content, and the boundary followed by "--" closes the whole
            // body.
            write(out, LINE_END);
            write(out, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // An unreadable file fails the request like any other error.
            throw new AuthFailureError("cannot read " + file, e);
        }
        return out.toByteArray();
    }

    /**
     * Every header and separator is encoded with GsonRequest.UTF8, so non-ASCII field names and
     * values go out as UTF-8 bytes.
     */
    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(GsonRequest.UTF8));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return GsonRequest.parse(response, clazz);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.myResponse(response);
    }
}
