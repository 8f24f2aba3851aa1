/*
 * Sets up the app process: enables MultiDex as soon as the base context is attached, then
 * initializes the Audience Network ads SDK on create, before any screen runs.
 */
package in.story.saver.highlight.storysaverforinstagram;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        if(AudienceNetworkAds.isInAdsProcess(this)){

        }
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


}
