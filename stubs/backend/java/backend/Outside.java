// Stands in for the outside APIs the app calls besides the event's backend: QuickBlox's unread count,
// Twitter's v1.1 search/retweet/favourite (as twitter4j-core 4.0.7 reads them), LinkedIn's OAuth 2
// sign-in and v1 profile, and the Google Docs viewer and mobile Twitter pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quickblox.chat.QBChatService;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import static backend.BackendServer.MEDIA;
import static backend.BackendServer.db;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.send;
import static backend.BackendServer.str;

final class Outside {

    private static final Set<String> linkedinCodes = new HashSet<>();
    private static final Set<String> linkedinTokens = new HashSet<>();
    private static final JsonObject TWITTER_USER = obj("id", 900, "name", "VenueIQ attendee", "screen_name", "venueiq_attendee");

    private Outside() {
    }

    static void handle(HttpExchange ex, String path, JsonObject q, String auth) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String json = "application/json";
        if (path.equals("/chat/Message/unread.json")) {
            String token = ex.getRequestHeaders().getFirst("QB-Token");
            int total = token == null || token.isEmpty() ? -1 : QBChatService.getTotalUnreadMessagesCount(token);
            if (total < 0) {
                send(ex, 401, json, obj("errors", obj("base", java.util.Collections.singletonList("Required session does not exist"))));
            } else {
                send(ex, 200, json, obj("total", total));
            }
        } else if (path.equals("/oauth2/token")) {
            // Twitter's real endpoint requires the app's key and secret in Basic auth and
            // grant_type=client_credentials; this stub ignores both and issues a fresh token on
            // every call.
            send(ex, 200, json, obj("token_type", "bearer", "access_token", "AAAA" + UUID.randomUUID().toString().replace("-", "")));
        } else if (path.equals("/1.1/search/tweets.json")) {
            search(ex, str(q, "q"));
        } else if (path.startsWith("/1.1/statuses/retweet/") || path.equals("/1.1/favorites/create.json")) {
            boolean retweet = path.startsWith("/1.1/statuses/retweet/");
            long id = retweet ? Long.parseLong(path.substring("/1.1/statuses/retweet/".length()).replace(".json", "")) : num(q, "id", -1);
            JsonObject t = null;
            for (JsonElement e : db.getAsJsonArray("tweets")) {
                t = num(e.getAsJsonObject(), "id", 0) == id ? e.getAsJsonObject() : t;
            }
            if (t == null) {
                send(ex, 404, json, obj("errors", java.util.Collections.singletonList(obj("code", 144, "message", "No status found with that ID."))));
                return;
            }
            // Twitter answers a repeated retweet or favourite with an error; this stub sets the
            // flag again and adds one to the count each time, and it checks no user authorisation.
            t.addProperty(retweet ? "retweeted" : "favorited", true);
            t.addProperty(retweet ? "retweet_count" : "favorite_count", num(t, retweet ? "retweet_count" : "favorite_count", 0) + 1);
            JsonObject answer = tweet(t);
            if (retweet) {
                JsonObject rt = obj("id", id * 1000 + num(t, "retweet_count", 0), "text", "RT @" + str(t.getAsJsonObject("user"), "screen_name") + ": " + str(t, "text"),
                        "created_at", System.currentTimeMillis() / 1000, "user", TWITTER_USER, "retweet_count", num(t, "retweet_count", 0),
                        "favorite_count", 0);
                answer = tweet(rt);
                answer.add("retweeted_status", tweet(t));
                answer.addProperty("retweeted", true);
            }
            send(ex, 200, json, answer);
        } else if (path.equals("/oauth/v2/authorization")) {
            String code = UUID.randomUUID().toString().replace("-", "");
            linkedinCodes.add(code);
            String back = str(q, "redirect_uri") + (str(q, "redirect_uri").contains("?") ? "&" : "?") + "code=" + code + "&state="
                    + URLEncoder.encode(str(q, "state"), StandardCharsets.UTF_8);
            send(ex, 200, "text/html", BackendServer.page("Sign in with LinkedIn", "<p>The event app would like to use your LinkedIn profile.</p>"
                    + "<p><a id=\"allow\" href=\"" + back.replace("&", "&amp;") + "\">Allow</a> <a id=\"cancel\" href=\"" + str(q, "redirect_uri")
                    + "?error=user_cancelled_authorize&amp;state=" + URLEncoder.encode(str(q, "state"), StandardCharsets.UTF_8) + "\">Cancel</a></p>"));
        } else if (path.equals("/oauth/v2/accessToken")) {
            // LinkedIn also checks client_id, client_secret and redirect_uri here; this stub
            // checks only that the code was issued and not yet used.
            if (!linkedinCodes.remove(str(q, "code"))) {
                send(ex, 400, json, obj("error", "invalid_grant", "error_description", "The authorization code is not valid."));
                return;
            }
            String token = "AQ" + UUID.randomUUID().toString().replace("-", "");
            linkedinTokens.add(token);
            send(ex, 200, json, obj("access_token", token, "expires_in", 5184000));
        } else if (path.startsWith("/v1/people/~")) {
            String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
            if (!linkedinTokens.contains(token) && !linkedinTokens.contains(str(q, "oauth2_access_token"))) {
                send(ex, 401, json, obj("errorCode", 0, "message", "Invalid access token.", "status", 401));
            } else {
                send(ex, 200, json, db.get("linkedin"));
            }
        } else if (path.equals("/linkedin/callback")) {
            send(ex, 200, "text/html", BackendServer.page("Signed in", "<p>You can return to the app.</p>"));
        } else if (host.equals("docs.google.com") && path.equals("/viewer")) {
            // The real viewer renders the document; this stub only shows a link to it.
            send(ex, 200, "text/html", BackendServer.page("Document viewer", "<p><a href=\"" + str(q, "url") + "\">" + str(q, "url") + "</a></p>"));
        } else if (host.equals("mobile.twitter.com")) {
            send(ex, 200, "text/html", BackendServer.page("Twitter", "<p>" + path + "</p>"));
        } else {
            send(ex, 404, json, obj("status", false, "message", "Not found: " + host + path));
        }
    }

    /** Tweets holding any of the query's terms (all when it has none), newest first. */
    private static void search(HttpExchange ex, String query) throws IOException {
        // Twitter's search requires every space-separated term and honours OR, minus and operator
        // terms; this stub drops those and matches a tweet holding any one term, and it ignores
        // count, since_id and max_id.
        List<String> terms = new ArrayList<>();
        for (String term : query.split("[\\s,]+")) {
            if (!term.isEmpty() && !term.equals("OR") && !term.startsWith("-") && !term.contains(":")) {
                terms.add(term.toLowerCase());
            }
        }
        JsonArray statuses = new JsonArray();
        long max = 0;
        for (JsonElement e : db.getAsJsonArray("tweets")) {
            String text = str(e.getAsJsonObject(), "text").toLowerCase();
            boolean hit = terms.isEmpty();
            for (String term : terms) {
                hit |= text.contains(term);
            }
            if (hit) {
                statuses.add(tweet(e.getAsJsonObject()));
                max = Math.max(max, num(e.getAsJsonObject(), "id", 0));
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = statuses.size() - 1; i >= 0; i--) {
            newest.add(statuses.get(i));
        }
        String encoded = URLEncoder.encode(query, StandardCharsets.UTF_8);
        send(ex, 200, "application/json", obj("statuses", newest, "search_metadata", obj("completed_in", 0.01, "max_id", max,
                "max_id_str", String.valueOf(max), "query", encoded, "refresh_url", "?since_id=" + max + "&q=" + encoded,
                "count", newest.size(), "since_id", 0, "since_id_str", "0")));
    }

    /** A stored tweet in Twitter's v1.1 status JSON. */
    private static JsonObject tweet(JsonObject t) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String at = f.format(new Date(1000 * t.get("created_at").getAsLong()));
        JsonObject u = t.getAsJsonObject("user");
        String image = MEDIA + "images/twitter-" + str(u, "screen_name") + "_48x48.png";
        // Unlike Twitter, the profile counts and the creation date are fixed, and the entities
        // below stay empty whatever the text holds.
        JsonObject user = obj("id", u.get("id"), "id_str", str(u, "id"), "name", u.get("name"), "screen_name", u.get("screen_name"),
                "profile_image_url", image, "profile_image_url_https", image, "location", "", "description", "", "url", null,
                "followers_count", 120, "friends_count", 80, "statuses_count", 42, "favourites_count", 10, "verified", false,
                "protected", false, "created_at", "Mon Jan 01 09:00:00 +0000 2018", "lang", "en");
        return obj("id", t.get("id"), "id_str", str(t, "id"), "text", t.get("text"), "created_at", at, "source", "VenueIQ",
                "truncated", false, "user", user, "retweet_count", num(t, "retweet_count", 0), "favorite_count", num(t, "favorite_count", 0),
                "retweeted", "true".equals(str(t, "retweeted")),
                "favorited", "true".equals(str(t, "favorited")), "lang", "en",
                "entities", obj("hashtags", new JsonArray(), "urls", new JsonArray(), "user_mentions", new JsonArray(), "symbols", new JsonArray()));
    }
}
