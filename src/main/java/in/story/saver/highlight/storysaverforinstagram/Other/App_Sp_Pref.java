/*
 * Static key-value store over one private SharedPreferences file named after the package. init
 * must run once before any read, write or logout, because every method goes through the shared
 * pref_shared field. Strings and booleans can be read and written, ints only read. logout wipes
 * the session keys but keeps the what's-new marker.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;
import android.content.SharedPreferences;

public class App_Sp_Pref {
    private static SharedPreferences pref_shared;
    public static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static final String WHATS_NEW_VERSION = "WHATS_NEW_VERSION";
    public static final String USERNAME = "USERNAME";
    public static final String USER_DP = "USER_DP";
    public static final String USER_ID = "USER_ID";
    public static final String DS_USER_ID = "DS_USER_ID";
    public static final String DS_USER = "DS_USER";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String CSRFTOKEN = "CSRFTOKEN";




    // making it a private constructor.
    private App_Sp_Pref() {
    }


    /**
     * Only the first call opens the file; later calls keep the existing instance, whatever context
     * they pass.
     */
    public static void init(Context context) {
        if (pref_shared == null) {
            pref_shared = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    public static String read(String key, String default_value) {
        return pref_shared.getString(key, default_value);
    }
    /**
     * apply() queues the write to disk in the background, so it returns without waiting for the
     * file to be written.
     */
    public static void write(String key, String value) {
        System.out.println("Wrote to shared prefs:"+key);

        SharedPreferences.Editor editor = pref_shared.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean read(String key, boolean default_value) {
        return pref_shared.getBoolean(key, default_value);
    }
    public static void write(String key, boolean value) {
        System.out.println("Wrote to shared prefs:"+key+":"+value);

        SharedPreferences.Editor editor = pref_shared.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Only WHATS_NEW_VERSION is read as an int here; if it was never stored, the caller gets its
     * default.
     */
    public static int read(String key, int default_value) {
        return pref_shared.getInt(key, default_value);
    }

    /**
     * The what's-new value is read before clear() so it survives; if it was never set, -1 is
     * stored in its place, so the key always exists after logout.
     */
    public static void logout() {
        int whats_new_version = App_Sp_Pref.read(App_Sp_Pref.WHATS_NEW_VERSION, -1);
        SharedPreferences.Editor editor = pref_shared.edit();
        editor.clear();
        editor.putInt(App_Sp_Pref.WHATS_NEW_VERSION, whats_new_version);
        editor.apply();
    }


}
