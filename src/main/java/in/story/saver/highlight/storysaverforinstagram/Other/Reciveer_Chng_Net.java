package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import in.story.saver.highlight.storysaverforinstagram.fragments.HomeActivity;

public class Reciveer_Chng_Net  extends WakefulBroadcastReceiver {
    Context ctxs;

    public Reciveer_Chng_Net(Context ctxs) {
        this.ctxs = ctxs;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ctxs instanceof HomeActivity) {
            ((HomeActivity)ctxs).setNetworkdetail();
        }}
}
