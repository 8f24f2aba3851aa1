/*
 * Shared Volley error handler: it hides the progress bar, runs the optional CustomHandler, then
 * chooses a message from the failure. With no network response it shows the internet error.
 * Otherwise it parses the body as JSON, and a "login_required" message clears the logged-in flag
 * and sends the user to LoginActivity. The three constructors differ only in which of the progress
 * bar and handler they set; the unset ones stay null and are skipped.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.story.saver.highlight.storysaverforinstagram.fragments.LoginActivity;

import org.json.JSONObject;

public class Listener_Error_Instagram implements Response.ErrorListener {

    private ProgressBar progress_bar;
    private Context ctxs;
    CustomHandler custom_handler;

    public Listener_Error_Instagram(Context context, ProgressBar progress_bar, CustomHandler custom_handler) {
        this.custom_handler = custom_handler;
        ctxs = context;
        this.progress_bar = progress_bar;
    }

    public Listener_Error_Instagram(Context context, ProgressBar progress_bar) {
        ctxs = context;
        this.progress_bar = progress_bar;
    }

    public Listener_Error_Instagram(Context context) {
        ctxs = context;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // These steps run before the error is classified, so the spinner stops and the caller's
        // cleanup runs on every path.
        if (progress_bar != null)
            progress_bar.setVisibility(View.GONE);
        if (custom_handler != null)
            custom_handler.onHandle();
        // A null networkResponse also covers timeouts and unreachable hosts, so all of these show
        // the internet error; HomeTest relies on this by using a closed port.
        if ((error.networkResponse == null || error instanceof NoConnectionError)) {

            Toast_Utils.showNoInternetError(ctxs);

        } else {



            try {
                JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                if (!jsonObject.has("message")) {
                    Toast_Utils.showAnErrorOccurredMessage( ctxs);

                } else if (jsonObject.getString("message").equals("login_required")) {
                    App_Sp_Pref.init(ctxs);

                    // With IS_LOGGED_IN false, HomeActivity.onCreate sends the user to login the
                    // next time it starts.
                    App_Sp_Pref.write(App_Sp_Pref.IS_LOGGED_IN, false);
                    Toast_Utils.showMessage(ctxs, "Session Expired !!!");
                    // Finishing an Activity context first keeps it off the back stack; a context
                    // that is not an Activity only has the login screen started.
                    if (ctxs instanceof Activity)
                        ((Activity) ctxs).finish();
                    ctxs.startActivity( new Intent(ctxs, LoginActivity.class));
                }
                else {
                    Toast_Utils.showAnErrorOccurredMessage( ctxs);

                }
            } catch (Exception ignored) {
                // A body that is not JSON, such as an HTML error page, ends up here and gets the
                // general error message.
                Toast_Utils.showAnErrorOccurredMessage( ctxs);
            }
        }
    }

    public interface CustomHandler {
        void onHandle();
    }
}
