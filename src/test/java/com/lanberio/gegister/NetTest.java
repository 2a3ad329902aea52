/*
 * Exercises the networking layer against the test server. MakeUrl builds URLs and JSON bodies, and
 * requests of GsonRequest, StringRequest and NormalPostRequest go on the VolleyTool queue through
 * send. The listeners made by ok and failed store each outcome in answer and error for the
 * assertions. The tests cover a search query and its parsed page, a posted body reaching the
 * server's store, refusals carrying their HTTP status, and replies or uploads that end in a parse
 * or auth failure.
 */
package com.lanberio.gegister;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanberio.gegister.models.Member;
import com.lanberio.gegister.models.register.Doctor;
import com.lanberio.gegister.models.register.DoctorInfor;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.NormalPostRequest;
import com.lanberio.gegister.net.StringRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetTest extends AppTest {

    /**
     * These fields hold the outcome of the latest request and carry over between sends in a test
     * unless cleared, which is why one test nulls them before each new request.
     */
    private Object answer;
    private VolleyError error;

    @Test
    public void makeUrlSendsTheQueryAsCallersBuildIt() throws Exception {
        HashMap<String, Object> query = new HashMap<>();
        // A null map and an empty map both give the bare path with no query appended.
        assertEquals(Urls.API_URL + "doctors", MakeUrl.getUrl(Urls.GET_DOCTOR_URL, null));
        assertEquals(Urls.API_URL + "doctors", MakeUrl.getUrl(Urls.GET_DOCTOR_URL, query));
        query.put("page", 1);
        query.put("per_page", 10);
        query.put("LIKES_scope", "1");
        // The caller encodes the value here; the assertion below expects its UTF-8 percent form,
        // %E5%BC%A0, unchanged in the URL.
        query.put("LIKES_text", URLEncoder.encode("张", "utf-8"));
        String url = MakeUrl.getUrl(Urls.GET_DOCTOR_URL, query);
        assertTrue(url, url.startsWith(Urls.API_URL + "doctors?") && url.contains("LIKES_text=%E5%BC%A0"));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Page-Fields", "true");
        headers.put("X-Lucene-Enabled", "true");
        send(new GsonRequest<DoctorInfor>(Request.Method.GET, url, DoctorInfor.class, headers, null, this.<DoctorInfor>ok(), failed()));
        DoctorInfor found = (DoctorInfor) answer;
        assertEquals(1, found.getCount());
        assertEquals("张仲和", found.getItems().get(0).getName());
    }

    @Test
    public void postParamsSendsAJsonBodyOfTheCallersStrings() {
        HashMap<String, String> body = new HashMap<>();
        body.put("content", "希望能多些夜间门诊");
        body.put("phone", "13800000000");
        // A null value is expected to be left out of the JSON entirely, and the phone must stay a
        // JSON string rather than become a number.
        body.put("comeFrom", null);
        String json = MakeUrl.postParams(body);
        JsonObject parsed = JsonParser.parseString(json).getAsJsonObject();
        assertTrue(parsed.get("phone").getAsJsonPrimitive().isString());
        assertFalse(parsed.has("comeFrom"));
        send(new GsonRequest<JsonObject>(Request.Method.POST, MakeUrl.getUrl(Urls.POST_FEED_BACK, null), JsonObject.class, json,
                this.<JsonObject>ok(), failed()));
        // Reading the server's own store confirms the body arrived, not just that the call
        // returned.
        JsonObject saved = server.store().all("feedbacks").get(0);
        assertEquals("希望能多些夜间门诊", saved.get("content").getAsString());
        assertEquals("13800000000", saved.get("phone").getAsString());
    }

    @Test
    public void aServerRefusalReachesTheErrorListener() {
        HashMap<String, String> login = new HashMap<>();
        login.put("username", USERNAME);
        login.put("password", "wrong");
        send(new GsonRequest<Member>(Request.Method.POST, MakeUrl.getUrl(Urls.GET_MEMBERS_LOGIN_URL, null), Member.class,
                MakeUrl.postParams(login), this.<Member>ok(), failed()));
        assertNull(answer);
        // Volley delivers non-2xx replies to the error listener, with the status code on
        // networkResponse.
        assertEquals(401, error.networkResponse.statusCode);

        send(new StringRequest(Request.Method.DELETE, MakeUrl.getUrl(Urls.GET_MEMBERS_URL + "1/patients/del/999", null), null,
                this.<String>ok(), failed()));
        assertNull(answer);
        assertEquals(404, error.networkResponse.statusCode);
        // The 404 reply's body is kept as raw bytes on the error.
        assertTrue(new String(error.networkResponse.data).contains("message"));
    }

    @Test
    public void aReplyThatIsNotTheExpectedJsonIsAnError() {
        String page = MakeUrl.getUrl(Urls.GET_ARTICLES_CONTENT_URL + "1/content", null);
        send(new StringRequest(Request.Method.GET, page, null, this.<String>ok(), failed()));
        // The article content is HTML, so a StringRequest hands it over whole.
        assertTrue((String) answer, ((String) answer).contains("<h3>春季养肝：中医教你这样做</h3>"));

        answer = null;
        // Read as a Doctor, the same HTML fails Gson parsing, which Volley delivers as a
        // ParseError.
        send(new GsonRequest<Doctor>(Request.Method.GET, page, Doctor.class, null, this.<Doctor>ok(), failed()));
        assertNull(answer);
        assertTrue(error instanceof ParseError);

        error = null;
        // The patients reply does not parse as a Member, so it also ends in a ParseError.
        send(new GsonRequest<Member>(Request.Method.GET, MakeUrl.getUrl(Urls.GET_MEMBERS_URL + "1/patients", null), Member.class,
                null, this.<Member>ok(), failed()));
        assertNull(answer);
        assertTrue(error instanceof ParseError);

        error = null;
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg");
        // The file was never created, so the upload ends in an AuthFailureError and the server's
        // files collection stays empty.
        send(new NormalPostRequest<JsonObject>(MakeUrl.getUrl(Urls.GET_FILES_URL, null), JsonObject.class, "attach", gone,
                new HashMap<String, String>(), this.<JsonObject>ok(), failed()));
        assertNull(answer);
        assertTrue(error instanceof AuthFailureError);
        assertTrue(server.store().all("files").isEmpty());
    }

    private void send(Request<?> request) {
        VolleyTool.getInstance(RuntimeEnvironment.getApplication()).getmRequestQueue().add(request);
        // add only queues the request; waitForNet lets it complete and its listener run before the
        // caller asserts.
        waitForNet();
    }

    private <T> HttpResponse<T> ok() {
        return new HttpResponse<T>() {
            @Override
            public void myResponse(T response) {
                answer = response;
            }
        };
    }

    private HttpErrorResponse failed() {
        return new HttpErrorResponse() {
            @Override
            public void myErrorResponse(VolleyError e) {
                error = e;
            }
        };
    }
}
