/*
 * GET request whose body is returned as a string. It attaches the stored session cookie to each
 * outgoing request and checks the response headers for a new one. Both steps go through the
 * Cookies_Insta instance for the request's context, so this request and the login request work on
 * the same cookie state.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Req_Insta extends StringRequest {


Context ctxs;
    public Req_Insta(Context context,String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.ctxs=context;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Response headers are handed over before parsing, so any session cookie in them is
        // available to later requests.
        Cookies_Insta.getInstance(ctxs).checkSessionCookie(response.allHeaders);
        System.out.println("Server Response-->"+new String(response.data));
        return super.parseNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's default headers can be an immutable empty map, so it is swapped for a HashMap
        // before anything is added.
        Map<String,String> headers = super.getHeaders();
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }
        // The session cookie is added before the fixed client headers, so every GET carries the
        // logged-in session.
        Cookies_Insta.getInstance(ctxs).addSessionCookie(headers);
        headers.put("X-IG-Capabilities","3Q==");
        headers.put("User-Agent","Instagram 9.6.0 Android (23/6.0.1; 640dpi; 1440x2560; samsung; SM-G935F; hero2lte; samsungexynos8890; en_NZ)");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

}
