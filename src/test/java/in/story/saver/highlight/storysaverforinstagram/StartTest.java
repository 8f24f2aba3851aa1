/*
 * Checks two start-up facts: launching HomeActivity while logged out closes it and opens
 * LoginActivity, and the file provider maps files in the Download folder to content URIs.
 */
package in.story.saver.highlight.storysaverforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.core.content.FileProvider;

import in.story.saver.highlight.storysaverforinstagram.fragments.HomeActivity;
import in.story.saver.highlight.storysaverforinstagram.fragments.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class StartTest extends AppTest {

    @Test
    public void launcherLoggedOutOpensLogin() throws Exception {
        assertTrue(app instanceof MainApplication);
        assertTrue(Robolectric.buildActivity(HomeActivity.class).setup().get().isFinishing());
        nextStarted(LoginActivity.class);
    }

    @Test
    public void savedFileGetsContentUri() {
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/101_0.png");
        // The downloads segment is the name the provider's paths give the Download folder; the
        // file name passes through unchanged.
        assertEquals("content://in.story.saver.highlight.storysaverforinstagram.provider/downloads/101_0.png",
                FileProvider.getUriForFile(app, "in.story.saver.highlight.storysaverforinstagram.provider", saved).toString());
    }
}
