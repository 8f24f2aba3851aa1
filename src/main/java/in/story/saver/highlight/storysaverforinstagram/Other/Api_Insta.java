/*
 * Builds every endpoint URL as base plus a path and keeps one Volley request queue in RestClient
 * for the whole app. A caller gets the single RestClient from getInstance and passes requests to
 * addToRequestQueue. The queue is made on first use from the context saved by the first
 * getInstance call.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Api_Insta {

    // the system property instagram.api puts another base in place of Instagram's, as for the stand-in
    static final String base=System.getProperty("instagram.api","https://i.instagram.com/api/v1/");

    /**
     * These URLs are plain static fields, not final, so a test can point one elsewhere and then
     * put it back, as HomeTest does with story.
     */
    public static String login_url=base+"accounts/login/";
    public static  String two_factor_login_url=base+"accounts/two_factor_login/";
    public static String story=base+"feed/reels_tray/";
    public static String search=base+"users/search?query=";
    public static String details_user=base+"users/";
    public  static String fb_login_url=base+"fb/facebook_signup/";
    public static String fb_login_site="http://m.facebook.com/v2.8/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID&e2e=%7B%22init%22%3A1531449214135%7D&sdk=android-4.18.0&scope=public_profile%2Cemail&state=%7B%220_auth_logger_id%22%3A%224dcfddb3-f9e6-4022-982a-6f5b9c2a8430%22%2C%223_method%22%3A%22web_view%22%7D&default_audience=friends&redirect_uri=fbconnect%3A%2F%2Fsuccess&auth_type=rerequest&display=touch&response_type=token%2Csigned_request&return_scopes=true";

public static  String story_details=base+"feed/reels_media/";
/**
 * For u_id "42" this returns base + "highlights/42/highlights_tray/"; u_id is inserted as given,
 * without encoding.
 */
public static String getHighlights(String u_id)
{
    return base+"highlights/"+u_id+"/highlights_tray/";
}






    public static class RestClient {
        /**
         * The one instance; its context sits in the static ctx, so later getInstance calls with
         * other contexts change nothing.
         */
        private static RestClient instance;
        // runs before the constructor body, so the queue may still be created lazily later
        private RequestQueue req_queue = getRequestQueue();
        private static Context ctx;
        private RestClient(Context context) {
            ctx = context;
        }
        /**
         * Synchronized so that two threads calling at once cannot each build an instance.
         */
        public static synchronized RestClient getInstance(Context context) {
            if (instance == null) {
                instance = new RestClient(context);
            }
            return instance;
        }

        /**
         * Builds the queue only while req_queue is null; if building throws, the exception is
         * dropped, null is returned, and the next call tries again.
         */
        public RequestQueue getRequestQueue() {
            if (req_queue == null) {
                try {
                    req_queue = Volley.newRequestQueue(ctx);

                } catch (Exception e) {

                }


            }
            return req_queue;
        }

        /**
         * Every request in the app passes through here, so all of them share one queue and its
         * worker threads.
         */
        public <T> void addToRequestQueue(Request<T> req) {
            getRequestQueue().add(req);
        }
        }

}
