/*
 * POST request that logs in with a username and password. It sends a form-encoded body built from
 * a fixed client header set. On the response it passes the headers to Cookies_Insta, which lets
 * later Req_Insta requests reuse the session cookie set by the login.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Req_Login_Insta  extends StringRequest {


    String password;
    Context ctx;
    String username;

    public Req_Login_Insta(Context ctx,String username, String password, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, Api_Insta.login_url, listener, errorListener);
        this.username = username;
        this.password= password;
        this.ctx = ctx;

    }

    @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers=new HashMap<>();
        headers.put("X-IG-Capabilities","3Q==");
        headers.put("User-Agent","Instagram 9.6.0 Android (23/6.0.1; 640dpi; 1440x2560; samsung; SM-G935F; hero2lte; samsungexynos8890; en_NZ)");
            return headers;
        }

        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params=new HashMap<>();
            params.put("ig_sig_key_version","4");
            params.put("signed_body","90165dff8b85c52320bd11e8fc0b93e17b2853d5d65e27f6b1dd5a2c678b7880.{\"password\":"+JSONObject.quote(password)+",\"adid\":\"ab1b2e04-ea48-4e07-b9dd-fcd6ab0632bf\",\"device_id\":\"android-"+ Utils_App.getDeviceId(ctx)+"\",\"login_attempt_count\":\"0\",\"guid\":\"0fe0e0dc-09ab-4e58-8f6a-fd25933eeec3\",\"phone_id\":\"66ab85c4-0359-4517-a0e1-1bcc25bb076f\",\"username\":"+JSONObject.quote(username)+"}");

            return params;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The session cookie from the login response is captured here; later requests depend on
        // it.
        Cookies_Insta.getInstance(ctx).checkSessionCookie(response.allHeaders);
    System.out.println("response-->"+response.data.toString());
            return super.parseNetworkResponse(response);
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded";
        }

    }
