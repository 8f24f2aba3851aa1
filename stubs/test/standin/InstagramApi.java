// Stand-in for the Instagram private API, which can't be had here: a mockwebserver3 server on 127.0.0.1
// that logs in the accounts of accounts.json beside it (or of the file that -Dstandin.accounts names)
// and computes their trays, searches, users, highlights and stories.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;
import okhttp3.HttpUrl;
import okio.Buffer;

public class InstagramApi extends Dispatcher {

    static class Highlight {
        String id, title;
        List<String> stories;
    }

    static class Account {
        String pk, username, password, full_name, two_factor_code;
        List<String> following, stories;
        List<Highlight> highlights;
    }

    static String base;
    final Gson gson = new Gson();
    List<Account> accounts;
    final Map<String, Account> sessions = new ConcurrentHashMap<>(), two_factor = new ConcurrentHashMap<>();

    // starts the stand-in once in this JVM, points the app's instagram.api at it and gives that base
    public static synchronized String start() throws IOException {
        if (base == null) {
            InstagramApi api = new InstagramApi();
            try (FileReader file = new FileReader(System.getProperty("standin.accounts", "stubs/test/standin/accounts.json"))) {
                api.accounts = List.of(api.gson.fromJson(file, Account[].class));
            }
            MockWebServer server = new MockWebServer();
            server.setDispatcher(api);
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            base = "http://127.0.0.1:" + server.getPort() + "/";
            System.setProperty("instagram.api", base);
        }
        return base;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getUrl();
        List<String> path = url.pathSegments();
        // Pictures and videos come from this same server under media/, where Instagram serves them
        // from separate CDN hosts, so every media URL that the replies give starts with base.
        if (path.get(0).equals("media"))
            return media(path.get(1));
        if (path.get(0).equals("accounts"))
            return login(request, path.get(1).equals("two_factor_login"));
        String cookie = request.getHeaders().get("Cookie");
        Account me = cookie == null ? null : sessions.get(cookie.replaceAll(".*sessionid=([^;]*).*", "$1"));
        if (me == null)
            return json(403, Map.of("message", "login_required", "status", "fail"));
        List<Object> found = new ArrayList<>();
        switch (path.get(0) + "/" + path.get(1)) {
            case "feed/reels_tray":
                for (Account account : accounts)
                    if (me.following.contains(account.pk) && !account.stories.isEmpty())
                        found.add(Map.of("id", account.pk, "user", user(account)));
                return json(200, Map.of("tray", found));
            case "feed/reels_media":
                String id = url.queryParameter("user_ids");
                for (Account account : accounts) {
                    if (id.equals(account.pk))
                        found = items(account.pk, account.stories);
                    for (Highlight highlight : account.highlights)
                        if (id.equals("highlight:" + highlight.id))
                            found = items(highlight.id, highlight.stories);
                }
                return json(200, Map.of("reels", found.isEmpty() ? Map.of() : Map.of(id, Map.of("id", id, "items", found))));
            case "users/search":
                String query = url.queryParameter("query").toLowerCase();
                for (Account account : accounts)
                    if ((account.username + " " + account.full_name).toLowerCase().contains(query))
                        found.add(user(account));
                return json(200, Map.of("users", found));
        }
        for (Account account : accounts)
            if (account.pk.equals(path.get(1))) {
                for (Highlight highlight : account.highlights)
                    found.add(Map.of("id", "highlight:" + highlight.id, "title", highlight.title, "user", user(account),
                            "cover_media", Map.of("cropped_image_version", version(highlight.id + "_0.png"))));
                return json(200, path.get(0).equals("highlights") ? Map.of("tray", found) : Map.of("user", user(account)));
            }
        return json(404, Map.of("message", "User not found", "status", "fail"));
    }

    List<Object> items(String name, List<String> kinds) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < kinds.size(); i++) {
            Map<String, Object> item = new HashMap<>(Map.of("id", name + "_" + i,
                    "image_versions2", Map.of("candidates", List.of(version(name + "_" + i + ".png")))));
            if (kinds.get(i).equals("video"))
                item.put("video_versions", List.of(version(name + "_" + i + ".mp4")));
            items.add(item);
        }
        return items;
    }

    Map<String, Object> version(String file) {
        // Every version reports 64 by 64, matching the pictures that media draws, where Instagram
        // gives each image and video version its own real size.
        return Map.of("url", base + "media/" + file, "width", 64, "height", 64);
    }

    Map<String, Object> user(Account account) {
        return Map.of("pk", account.pk, "username", account.username, "full_name", account.full_name,
                "profile_pic_url", base + "media/" + account.pk + ".png");
    }

    // a login, or its second step: signed_body is a signature, a dot, then the form's JSON
    MockResponse login(RecordedRequest request, boolean second_step) {
        String signed = HttpUrl.get("http://form/?" + request.getBody().utf8()).queryParameter("signed_body");
        JsonObject form = JsonParser.parseString(signed.substring(signed.indexOf('.') + 1)).getAsJsonObject();
        String username = form.get("username").getAsString();
        Account account = second_step ? two_factor.get(form.get("two_factor_identifier").getAsString()) : null;
        if (second_step) {
            if (account == null || !account.username.equals(username)
                    || !account.two_factor_code.equals(form.get("verification_code").getAsString()))
                return json(200, Map.of("message", "Please check the security code we sent you and try again.", "status", "fail"));
            two_factor.values().remove(account);
        } else {
            for (Account each : accounts)
                if (each.username.equals(username) && each.password.equals(form.get("password").getAsString()))
                    account = each;
            if (account == null)
                return json(200, Map.of("message", "The password you entered is incorrect. Please try again.", "status", "fail"));
            if (account.two_factor_code != null) {
                String identifier = UUID.randomUUID().toString();
                two_factor.put(identifier, account);
                return json(200, Map.of("two_factor_required", true, "status", "fail",
                        "two_factor_info", Map.of("two_factor_identifier", identifier, "username", username)));
            }
        }
        String session_id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session_id, account);
        MockResponse.Builder reply = json(200, Map.of("logged_in_user", user(account), "status", "ok")).newBuilder();
        for (String cookie : new String[] {"ds_user_id=" + account.pk, "ds_user=" + username, "sessionid=" + session_id,
                "csrftoken=" + UUID.randomUUID().toString().replace("-", "")})
            reply.addHeader("Set-Cookie", cookie + "; Path=/");
        return reply.build();
    }

    // a picture in one colour taken from its name, or bytes that stand for a video
    MockResponse media(String file) {
        Buffer body = new Buffer().writeUtf8("video " + file);
        if (file.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++)
                image.setRGB(i % 64, i / 64, file.hashCode() | 0x404040);
            body.clear();
            try {
                ImageIO.write(image, "png", body.outputStream());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return new MockResponse.Builder().addHeader("Content-Type", file.endsWith(".png") ? "image/png" : "video/mp4").body(body).build();
    }

    MockResponse json(int code, Object reply) {
        return new MockResponse.Builder().code(code).addHeader("Content-Type", "application/json; charset=utf-8")
                .body(gson.toJson(reply)).build();
    }
}
