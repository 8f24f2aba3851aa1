/*
 * Passes each connectivity broadcast to the HomeActivity it was built with, which then rechecks
 * the network.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import in.story.saver.highlight.storysaverforinstagram.fragments.HomeActivity;

public class Receiver_Network_Change  extends WakefulBroadcastReceiver {
    Context ctxs;

    public Receiver_Network_Change(Context ctxs) {
        this.ctxs = ctxs;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context given to onReceive is ignored; only the one passed at construction is used.
        if (ctxs instanceof HomeActivity) {
            ((HomeActivity)ctxs).setNetworkDetail();
        }}
}
