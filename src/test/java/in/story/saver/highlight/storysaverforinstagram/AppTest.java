/*
 * Base for the Robolectric tests. Before each test it calls InstagramApi.start() and points
 * App_Sp_Pref at the fresh application's preferences. It offers helpers to wait for replies, check
 * toasts and started activities, and fill in the login form. Volley answers on the main looper,
 * which only runs when idled, so every check that depends on a reply goes through waitFor.
 */
package in.story.saver.highlight.storysaverforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import in.story.saver.highlight.storysaverforinstagram.Other.App_Sp_Pref;
import in.story.saver.highlight.storysaverforinstagram.fragments.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.InstagramApi;

// Runs the app in Robolectric against the Instagram API stand-in, each test with new preferences.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        InstagramApi.start();
        // App_Sp_Pref keeps the first preferences that it is given; each test's application has its own
        java.lang.reflect.Field pref_shared = App_Sp_Pref.class.getDeclaredField("pref_shared");
        pref_shared.setAccessible(true);
        pref_shared.set(null, null);
        App_Sp_Pref.init(app);
    }

    // idles the main looper, where Volley answers, until done
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds and idles the looper each round; once time runs
        // out while done is still false, the assertion fails the test.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    Intent nextStarted(Class<?> activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it found; getNextStartedActivity takes each
        // start off Robolectric's queue, so each call sees the next one.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(activity.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void type(LoginActivity login, int field, String text) {
        ((TextView) login.findViewById(field)).setText(text);
    }

    /**
     * Returns right after the click; callers wait for the result themselves.
     */
    LoginActivity logIn(String username, String password) {
        // setup takes the activity through create, start and resume, so its views exist before
        // text is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }
}
