/*
 * Returns the device's ANDROID_ID setting, which the two-factor login sends as its device_id.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;
import android.provider.Settings;

public class Utils_App {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
