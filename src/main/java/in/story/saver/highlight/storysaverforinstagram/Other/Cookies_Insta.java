/*
 * Carries the login session between requests. checkSessionCookie takes four cookie values from a
 * response's Set-Cookie headers and stores them through App_Sp_Pref; addSessionCookie writes them
 * back into the Cookie header of a later request. Both work through the one instance from
 * getInstance, whose constructor calls App_Sp_Pref.init, so the preferences are ready before
 * either method touches them. A login reply must pass through checkSessionCookie before any
 * request that needs the session.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;

import com.android.volley.Header;

import java.util.List;
import java.util.Map;

public class Cookies_Insta {

    /**
     * Each key ends in '=' so that splitting on it leaves the cookie's value at the start of the
     * next piece.
     */
    private static final String user_id_key = "ds_user_id=";
    private static final String key_user = "ds_user=";
    private static final String sessionid_key = "sessionid=";
    private static final String csrftoken_key = "csrftoken=";
    private static final String set_cookie_key = "Set-Cookie";
    private static final String cookie_key = "Cookie";


    private static Cookies_Insta instance;

    /**
     * Public and sets instance to itself, so calling it directly replaces the object that
     * getInstance returns.
     */
    public Cookies_Insta(Context context) {
        instance=this;
        this.context=context;
        App_Sp_Pref.init( context );
    }
    Context context;

    public static Cookies_Insta getInstance(Context ctx) {
        synchronized (Cookies_Insta.class) {
            if (instance == null) {
                instance = new Cookies_Insta(ctx);
            }
            return instance;
        }
    }

    /**
     * Joins all Set-Cookie values with nothing between them, then splits out each key; from
     * "ds_user_id=5; Path=/" the piece after the key is "5; Path=/" and the part before "; " is
     * "5". If any of the four keys is missing, splits[1] throws, the stack trace is printed and
     * nothing is written, so the four values are stored all together or not at all.
     */
    public final void checkSessionCookie(List<Header> headers) {
        try {
            StringBuilder headerValue = new StringBuilder();
            for (Header header : headers) {
                if (header.getName().equals(set_cookie_key)) {
                    headerValue.append(header.getValue());
                }
            }
            String[] splits = headerValue.toString().split(user_id_key);
            String user_id = splits[1].split("; ")[0];
            splits = headerValue.toString().split(key_user);
            String dsUser = splits[1].split("; ")[0];
            splits = headerValue.toString().split(sessionid_key);
            String session_id = splits[1].split("; ")[0];
            splits = headerValue.toString().split(csrftoken_key);
            String csrftoken = splits[1].split("; ")[0];


            App_Sp_Pref.write( App_Sp_Pref.DS_USER, dsUser);
            App_Sp_Pref.write(App_Sp_Pref.DS_USER_ID, user_id);
            App_Sp_Pref.write(App_Sp_Pref.SESSION_ID, session_id);
            App_Sp_Pref.write(App_Sp_Pref.CSRFTOKEN, csrftoken);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the header only when all four stored values are non-empty; otherwise headers is left
     * unchanged. The stored cookies come first and any Cookie value already in headers is appended
     * after them.
     */
    public final void addSessionCookie(Map<String, String> headers) {

        String user_id = App_Sp_Pref.read(App_Sp_Pref.DS_USER_ID, "");
        String dsuser = App_Sp_Pref.read(App_Sp_Pref.DS_USER, "");
        String sessionid = App_Sp_Pref.read(App_Sp_Pref.SESSION_ID, "");
        String csrf_t = App_Sp_Pref.read(App_Sp_Pref.CSRFTOKEN, "");
        if(user_id.length()>0 && dsuser.length()>0 &&sessionid.length()>0&&csrf_t.length()>0)
        {
            StringBuilder cookieValue = new StringBuilder();
            cookieValue.append(user_id_key).append(user_id).append("; ");
            cookieValue.append(key_user).append(dsuser).append("; ");
            cookieValue.append(sessionid_key).append(sessionid).append("; ");
            cookieValue.append(csrftoken_key).append(csrf_t).append("; ");
            if (headers.containsKey(cookie_key)) {
                cookieValue.append("; ").append(headers.get(cookie_key));
            }
            headers.put(cookie_key, cookieValue.toString());

        }
    }

}
