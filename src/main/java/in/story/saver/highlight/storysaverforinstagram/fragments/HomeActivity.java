/*
 * Main screen after login: a header shows a user, and one list shows in turn the story tray,
 * search results, or a user's stories and highlights. Every fetch goes through get, which shows
 * the spinner, queues a Req_Insta and hides the spinner before the given listener runs; errors go
 * to Listener_Error_Instagram. add fills rows and the adapter's labels together and clear empties
 * both, so a tapped position finds its object and open decides by its type what to do. A network
 * receiver calls setNetworkDetail, which reloads the tray when the connection returns.
 */
package in.story.saver.highlight.storysaverforinstagram.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.story.saver.highlight.storysaverforinstagram.Other.Api_Insta;
import in.story.saver.highlight.storysaverforinstagram.Other.App_Sp_Pref;
import in.story.saver.highlight.storysaverforinstagram.Other.Toast_Utils;
import in.story.saver.highlight.storysaverforinstagram.Other.CircleImageView;
import in.story.saver.highlight.storysaverforinstagram.Other.Download_Utils;
import in.story.saver.highlight.storysaverforinstagram.Other.Listener_Error_Instagram;
import in.story.saver.highlight.storysaverforinstagram.Other.Receiver_Network_Change;
import in.story.saver.highlight.storysaverforinstagram.Other.Req_Insta;
import in.story.saver.highlight.storysaverforinstagram.R;
import in.story.saver.highlight.storysaverforinstagram.adapters.User_Story_Model;
import in.story.saver.highlight.storysaverforinstagram.models.Candidate_Model;
import in.story.saver.highlight.storysaverforinstagram.models.Data_Story_Model;
import in.story.saver.highlight.storysaverforinstagram.models.Item_High_Model;
import in.story.saver.highlight.storysaverforinstagram.models.Item_Story_Model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity {

    CircleImageView user_dp;
    TextView user_name, no_internet;
    EditText search_query;
    ProgressBar progress;
    ArrayAdapter<String> adapter;
    // what each row of the list stands for: a user, a highlight or a story item
    final List<Object> rows = new ArrayList<>();
    final Gson gson = new Gson();
    Receiver_Network_Change net_receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App_Sp_Pref.init(this);
        // Without the flag the layout is never set, so the early return must come before any view
        // work; net_receiver then stays null.
        if (!App_Sp_Pref.read(App_Sp_Pref.IS_LOGGED_IN, false)) {
            openLogin();
            return;
        }
        setContentView(R.layout.activity_home);
        user_dp = findViewById(R.id.user_dp);
        user_name = findViewById(R.id.user_name);
        no_internet = findViewById(R.id.no_internet);
        search_query = findViewById(R.id.search_query);
        progress = findViewById(R.id.progress);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        // The position indexes rows directly because add keeps rows and the adapter in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> open(rows.get(position)));
        findViewById(R.id.search).setOnClickListener(v -> search());
        findViewById(R.id.logout).setOnClickListener(v -> {
            App_Sp_Pref.logout();
            openLogin();
        });
        // The header starts with the saved login user; opening another user replaces it until the
        // activity is created again.
        showHeader(App_Sp_Pref.read(App_Sp_Pref.USERNAME, ""), App_Sp_Pref.read(App_Sp_Pref.USER_DP, ""));
        net_receiver = new Receiver_Network_Change(this);
        registerReceiver(net_receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Called once directly so the tray loads at start without waiting for a broadcast.
        setNetworkDetail();
    }

    @Override
    protected void onDestroy() {
        // net_receiver is null when onCreate returned early to open login.
        if (net_receiver != null)
            unregisterReceiver(net_receiver);
        super.onDestroy();
    }

    void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public void setNetworkDetail() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        // the line shows until the first time online, so that and each return online load the tray
        if (online && no_internet.getVisibility() == View.VISIBLE)
            loadTray();
        // Set after the check above, because that check reads the old visibility.
        no_internet.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener runs only on success; on error, Listener_Error_Instagram hides the spinner
     * instead. Calls may overlap, and the first reply to arrive hides the spinner.
     */
    void get(String url, Response.Listener<String> listener) {
        progress.setVisibility(View.VISIBLE);
        Api_Insta.RestClient.getInstance(getApplicationContext()).addToRequestQueue(new Req_Insta(this, url, response -> {
            progress.setVisibility(View.GONE);
            listener.onResponse(response);
        }, new Listener_Error_Instagram(this, progress)));
    }

    /**
     * Parses the whole body on every call and returns null when the object has no member of that
     * name.
     */
    JsonElement field(String response, String name) {
        return JsonParser.parseString(response).getAsJsonObject().get(name);
    }

    void showHeader(String name, String picture) {
        user_name.setText(name);
        // An empty picture URL leaves the previous image in place; max width and height of 0 ask
        // Volley not to scale the bitmap down.
        if (!TextUtils.isEmpty(picture))
            Api_Insta.RestClient.getInstance(getApplicationContext()).addToRequestQueue(new ImageRequest(picture,
                    user_dp::setImageBitmap, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                    new Listener_Error_Instagram(this)));
    }

    void clear() {
        rows.clear();
        // Both must be emptied together, or positions would point at old rows.
        adapter.clear();
    }

    /**
     * A user row shows its username and a highlight its title; any other row is labelled "Story"
     * plus the row count after it was added. So two stories give "Story 1" and "Story 2", and a
     * story added after three other rows would be "Story 4".
     */
    void add(Object... items) {
        for (Object item : items) {
            rows.add(item);
            adapter.add(item instanceof User_Story_Model ? ((User_Story_Model) item).username
                    : item instanceof Item_High_Model ? ((Item_High_Model) item).getTitle()
                    : getString(R.string.story) + " " + rows.size());
        }
    }

    void loadTray() {
        get(Api_Insta.story, response -> {
            clear();
            // Only each entry's user is kept, so tapping a tray row opens that user.
            for (Data_Story_Model story : gson.fromJson(field(response, "tray"), Data_Story_Model[].class))
                add(story.getUser());
        });
    }

    void search() {
        String query = search_query.getText().toString().trim();
        // An empty query shows a prompt and sends no request.
        if (query.isEmpty()) {
            Toast_Utils.showMessage(this, getString(R.string.enter_username));
            return;
        }
        get(Api_Insta.search + Uri.encode(query), response -> {
            clear();
            add(gson.fromJson(field(response, "users"), User_Story_Model[].class));
        });
    }

    void open(Object row) {
        if (row instanceof User_Story_Model) {
            String pk = ((User_Story_Model) row).pk;
            // Cleared at once so the old rows cannot be tapped while the new ones load.
            clear();
            get(Api_Insta.details_user + pk + "/info/", response -> {
                // The info request runs alongside the item requests and only updates the header.
                User_Story_Model user = gson.fromJson(field(response, "user"), User_Story_Model.class);
                showHeader(user.username, user.profile_pic_url);
            });
            // the stories first, then the highlights below them
            loadItems(pk, () -> get(Api_Insta.getHighlights(pk),
                    response -> add(gson.fromJson(field(response, "tray"), Item_High_Model[].class))));
        } else if (row instanceof Item_High_Model) {
            clear();
            // A highlight's id is used as the reel id, and nothing is chained after its items.
            loadItems(((Item_High_Model) row).getId(), () -> {
            });
        } else {
            // Any other row is a story item, the only remaining type that add puts into rows.
            save((Item_Story_Model) row);
        }
    }

    // lists the story items of a user or a highlight, then runs next
    void loadItems(String id, Runnable next) {
        get(Api_Insta.story_details + "?user_ids=" + id, response -> {
            // reels is keyed by the requested id; with no entry nothing is added, but next still
            // runs, so a user without stories still gets highlights.
            JsonObject reels = field(response, "reels").getAsJsonObject();
            if (reels.has(id))
                add(gson.fromJson(reels.getAsJsonObject(id).get("items"), Item_Story_Model[].class));
            next.run();
        });
    }

    void save(Item_Story_Model item) {
        List<Candidate_Model> versions = item.getVideo_versions();
        // A video item downloads its first video version; otherwise the first image candidate is
        // used, as HomeTest checks with 102_1.mp4 and 102_0.png.
        if (versions == null || versions.isEmpty())
            versions = item.getImage_versions2().getCandidates();
        // An item with neither videos nor image candidates fails here, so its list must not be
        // empty.
        String url = versions.get(0).getUrl();
        // the Downloads folder, under the external storage that Provider_File_Generic's paths cover
        new Download_Utils(this).download(url,
                new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getPath(),
                Uri.parse(url).getLastPathSegment());
        // The file name is the URL's last path segment; ".../media/102_1.mp4" is saved as
        // "102_1.mp4".
        Toast_Utils.showMessage(this, getString(R.string.downloading));
    }
}
