/*
 * Signs the user in, in one or two steps. login sends a Req_Login_Insta, or a Req_Insta_Two_Factor
 * once two_factor_identifier is set, and both replies go to onReply. A reply with logged_in_user
 * saves the profile and the logged-in flag and moves on to HomeActivity. A reply that asks for a
 * second factor stores the identifier and shows the code field, so the next tap sends the code;
 * any other reply shows its message.
 */
package in.story.saver.highlight.storysaverforinstagram.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import in.story.saver.highlight.storysaverforinstagram.Other.Api_Insta;
import in.story.saver.highlight.storysaverforinstagram.Other.App_Sp_Pref;
import in.story.saver.highlight.storysaverforinstagram.Other.Toast_Utils;
import in.story.saver.highlight.storysaverforinstagram.Other.Listener_Error_Instagram;
import in.story.saver.highlight.storysaverforinstagram.Other.Req_Insta_Two_Factor;
import in.story.saver.highlight.storysaverforinstagram.Other.Req_Login_Insta;
import in.story.saver.highlight.storysaverforinstagram.R;
import in.story.saver.highlight.storysaverforinstagram.models.User_Login_Model;

import org.json.JSONObject;

public class LoginActivity extends Activity {

    EditText username, password, security_code;
    ProgressBar progress;
    // set when the reply asks for a second factor
    String two_factor_identifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        App_Sp_Pref.init(this);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        security_code = findViewById(R.id.security_code);
        progress = findViewById(R.id.progress);
        findViewById(R.id.login).setOnClickListener(v -> login());
    }

    void login() {
        String uname = username.getText().toString().trim();
        // The password is kept exactly as typed, while the username and code are trimmed.
        String pass = password.getText().toString();
        String code = security_code.getText().toString().trim();
        // The code is required only after a reply has asked for it.
        if (uname.isEmpty() || pass.isEmpty() || (two_factor_identifier != null && code.isEmpty())) {
            Toast_Utils.showMessage(this, getString(R.string.fill_all_fields));
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // One error listener serves either request and hides the spinner on failure.
        Listener_Error_Instagram errors = new Listener_Error_Instagram(this, progress);
        Api_Insta.RestClient.getInstance(getApplicationContext()).addToRequestQueue(two_factor_identifier == null
                ? new Req_Login_Insta(this, uname, pass, this::onReply, errors)
                : new Req_Insta_Two_Factor(this, uname, code, two_factor_identifier, this::onReply, errors));
    }

    void onReply(String response) {
        progress.setVisibility(View.GONE);
        try {
            JSONObject reply = new JSONObject(response);
            // For the two-factor request, the session cookies are already stored by
            // parseNetworkResponse before this runs, so only the profile is saved here.
            if (reply.has("logged_in_user")) {
                JSONObject user = reply.getJSONObject("logged_in_user");
                User_Login_Model.username = user.getString("username");
                User_Login_Model.profile_pic_url = user.getString("profile_pic_url");
                User_Login_Model.user_id = user.getString("pk");
                App_Sp_Pref.write(App_Sp_Pref.USERNAME, User_Login_Model.username);
                App_Sp_Pref.write(App_Sp_Pref.USER_DP, User_Login_Model.profile_pic_url);
                App_Sp_Pref.write(App_Sp_Pref.USER_ID, User_Login_Model.user_id);
                // Written after the profile, since HomeActivity checks only this flag to skip
                // login.
                App_Sp_Pref.write(App_Sp_Pref.IS_LOGGED_IN, true);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else if (reply.optBoolean("two_factor_required")) {
                // The identifier stays set for the life of this activity, so every later tap sends
                // the two-factor request.
                two_factor_identifier = reply.getJSONObject("two_factor_info").getString("two_factor_identifier");
                security_code.setVisibility(View.VISIBLE);
                Toast_Utils.showMessage(this, getString(R.string.enter_security_code));
            } else {
                // If the reply has no message, getString throws and the catch shows the general
                // error instead.
                Toast_Utils.showMessage(this, reply.getString("message"));
            }
        } catch (Exception e) {
            Toast_Utils.showAnErrorOccurredMessage(this);
        }
    }
}
