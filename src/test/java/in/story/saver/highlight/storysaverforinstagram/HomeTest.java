/*
 * Drives HomeActivity end to end against the API at the base from InstagramApi, logged in as alice
 * through the real login screen. Each test waits for the list's labels with waitForRows, taps rows
 * by position, then checks the header, toasts, download requests, preferences or the network line.
 * openBob brings the screen to bob's two stories and his highlights Dogs and Food, which several
 * tests start from.
 */
package in.story.saver.highlight.storysaverforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.story.saver.highlight.storysaverforinstagram.Other.Api_Insta;
import in.story.saver.highlight.storysaverforinstagram.Other.App_Sp_Pref;
import in.story.saver.highlight.storysaverforinstagram.Other.CircleImageView;
import in.story.saver.highlight.storysaverforinstagram.Other.Receiver_Network_Change;
import in.story.saver.highlight.storysaverforinstagram.fragments.HomeActivity;
import in.story.saver.highlight.storysaverforinstagram.fragments.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.InstagramApi;

public class HomeTest extends AppTest {

    ActivityController<HomeActivity> controller;
    HomeActivity home;
    ListView list;

    void open() throws Exception {
        logIn("alice", "alice-pass");
        // Built from the intent the login screen started, so the home screen runs just as it would
        // after a real login.
        controller = Robolectric.buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup();
        home = controller.get();
        list = home.findViewById(R.id.list);
    }

    void waitForRows(String... rows) throws InterruptedException {
        waitFor(() -> {
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++)
                shown.add(list.getItemAtPosition(i));
            // Compares the labels in order, so it also checks that stories come before highlights.
            return shown.equals(List.of(rows));
        });
    }

    void tap(int row) {
        // A null view is fine because HomeActivity's listener uses only the position.
        list.performItemClick(null, row, 0);
    }

    String name() {
        return ((TextView) home.findViewById(R.id.user_name)).getText().toString();
    }

    // logs alice in and opens bob from her tray
    void openBob() throws Exception {
        open();
        waitForRows("bob");
        tap(0);
        waitForRows("Story 1", "Story 2", "Dogs", "Food");
    }

    @Test
    public void trayListsFollowedUsersWithStoriesUnderTheHeader() throws Exception {
        open();
        waitForRows("bob");
        assertEquals("alice", name());
        // The picture comes from a separate image request, so it needs its own wait.
        waitFor(() -> ((ImageView) home.findViewById(R.id.user_dp)).getDrawable() != null);
    }

    @Test
    public void userShowsInHeaderWithStoriesAndHighlights() throws Exception {
        openBob();
        // The header changes only when bob's info reply arrives, which can be after the rows
        // appear.
        waitFor(() -> name().equals("bob"));
    }

    @Test
    public void highlightListsItsItems() throws Exception {
        openBob();
        // Row 3 is Food; its reel holds one item, so the list shrinks to a single story.
        tap(3);
        waitForRows("Story 1");
    }

    @Test
    public void savingTakesTheVideoElseTheImageIntoDownloads() throws Exception {
        openBob();
        // Saving leaves the rows unchanged, so both taps hit bob's stories: Story 2, which has a
        // video, then Story 1, which only has an image.
        tap(1);
        tap(0);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Environment.DIRECTORY_DOWNLOADS is "Download", so this is the same folder that save
        // builds.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        ShadowRequest video = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(InstagramApi.start() + "media/102_1.mp4", video.getUri().toString());
        assertEquals(Uri.fromFile(new File(folder, "102_1.mp4")), video.getDestination());
        assertEquals(Uri.fromFile(new File(folder, "102_0.png")), shadowOf(shadowOf(downloads).getRequest(1)).getDestination());
    }

    @Test
    public void searchListsMatchingUsersAndNeedsAQuery() throws Exception {
        open();
        waitForRows("bob");
        home.findViewById(R.id.search).performClick();
        // With an empty query only the prompt appears and the rows stay as they were.
        waitForToast(home.getString(R.string.enter_username));
        ((TextView) home.findViewById(R.id.search_query)).setText("ali");
        home.findViewById(R.id.search).performClick();
        waitForRows("alice", "carol");
    }

    @Test
    public void staleSessionLeadsToLoginAndNoServerToInternetError() throws Exception {
        // Logged in, but with session values the server rejects, so the first tray request fails
        // with login_required.
        App_Sp_Pref.write(App_Sp_Pref.IS_LOGGED_IN, true);
        for (String key : new String[] {App_Sp_Pref.DS_USER_ID, App_Sp_Pref.DS_USER, App_Sp_Pref.SESSION_ID, App_Sp_Pref.CSRFTOKEN})
            App_Sp_Pref.write(key, "stale");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The error listener finishes HomeActivity and starts LoginActivity.
        nextStarted(LoginActivity.class);
        waitForToast("Session Expired !!!");
        assertFalse(App_Sp_Pref.read(App_Sp_Pref.IS_LOGGED_IN, true));
        String story = Api_Insta.story;
        // A port opened on 0 and closed again has no listener, so the request fails with no
        // network response and shows the internet error.
        try (ServerSocket closed = new ServerSocket(0)) {
            Api_Insta.story = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            open();
            waitForToast(app.getString(R.string.internet_error));
        } finally {
            // story is static, so it must be restored for later tests in the same JVM.
            Api_Insta.story = story;
        }
    }

    @Test
    public void offlineShowsTheLineAndOnlineReloadsTheTray() throws Exception {
        openBob();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored afterwards.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        View line = home.findViewById(R.id.no_internet);
        waitFor(() -> line.getVisibility() == View.VISIBLE);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Coming back online with the line showing reloads the tray, which replaces bob's items
        // with the single tray row.
        waitForRows("bob");
        assertEquals(View.GONE, line.getVisibility());
        controller.destroy();
        // Destroying the activity must remove the receiver from the application's registered
        // receivers.
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof Receiver_Network_Change));
    }

    @Test
    public void logoutKeepsWhatsNewVersionAndOpensLogin() throws Exception {
        open();
        // Written straight into the package-named preferences file; the read below shows
        // App_Sp_Pref uses that same file.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt(App_Sp_Pref.WHATS_NEW_VERSION, 3).commit();
        home.findViewById(R.id.logout).performClick();
        nextStarted(LoginActivity.class);
        // Logout keeps WHATS_NEW_VERSION but clears the saved username.
        assertEquals(3, App_Sp_Pref.read(App_Sp_Pref.WHATS_NEW_VERSION, -1));
        assertEquals("", App_Sp_Pref.read(App_Sp_Pref.USERNAME, ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleImageViewCutsTheCornersAway() {
        CircleImageView view = new CircleImageView(app);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setImageBitmap(red);
        view.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The view is 100 by 100, so the circle has radius 50 around (50, 50); (2, 2) is about 68
        // from the centre, outside the circle and transparent, while the centre keeps the red.
        assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
        assertEquals(Color.RED, drawn.getPixel(50, 50));
    }
}
