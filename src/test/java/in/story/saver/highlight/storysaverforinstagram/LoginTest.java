package in.story.saver.highlight.storysaverforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.volley.Header;

import in.story.saver.highlight.storysaverforinstagram.Other.App_Sp_Pref;
import in.story.saver.highlight.storysaverforinstagram.Other.Cookies_Insta;
import in.story.saver.highlight.storysaverforinstagram.fragments.HomeActivity;
import in.story.saver.highlight.storysaverforinstagram.fragments.LoginActivity;
import in.story.saver.highlight.storysaverforinstagram.models.User_Login_Model;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginTest extends AppTest {

    @Test
    public void logInStoresSessionAndUserThenOpensHome() throws Exception {
        LoginActivity login = logIn("alice", "alice-pass");
        nextStarted(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("101", App_Sp_Pref.read(App_Sp_Pref.DS_USER_ID, ""));
        assertEquals(32, App_Sp_Pref.read(App_Sp_Pref.SESSION_ID, "").length());
        assertEquals("alice", App_Sp_Pref.read(App_Sp_Pref.USERNAME, ""));
        // Only the end is checked because the server's base carries a port picked at start; the
        // picture address is base, media/, pk, .png.
        assertTrue(App_Sp_Pref.read(App_Sp_Pref.USER_DP, "").endsWith("/media/101.png"));
        assertTrue(App_Sp_Pref.read(App_Sp_Pref.IS_LOGGED_IN, false));
        assertEquals("101", User_Login_Model.user_id);
    }

    @Test
    public void twoFactorLoginAsksForTheCode() throws Exception {
        LoginActivity login = logIn("bob", "bob-pass");
        View code = login.findViewById(R.id.security_code);
        waitFor(() -> code.getVisibility() == View.VISIBLE);
        type(login, R.id.security_code, "111111");
        login.findViewById(R.id.login).performClick();
        waitForToast("Please check the security code we sent you and try again.");
        type(login, R.id.security_code, "424242");
        login.findViewById(R.id.login).performClick();
        nextStarted(HomeActivity.class);
        assertEquals("102", App_Sp_Pref.read(App_Sp_Pref.USER_ID, ""));
    }

    @Test
    public void emptyFieldSendsNothingAndWrongPasswordStays() throws Exception {
        LoginActivity login = logIn("alice", "");
        // Read without waiting: the fill-in message comes at once, and the hidden progress bar
        // shows no request went out.
        assertEquals(login.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
        login = logIn("alice", "wrong");
        waitForToast("The password you entered is incorrect. Please try again.");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sessionCookiesAreReadFromSetCookieHeadersAndSent() {
        Cookies_Insta cookies = Cookies_Insta.getInstance(app);
        Map<String, String> headers = new HashMap<>();
        cookies.addSessionCookie(headers);
        assertTrue(headers.isEmpty());
        // The Content-Type header and the Path attributes check that only Set-Cookie headers and
        // their name=value parts are kept.
        cookies.checkSessionCookie(List.of(new Header("Set-Cookie", "ds_user_id=7; Path=/"),
                new Header("Content-Type", "text/html"), new Header("Set-Cookie", "ds_user=eve; Path=/"),
                new Header("Set-Cookie", "sessionid=s1; Path=/"), new Header("Set-Cookie", "csrftoken=c1; Path=/")));
        cookies.addSessionCookie(headers);
        // Pairs keep their arrival order, each followed by a semicolon and space, the last one
        // included.
        assertEquals("ds_user_id=7; ds_user=eve; sessionid=s1; csrftoken=c1; ", headers.get("Cookie"));
    }
}
