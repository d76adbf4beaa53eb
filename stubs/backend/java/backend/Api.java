// Stands in for the event's backend: the answers of the /api/delegate/v4/ paths, computed from the
// request and the sample conference kept by BackendServer, in the app's envelope
// {"status","message","response":{"status","message","data"}}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.BackendServer.MEDIA;
import static backend.BackendServer.arr;
import static backend.BackendServer.contains;
import static backend.BackendServer.db;
import static backend.BackendServer.find;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.pick;
import static backend.BackendServer.str;

final class Api {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Api() {
    }

    static JsonObject ok(Object data, String message, Object... extra) {
        JsonObject inner = obj("status", true, "message", message, "data", data);
        for (int i = 0; i < extra.length; i += 2) {
            inner.add((String) extra[i], BackendServer.json(extra[i + 1]));
        }
        return obj("status", true, "message", message, "response", inner);
    }

    static JsonObject fail(String message) {
        return obj("status", false, "message", message, "response", obj("status", false, "message", message, "data", null));
    }

    static JsonObject answer(String path, JsonObject q, String auth) {
        if (path.equals(BackendServer.refusePath)) {
            BackendServer.refusePath = null;
            return obj("status", true, "message", "", "response", obj("status", false, "message", BackendServer.refuseMessage, "data", null));
        }
        switch (path) {
            case "conferenceConfiguration":
                if (BackendServer.failConfiguration != null) {
                    String m = BackendServer.failConfiguration;
                    BackendServer.failConfiguration = null;
                    return fail(m);
                }
                return ok(db.get("configuration"), "Conference configuration");
            case "login":
                return login(q);
            case "generateOTP":
                return generateOtp(q);
            case "mobileVerification":
                if (!code(q, "4")) {
                    return fail("The code is wrong or has expired.");
                }
                byEmail(str(q, "email")).addProperty("is_mobile_verify", 1);
                return ok(obj(), "Your mobile number is verified.");
            case "resetPassword":
                if (str(q, "new_password").length() < 6) {
                    return fail("The password needs at least 6 characters.");
                }
                if (!code(q, "3")) {
                    return fail("The code is wrong or has expired.");
                }
                byEmail(str(q, "email")).addProperty("password", str(q, "new_password"));
                return ok(obj(), "Your password has been reset. Please sign in.");
            case "registration":
                return registration(q);
            default:
        }
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
        Integer id = BackendServer.tokens.get(token);
        JsonObject d = id == null ? null : find("delegates", "id", id);
        if (d == null) {
            return fail("TOKEN_EXPIRED");
        } else if (num(d, "status", 1) == 0) {
            return fail("DELEGATE_INACTIVE");
        }
        return signedIn(path, q, d);
    }

    private static JsonObject signedIn(String path, JsonObject q, JsonObject d) {
        long me = num(d, "id", 0);
        switch (path) {
            case "versioning":
                return ok(obj("program", max("sessions"), "speaker", max("speakers"), "sponsor", max("sponsors"), "mentor", 0,
                        "category", num(d, "agenda_updated", BackendServer.base),
                        "app_settings", obj("delegate_can_chat", d.get("can_chat"), "delegate_can_create_meeting", d.get("can_create_meeting"))), "");
            case "updateSetting":
                device(d, q, "token");
                return ok(loginData(d, null), "Settings saved");
            case "beaconMessage":
                for (JsonElement h : db.getAsJsonObject("configuration").getAsJsonArray("hall")) {
                    for (JsonElement b : h.getAsJsonObject().getAsJsonArray("beacons")) {
                        if (str(b.getAsJsonObject(), "major").equals(str(q, "major")) && str(b.getAsJsonObject(), "minor").equals(str(q, "minor"))) {
                            d.add("last_location", h.getAsJsonObject().get("id"));
                            return ok(obj("title", h.getAsJsonObject().get("title"), "message", h.getAsJsonObject().get("message"),
                                    "beacons", h.getAsJsonObject().get("beacons")), "");
                        }
                    }
                }
                return ok(obj("title", "", "message", "", "beacons", new JsonArray()), "");
            case "attendeeParticipation": {
                JsonObject who = find("delegates", "id", num(q, "delegate_id", me));
                JsonArray list = new JsonArray();
                for (JsonElement s : sessionsOf(who == null ? d : who)) {
                    list.add(pick(s.getAsJsonObject(), "name", "location", "start_date", "end_date"));
                }
                return ok(list, list.size() == 0 ? "No sessions yet." : "");
            }
            case "sessionList": {
                long since = num(q, "timestamp", 0);
                JsonArray list = new JsonArray();
                for (JsonElement s : db.getAsJsonArray("sessions")) {
                    if (num(s.getAsJsonObject(), "updated_at", 0) > since) {
                        list.add(program(s.getAsJsonObject(), d));
                    }
                }
                return ok(list, "");
            }
            case "delegateAssignedSession":
                return ok(obj("session_ids", d.get("sessions"), "updated_at", num(d, "agenda_updated", BackendServer.base)), "");
            case "sessionDetail": {
                JsonObject s = find("sessions", "session_id", num(q, "session_id", -1));
                if (s == null) {
                    return fail("This session is no longer available.");
                }
                JsonObject o = program(s, d);
                o.addProperty("rating", num(d.getAsJsonObject("ratings"), str(s, "session_id"), 0));
                o.add("show_rating", s.get("show_rating"));
                o.addProperty("has_attachment", attachments(num(s, "session_id", 0)).size() > 0 ? 1 : 0);
                o.add("location_map", s.get("location_map"));
                o.addProperty("deleted_at", 0);
                JsonArray speakers = new JsonArray();
                for (JsonElement sp : s.getAsJsonArray("speakers")) {
                    speakers.add(pick(find("speakers", "speaker_id", sp.getAsLong()), "speaker_id", "name", "designation", "company", "image"));
                }
                o.add("speaker", speakers);
                o.add("poll", polls(num(s, "session_id", 0), me));
                o.add("question", questions(num(s, "session_id", 0), me));
                return ok(o, "");
            }
            case "sessionRating": {
                long rating = num(q, "rating", 0);
                if (find("sessions", "session_id", num(q, "session_id", -1)) == null || rating < 1 || rating > 5) {
                    return fail("Please give between 1 and 5 stars.");
                }
                d.getAsJsonObject("ratings").addProperty(str(q, "session_id"), rating);
                return ok(obj(), "Thank you for rating this session.");
            }
            case "sessionRegistration":
                return sessionRegistration(q, d);
            case "sessionQuestion":
                return ok(questions(num(q, "session_id", -1), me), "");
            case "postSessionQuestion": {
                if (find("sessions", "session_id", num(q, "session_id", -1)) == null || str(q, "question").trim().isEmpty()) {
                    return fail("Please type your question.");
                }
                long now = now();
                db.getAsJsonArray("questions").add(obj("question_id", nextId("questions", "question_id"), "session_id", num(q, "session_id", 0),
                        "delegate_id", me, "question", str(q, "question").trim(), "status", "1", "likes", new JsonArray(), "created_at", now, "updated_at", now));
                return ok(obj(), "Your question has been submitted.");
            }
            case "likeSessionQuestion": {
                JsonObject qu = find("questions", "question_id", num(q, "question_id", -1));
                if (qu == null) {
                    return fail("This question is no longer available.");
                }
                JsonArray likes = qu.getAsJsonArray("likes");
                remove(likes, me);
                if (!"0".equals(str(q, "is_like"))) {
                    likes.add(me);
                }
                return ok(obj(), "");
            }
            case "listSessionPoll":
                return ok(polls(num(q, "session_id", -1), me), "");
            case "pollVote":
                return pollVote(q, me);
            case "sessionAttachment": {
                JsonArray list = attachments(num(q, "session_id", -1));
                return ok(obj("left_attachment_message", "", "attachment_left_after_session", 0, "attachment", list),
                        list.size() == 0 ? "No attachments for this session yet." : "");
            }
            case "delegateSessionAttachment": {
                JsonArray list = new JsonArray();
                for (JsonElement s : d.getAsJsonArray("sessions")) {
                    list.addAll(attachments(s.getAsLong()));
                }
                return ok(list, list.size() == 0 ? "No abstracts yet: register for sessions to see theirs." : "");
            }
            case "search":
                return search(q, d);
            case "speakerList":
                return ok(since("speakers", num(q, "timestamp", 0)), "");
            case "sponsorList":
                return ok(since("sponsors", num(q, "timestamp", 0)), "");
            case "speakerDetail": {
                JsonObject sp = find("speakers", "speaker_id", num(q, "speaker_id", -1));
                if (sp == null) {
                    return fail("This speaker is no longer available.");
                }
                JsonObject o = pick(sp, "speaker_id", "name", "designation", "website", "company", "image", "description");
                JsonArray list = new JsonArray();
                for (JsonElement s : db.getAsJsonArray("sessions")) {
                    if (contains(s.getAsJsonObject().getAsJsonArray("speakers"), num(sp, "speaker_id", 0))) {
                        list.add(program(s.getAsJsonObject(), d));
                    }
                }
                o.add("session", list);
                return ok(o, "");
            }
            case "conferenceDelegate": {
                List<JsonObject> all = others(d, q, false);
                int per = (int) num(db, "record_per_page", 10);
                int page = (int) Math.max(1, num(q, "page", 1));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
                    list.add(all.get(i));
                }
                return ok(list, "", "record_per_page", per, "total_count", all.size());
            }
            case "searchDelegate": {
                List<JsonObject> all = others(d, q, true);
                return ok(all, all.isEmpty() ? "No delegates match your search." : "", "record_per_page", all.size(), "total_count", all.size());
            }
            case "homeTeamDelegate": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject o : others(d, new JsonObject(), false)) {
                    if (num(find("delegates", "id", num(o, "delegate_id", 0)), "home_team", 0) == 1) {
                        all.add(o);
                    }
                }
                return ok(all, all.isEmpty() ? "No team members here yet." : "", "record_per_page", all.size(), "total_count", all.size());
            }
            case "delegateDetail": {
                JsonObject who = find("delegates", "id", num(q, "delegate_id", -1));
                if (who == null || num(who, "status", 1) == 0) {
                    return fail("This delegate is no longer available.");
                }
                JsonObject o = delegate(who, d);
                o.add("match_interest", interests(who.getAsJsonArray("match_interest")));
                return ok(o, "");
            }
            case "favouriteDelegate": {
                JsonObject who = find("delegates", "id", num(q, "favourite_delegate_id", -1));
                if (who == null) {
                    return fail("This delegate is no longer available.");
                }
                JsonArray fav = d.getAsJsonArray("favourites");
                remove(fav, num(who, "id", 0));
                if (num(q, "favourite_status", 1) == 1) {
                    fav.add(who.get("id"));
                    return ok(obj(), name(who) + " has been added to your favourites.");
                }
                return ok(obj(), name(who) + " has been removed from your favourites.");
            }
            case "gripMatchMaking":
                return gripMatches(d);
            case "gripMatchAction": {
                JsonObject who = find("delegates", "id", num(q, "match_delegate_id", -1));
                if (who == null) {
                    return fail("This delegate is no longer available.");
                }
                long yes = num(q, "status", 0);
                d.getAsJsonObject("grip").addProperty(str(who, "id"), yes);
                if (yes == 1 && num(who.getAsJsonObject("grip"), String.valueOf(me), 0) == 1) {
                    return ok(obj(), "It's a match: you and " + name(who) + " both want to meet.");
                }
                return ok(obj(), yes == 1 ? "We'll tell you when " + name(who) + " wants to meet too." : name(who) + " skipped.");
            }
            case "getEditProfileData":
                return ok(profile(d), "");
            case "editProfile":
                return editProfile(q, d);
            case "meetingLocation":
                return ok(db.get("meeting_locations"), "");
            case "createMeeting":
            case "suggestMeeting":
                return createMeeting(path.equals("suggestMeeting"), q, d);
            case "approveMeeting": {
                JsonObject m = find("meetings", "meeting_id", num(q, "meeting_id", -1));
                if (m == null || !"pending".equals(str(m, "status")) || num(m, "to_delegate_id", 0) != me) {
                    return fail("This meeting request is no longer open.");
                }
                if (time(m, num(q, "approved_time_id", -1)) == null) {
                    return fail("Please choose one of the proposed times.");
                }
                m.addProperty("status", "approved");
                m.addProperty("approved_time_id", num(q, "approved_time_id", -1));
                return ok(obj(), "Your meeting with " + name(find("delegates", "id", num(m, "from_delegate_id", 0))) + " is confirmed.");
            }
            case "cancelMeeting": {
                JsonObject m = find("meetings", "meeting_id", num(q, "meeting_id", -1));
                if (m == null || "cancelled".equals(str(m, "status")) || (num(m, "to_delegate_id", 0) != me && num(m, "from_delegate_id", 0) != me)) {
                    return fail("This meeting is no longer open.");
                }
                m.addProperty("status", "cancelled");
                return ok(obj(), "The meeting has been cancelled.");
            }
            case "delegateMeeting": {
                JsonArray received = new JsonArray(), send = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("meetings")) {
                    JsonObject m = e.getAsJsonObject();
                    if ("pending".equals(str(m, "status")) && num(m, "to_delegate_id", 0) == me) {
                        received.add(request(m, d));
                    } else if ("pending".equals(str(m, "status")) && num(m, "from_delegate_id", 0) == me) {
                        send.add(request(m, d));
                    }
                }
                return ok(obj("received", received, "send", send, "booked", booked(d)), "");
            }
            case "delegateBookedMeeting":
                return ok(booked(d), "");
            case "getSurvey": {
                JsonObject s = db.getAsJsonObject("survey").deepCopy();
                boolean done = answered("survey_answers", me);
                s.addProperty("is_attempted", done ? 1 : 0);
                return ok(s, done ? "You have already taken the survey. Thank you!" : "");
            }
            case "saveSurvey": {
                JsonObject s = db.getAsJsonObject("survey");
                if (num(q, "survey_id", -1) != num(s, "survey_id", 0) || answered("survey_answers", me)) {
                    return fail("This survey is closed for you.");
                }
                String missing = missing(s.getAsJsonArray("questions"), q);
                if (missing != null) {
                    return fail(missing + " is required.");
                }
                db.getAsJsonArray("survey_answers").add(obj("delegate_id", me, "answers", q));
                return ok(obj(), "Thank you for your feedback!");
            }
            case "getRecommendationForm":
                return ok(db.get("recommendation_form"), "");
            case "saveRecommendation": {
                String missing = missing(db.getAsJsonArray("recommendation_form"), q);
                if (missing != null) {
                    return fail(missing + " is required.");
                }
                db.getAsJsonArray("recommendation_answers").add(obj("delegate_id", me, "answers", q));
                return ok(obj(), "Thank you for your recommendation!");
            }
            case "scavenger-hunt": {
                JsonObject h = db.getAsJsonObject("scavenger_hunt").deepCopy();
                h.addProperty("current_server_timestamp", now());
                return ok(h, "");
            }
            case "server-time":
                return ok(obj("current_server_timestamp", now()), "");
            case "storeHuntResult":
                return storeHunt(q, d);
            case "scavenger-hunt-result":
                return leaderBoard(num(q, "scavenger_hunt_id", -1));
            default:
                return fail("Unknown path " + path);
        }
    }

    // ---- sign-in ----

    private static JsonObject login(JsonObject q) {
        JsonObject d = null;
        if (q.has("key")) {
            for (JsonElement e : db.getAsJsonArray("delegates")) {
                if (str(e.getAsJsonObject(), "key").equalsIgnoreCase(str(q, "key").trim())) {
                    d = e.getAsJsonObject();
                }
            }
            if (d == null) {
                return fail("This key is not valid. Please check the key on your ticket.");
            }
        } else if (q.has("otp")) {
            if (!code(q, "2")) {
                return fail("The code is wrong or has expired.");
            }
            d = byEmail(str(q, "email"));
        } else {
            d = byEmail(str(q, "email"));
            if (d == null || !str(d, "password").equals(str(q, "password"))) {
                return fail("The e-mail or password is not valid.");
            }
        }
        return signIn(d, q);
    }

    private static JsonObject signIn(JsonObject d, JsonObject q) {
        if (num(d, "status", 1) == 0) {
            return fail("Your registration is not active. Please contact the help desk.");
        }
        device(d, q, "device_token");
        JsonObject reg = db.getAsJsonObject("configuration").getAsJsonObject("registration");
        if (num(reg, "mobile_verification_enabled_in_app", 0) == 1 && num(d, "is_mobile_verify", 0) == 0 && !str(d, "mobile_number").isEmpty()) {
            // the code that the app's verification dialog says has been sent to the mobile
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            BackendServer.otps.put(str(d, "email"), code);
            BackendServer.otps.put(str(d, "email") + "/4", code);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        BackendServer.tokens.put(token, (int) num(d, "id", 0));
        return ok(loginData(d, token), "Welcome, " + str(d, "first_name") + "!");
    }

    private static void device(JsonObject d, JsonObject q, String tokenKey) {
        if (!str(q, tokenKey).isEmpty()) {
            d.addProperty("device_token", str(q, tokenKey));
        }
        if (!str(q, "ua_apid").isEmpty()) {
            d.addProperty("ua_apid", str(q, "ua_apid"));
        }
        if (!str(q, "device_type").isEmpty()) {
            d.addProperty("device_type", str(q, "device_type"));
        }
    }

    private static JsonObject generateOtp(JsonObject q) {
        String email = str(q, "email").trim().toLowerCase(), type = str(q, "type");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter a valid e-mail address.");
        }
        if ("1".equals(type) && byEmail(email) != null) {
            return fail("This e-mail is already registered. Please sign in.");
        } else if (!"1".equals(type) && byEmail(email) == null) {
            return fail("This e-mail is not registered for the conference.");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        BackendServer.otps.put(email, code);
        BackendServer.otps.put(email + "/" + type, code);
        return ok(obj("email", email, "type", type), "A code has been sent to " + email + ".");
    }

    /** Whether q's otp is the last code issued for q's e-mail with this type; a used code is dropped. */
    private static boolean code(JsonObject q, String type) {
        String email = str(q, "email").trim().toLowerCase();
        String issued = BackendServer.otps.get(email + "/" + type);
        if (issued == null || !issued.equals(str(q, "otp").trim()) || byEmail(email) == null && !"1".equals(type)) {
            return false;
        }
        BackendServer.otps.remove(email + "/" + type);
        return true;
    }

    private static JsonObject registration(JsonObject q) {
        String email = str(q, "email").trim().toLowerCase();
        JsonObject d = byEmail(email);
        if ("linkedin".equals(str(q, "login_type"))) {
            if (d == null) {
                JsonElement social = q.get("social_data");
                JsonObject profile = social != null && social.isJsonObject() ? social.getAsJsonObject() : new JsonObject();
                d = newDelegate(q, email);
                d.addProperty("linkedin_profile_url", str(profile, "publicProfileUrl"));
                d.addProperty("linkedin_profile_image", str(profile, "pictureUrl"));
            }
            return signIn(d, q);
        }
        if (d != null) {
            return fail("This e-mail is already registered. Please sign in.");
        }
        if (str(q, "first_name").trim().isEmpty()) {
            return fail("First name is required.");
        }
        String missing = missing(db.getAsJsonObject("configuration").getAsJsonObject("registration").getAsJsonArray("fields"), q);
        if (missing != null) {
            return fail(missing + " is required.");
        }
        if (!code(q, "1")) {
            return fail("The code is wrong or has expired.");
        }
        d = newDelegate(q, email);
        JsonObject r = new JsonObject();
        for (JsonElement f : db.getAsJsonObject("configuration").getAsJsonObject("registration").getAsJsonArray("fields")) {
            String n = str(f.getAsJsonObject(), "name");
            if (q.has(n)) {
                r.add(n, q.get(n));
                if (d.has(n)) {
                    d.addProperty(n, str(q, n));
                }
            }
        }
        d.add("registration", r);
        q.addProperty("device_token", str(q, "token"));
        return signIn(d, q);
    }

    private static JsonObject newDelegate(JsonObject q, String email) {
        long id = nextId("delegates", "id");
        JsonObject d = obj("id", id, "key", "REG-" + id, "email", email, "password", "", "first_name", str(q, "first_name").trim(),
                "last_name", str(q, "last_name").trim(), "company", "", "designation", "", "description", "", "interests", "", "type", "Delegate",
                "status", 1, "chat_id", 100 + id, "chat_login", "delegate" + id, "chat_password", "chat" + id, "can_chat", 1, "can_create_meeting", 1,
                "mobile_number", "", "is_mobile_verify", 0, "show_participation", 1, "home_team", 0, "last_location", 0,
                "match_interest", new JsonArray(), "sessions", new JsonArray(), "favourites", new JsonArray(), "grip", new JsonObject(),
                "ratings", new JsonObject(), "image", MEDIA + "images/delegate-" + id + "_200x200.png", "linkedin_profile_url", "",
                "linkedin_profile_image", "");
        db.getAsJsonArray("delegates").add(d);
        return d;
    }

    private static JsonObject loginData(JsonObject d, String token) {
        JsonObject c = db.getAsJsonObject("configuration");
        return obj("id", d.get("id"), "first_name", d.get("first_name"), "last_name", d.get("last_name"), "email", d.get("email"),
                "type", d.get("type"), "company", d.get("company"), "designation", d.get("designation"),
                "linkedin_profile_url", d.get("linkedin_profile_url"), "linkedin_profile_image", d.get("linkedin_profile_image"),
                "linkedin_profile_summary", d.get("description"), "ticket_number", "T-2018-" + str(d, "id"), "ticket_type", "Delegate",
                "number_of_ticket", "1", "registration_source", "app", "is_token_saved", str(d, "device_token").isEmpty() && str(d, "ua_apid").isEmpty() ? 0 : 1,
                "token", str(d, "device_token"), "device_type", str(d, "device_type"), "status", str(d, "status"),
                "chat_id", str(d, "chat_id"), "chat_login", d.get("chat_login"), "chat_password", d.get("chat_password"), "api_token", token,
                "thing_id", 0, "beacon_uuid", c.get("beacon_uuid"), "beacon_major", c.get("beacon_major"), "ua_apid", str(d, "ua_apid"),
                "show_participation", d.get("show_participation"), "is_email_verify", 1, "is_mobile_verify", d.get("is_mobile_verify"),
                "mobile_number", d.get("mobile_number"), "can_create_meeting", d.get("can_create_meeting"), "can_chat", d.get("can_chat"));
    }

    // ---- program ----

    private static JsonObject program(JsonObject s, JsonObject d) {
        JsonObject o = pick(s, "session_id", "name", "description", "location", "start_date", "end_date", "seat_limit", "type",
                "show_qna", "show_sharing", "show_add_to_calendar", "updated_at", "deleted", "is_created_by_admin", "location_slot");
        o.addProperty("is_registered", contains(d.getAsJsonArray("sessions"), num(s, "session_id", 0)) ? 1 : 0);
        return o;
    }

    private static JsonArray sessionsOf(JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement s : db.getAsJsonArray("sessions")) {
            if (contains(d.getAsJsonArray("sessions"), num(s.getAsJsonObject(), "session_id", 0))) {
                list.add(s);
            }
        }
        return list;
    }

    private static JsonObject sessionRegistration(JsonObject q, JsonObject d) {
        JsonObject s = find("sessions", "session_id", num(q, "session_id", -1));
        if (s == null) {
            return fail("This session is no longer available.");
        }
        long sid = num(s, "session_id", 0);
        JsonArray mine = d.getAsJsonArray("sessions");
        if ("unregister".equals(str(q, "operation"))) {
            remove(mine, sid);
            d.addProperty("agenda_updated", now());
            return ok(obj(), "You have left " + str(s, "name") + ".");
        }
        if (contains(mine, sid)) {
            return ok(obj(), "You are already registered for " + str(s, "name") + ".");
        }
        int taken = 0;
        for (JsonElement e : db.getAsJsonArray("delegates")) {
            taken += contains(e.getAsJsonObject().getAsJsonArray("sessions"), sid) ? 1 : 0;
        }
        if (num(s, "seat_limit", 0) > 0 && taken >= num(s, "seat_limit", 0)) {
            return fail("Sorry, " + str(s, "name") + " is full.");
        }
        mine.add(sid);
        d.addProperty("agenda_updated", now());
        return ok(obj(), "You are registered for " + str(s, "name") + ".");
    }

    private static JsonArray questions(long sid, long me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("questions")) {
            JsonObject qu = e.getAsJsonObject();
            if (num(qu, "session_id", 0) == sid) {
                JsonObject o = pick(qu, "question_id", "session_id", "delegate_id", "question", "status", "created_at", "updated_at");
                o.addProperty("like_count", qu.getAsJsonArray("likes").size());
                o.addProperty("user_like", contains(qu.getAsJsonArray("likes"), me));
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> -num(o, "like_count", 0)).thenComparingLong(o -> -num(o, "created_at", 0)));
        return (JsonArray) BackendServer.json(list);
    }

    private static JsonArray polls(long sid, long me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("polls")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "session_id", 0) != sid) {
                continue;
            }
            JsonObject o = pick(p, "poll_id", "session_id", "question", "status");
            JsonArray options = new JsonArray();
            int total = 0;
            boolean voted = false;
            for (JsonElement x : p.getAsJsonArray("option")) {
                JsonArray votes = x.getAsJsonObject().getAsJsonArray("votes");
                total += votes.size();
                voted |= contains(votes, me);
                JsonObject op = pick(x.getAsJsonObject(), "option_id", "option");
                op.addProperty("vote_count", votes.size());
                options.add(op);
            }
            o.addProperty("delegate_voted", voted);
            o.addProperty("delegate_message", voted ? "Thank you for voting." : num(p, "status", 0) == 1 ? "" : "This poll is closed.");
            o.addProperty("total_vote", total);
            o.add("option", options);
            list.add(o);
        }
        return list;
    }

    private static JsonObject pollVote(JsonObject q, long me) {
        JsonArray votes = arr(q, q.has("vote_data") ? "vote_data" : "voteData");
        if (votes.size() == 0) {
            return fail("Please choose an answer.");
        }
        long sid = num(q, q.has("session_id") ? "session_id" : "sessionId", -1);
        for (JsonElement e : votes) {
            JsonObject v = e.getAsJsonObject();
            JsonObject p = find("polls", "poll_id", num(v, v.has("poll_id") ? "poll_id" : "pollId", -1));
            if (p == null || num(p, "status", 0) != 1) {
                return fail("This poll is closed.");
            }
            sid = num(p, "session_id", sid);
            long option = num(v, v.has("option_id") ? "option_id" : "optionId", -1);
            boolean voted = false;
            for (JsonElement x : p.getAsJsonArray("option")) {
                voted |= contains(x.getAsJsonObject().getAsJsonArray("votes"), me);
            }
            for (JsonElement x : p.getAsJsonArray("option")) {
                if (!voted && num(x.getAsJsonObject(), "option_id", 0) == option) {
                    x.getAsJsonObject().getAsJsonArray("votes").add(me);
                }
            }
        }
        return ok(polls(sid, me), "Thank you for voting.");
    }

    private static JsonArray attachments(long sid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("attachments")) {
            if (num(e.getAsJsonObject(), "session_id", 0) == sid) {
                list.add(pick(e.getAsJsonObject(), "type", "url", "title", "description"));
            }
        }
        return list;
    }

    private static JsonObject search(JsonObject q, JsonObject d) {
        String entity = str(q, "entity"), word = str(q, "keyword").trim().toLowerCase();
        String list = entity.equals("speaker") ? "speakers" : entity.equals("sponsor") ? "sponsors" : "sessions";
        String[] fields = entity.equals("speaker") ? new String[]{"name", "designation", "company", "description"}
                : entity.equals("sponsor") ? new String[]{"name", "type", "description"} : new String[]{"name", "description", "location"};
        JsonArray found = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(list)) {
            for (String f : fields) {
                if (str(e.getAsJsonObject(), f).toLowerCase().contains(word)) {
                    found.add(list.equals("sessions") ? program(e.getAsJsonObject(), d) : e.deepCopy());
                    break;
                }
            }
        }
        return ok(found, found.size() == 0 ? "Nothing found for \"" + str(q, "keyword") + "\"." : "");
    }

    private static JsonArray since(String list, long since) {
        JsonArray found = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (num(e.getAsJsonObject(), "updated_at", 0) > since) {
                found.add(e.deepCopy());
            }
        }
        return found;
    }

    // ---- delegates ----

    private static JsonObject delegate(JsonObject who, JsonObject viewer) {
        JsonObject o = pick(who, "first_name", "last_name", "email", "company", "show_participation", "designation", "description",
                "linkedin_profile_url", "linkedin_profile_image", "interests", "chat_id", "chat_login", "chat_password", "status",
                "image", "can_chat", "can_create_meeting", "match_interest");
        o.add("delegate_id", who.get("id"));
        o.addProperty("conference", "19");
        o.addProperty("experience", "");
        o.add("linkedin_profile_title", who.get("designation"));
        o.addProperty("source", 1);
        o.addProperty("has_visit", "1");
        o.addProperty("last_login_time", "");
        o.addProperty("created_at", BackendServer.base - 30 * 86400);
        o.addProperty("updated_at", BackendServer.base);
        JsonObject hall = hall(num(who, "last_location", 0));
        o.addProperty("last_location", hall == null ? "" : str(hall, "title"));
        o.addProperty("is_favourite", contains(viewer.getAsJsonArray("favourites"), num(who, "id", 0)) ? 1 : 0);
        o.addProperty("grip_match_status", match(viewer, who) ? 1 : 0);
        long id = num(who, "id", 0);
        o.add("location_map", hall == null ? obj("hall_name", "", "map_url", "", "width", 0, "height", 0, "x", "", "y", "")
                : obj("hall_name", hall.get("title"), "map_url", MEDIA + "images/hall-" + str(hall, "title").substring(5).toLowerCase() + "_800x600.png",
                "width", 800, "height", 600, "x", String.valueOf(15 + id * 37 % 70), "y", String.valueOf(20 + id * 53 % 60)));
        return o;
    }

    private static JsonObject hall(long id) {
        for (JsonElement h : db.getAsJsonObject("configuration").getAsJsonArray("hall")) {
            if (num(h.getAsJsonObject(), "id", 0) == id) {
                return h.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean match(JsonObject a, JsonObject b) {
        return num(a.getAsJsonObject("grip"), str(b, "id"), 0) == 1 && num(b.getAsJsonObject("grip"), str(a, "id"), 0) == 1;
    }

    /** The other active delegates as list rows, by name; filtered by q's search keys when asked. */
    private static List<JsonObject> others(JsonObject me, JsonObject q, boolean filter) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray halls = arr(q, "last_location");
        for (JsonElement e : db.getAsJsonArray("delegates")) {
            JsonObject who = e.getAsJsonObject();
            if (who == me || num(who, "status", 1) == 0) {
                continue;
            }
            JsonObject o = delegate(who, me);
            if (filter && (!name(who).toLowerCase().contains(str(q, "name").trim().toLowerCase())
                    || !str(who, "designation").toLowerCase().contains(str(q, "job_title").trim().toLowerCase())
                    || halls.size() > 0 && !contains(halls, num(who, "last_location", 0))
                    || num(q, "is_favourite", 0) == 1 && num(o, "is_favourite", 0) != 1
                    || num(q, "show_matches", 0) == 1 && num(o, "grip_match_status", 0) != 1)) {
                continue;
            }
            list.add(o);
        }
        list.sort(Comparator.comparing(o -> str(o, "first_name") + " " + str(o, "last_name")));
        return list;
    }

    private static JsonArray interests(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement m : db.getAsJsonArray("match_interests")) {
            if (contains(ids, num(m.getAsJsonObject(), "id", 0))) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<String> interestNames(JsonArray ids) {
        List<String> names = new ArrayList<>();
        for (JsonElement m : interests(ids)) {
            names.add(str(m.getAsJsonObject(), "name"));
        }
        return names;
    }

    private static JsonObject gripMatches(JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("delegates")) {
            JsonObject who = e.getAsJsonObject();
            if (who == d || num(who, "status", 1) == 0 || "Public".equals(str(who, "type")) || d.getAsJsonObject("grip").has(str(who, "id"))) {
                continue;
            }
            JsonArray shared = new JsonArray();
            for (JsonElement i : who.getAsJsonArray("match_interest")) {
                if (contains(d.getAsJsonArray("match_interest"), i.getAsLong())) {
                    shared.add(i);
                }
            }
            int all = Math.max(1, who.getAsJsonArray("match_interest").size());
            String answer = num(who.getAsJsonObject("grip"), str(d, "id"), -1) == 1 ? "yes" : "no";
            JsonObject row = delegate(who, d);
            JsonObject data = obj("delegate_id", who.get("id"), "name", name(who), "company", who.get("company"),
                    "designation", who.get("designation"), "image", who.get("image"), "description", who.get("description"),
                    "match_Status", 0, "location_map", row.get("location_map"), "match_interests", interestNames(shared),
                    "subject_interests", interestNames(who.getAsJsonArray("match_interest")), "answer", answer,
                    "chat_id", who.get("chat_id"), "show_participation", who.get("show_participation"),
                    "rtm_score", Math.round(100.0 * shared.size() / all) / 100.0);
            list.add(obj("delegate_data", data, "name", name(who), "answer", answer));
        }
        return ok(list, list.size() == 0 ? "No more suggestions right now." : "");
    }

    private static JsonObject profile(JsonObject d) {
        JsonObject o = delegate(d, d);
        o.add("master", obj("match_interest", db.get("match_interests")));
        return o;
    }

    private static JsonObject editProfile(JsonObject q, JsonObject d) {
        if (q.has("first_name") && str(q, "first_name").trim().isEmpty()) {
            return fail("First name is required.");
        }
        for (String k : new String[]{"first_name", "last_name", "designation", "company", "description", "interests"}) {
            if (q.has(k)) {
                d.addProperty(k, str(q, k).trim());
            }
        }
        if (q.has("match_interest")) {
            JsonArray ids = new JsonArray();
            for (JsonElement e : arr(q, "match_interest")) {
                ids.add(Long.parseLong(e.getAsString().trim()));
            }
            d.add("match_interest", ids);
        }
        if (!str(q, "profile_image").isEmpty()) {
            String name = str(d, "id") + "-" + (BackendServer.uploads.size() + 1) + ".jpg";
            BackendServer.uploads.put(name, Base64.getMimeDecoder().decode(str(q, "profile_image")));
            d.addProperty("image", MEDIA + "uploads/" + name);
        }
        return ok(profile(d), "Your profile has been updated.");
    }

    // ---- meetings ----

    private static JsonObject createMeeting(boolean again, JsonObject q, JsonObject d) {
        long me = num(d, "id", 0);
        JsonObject to = find("delegates", "id", num(q, "to_delegate_id", -1));
        JsonObject old = again ? find("meetings", "meeting_id", num(q, "meeting_id", -1)) : null;
        if (num(d, "can_create_meeting", 0) != 1) {
            return fail("You cannot request meetings at this event.");
        } else if (to == null || to == d || num(to, "status", 1) == 0) {
            return fail("Please choose who to meet.");
        } else if (again && (old == null || num(old, "to_delegate_id", 0) != me && num(old, "from_delegate_id", 0) != me)) {
            return fail("This meeting is no longer open.");
        } else if (str(q, "purpose").trim().isEmpty()) {
            return fail("Please enter the purpose of the meeting.");
        }
        JsonArray times = new JsonArray();
        long timeId = 0;
        for (JsonElement e : db.getAsJsonArray("meetings")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("time")) {
                timeId = Math.max(timeId, num(t.getAsJsonObject(), "id", 0));
            }
        }
        for (JsonElement e : arr(q, "time")) {
            long at = parseTime(e.getAsString());
            if (at < 0) {
                return fail("Please choose a valid time.");
            }
            times.add(obj("id", ++timeId, "location_slot", 0, "location_title", "", "meeting_time", at, "meeting_end_time", at + 1800));
        }
        for (JsonElement e : arr(q, "location_slot")) {
            JsonObject slot = null;
            String title = "";
            for (JsonElement l : db.getAsJsonArray("meeting_locations")) {
                for (JsonElement s : l.getAsJsonObject().getAsJsonArray("slot")) {
                    if (str(s.getAsJsonObject(), "id").equals(e.getAsString().trim())) {
                        slot = s.getAsJsonObject();
                        title = str(l.getAsJsonObject(), "title");
                    }
                }
            }
            if (slot == null) {
                return fail("Please choose a valid time slot.");
            }
            times.add(obj("id", ++timeId, "location_slot", slot.get("id"), "location_title", title,
                    "meeting_time", slot.get("start_time"), "meeting_end_time", slot.get("end_time")));
        }
        if (times.size() == 0) {
            return fail("Please choose at least one time.");
        }
        if (old != null) {
            old.addProperty("status", "resuggested");
        }
        db.getAsJsonArray("meetings").add(obj("meeting_id", nextId("meetings", "meeting_id"), "parent_id", old == null ? 0 : num(old, "meeting_id", 0),
                "from_delegate_id", me, "to_delegate_id", to.get("id"), "purpose", str(q, "purpose").trim(), "status", "pending",
                "is_created_by_admin", 0, "approved_time_id", 0, "time", times));
        return ok(obj(), (again ? "Your new times have been sent to " : "Your meeting request has been sent to ") + name(to) + ".");
    }

    /** "dd MMM yyyy HH:mm" in this JVM's zone (the app's), or seconds; -1 if neither. */
    private static long parseTime(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            for (Locale l : new Locale[]{Locale.ENGLISH, Locale.getDefault()}) {
                try {
                    return new SimpleDateFormat("dd MMM yyyy HH:mm", l).parse(s.trim()).getTime() / 1000;
                } catch (ParseException ignored) {
                    // next locale
                }
            }
        }
        return -1;
    }

    private static JsonObject time(JsonObject m, long id) {
        for (JsonElement t : m.getAsJsonArray("time")) {
            if (num(t.getAsJsonObject(), "id", 0) == id) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject request(JsonObject m, JsonObject d) {
        JsonObject o = head(m, d);
        JsonArray times = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("time")) {
            JsonObject t = pick(e.getAsJsonObject(), "id", "location_slot", "location_title", "meeting_time", "meeting_end_time");
            t.addProperty("meeting_time_text", "");
            t.addProperty("meeting_end_time_text", "");
            t.addProperty("clash_status", clash(d, num(t, "meeting_time", 0), num(t, "meeting_end_time", 0)) ? 1 : 0);
            times.add(t);
        }
        o.add("time", times);
        return o;
    }

    private static JsonObject head(JsonObject m, JsonObject d) {
        JsonObject o = pick(m, "meeting_id", "parent_id", "from_delegate_id", "to_delegate_id", "purpose", "is_created_by_admin");
        o.addProperty("conference_id", 19);
        long other = num(m, "from_delegate_id", 0) == num(d, "id", 0) ? num(m, "to_delegate_id", 0) : num(m, "from_delegate_id", 0);
        o.addProperty("meeting_with", name(find("delegates", "id", other)));
        o.addProperty("requested_by", name(find("delegates", "id", num(m, "from_delegate_id", 0))));
        return o;
    }

    /** Whether [from, to) overlaps a booked meeting or a registered session of d. */
    private static boolean clash(JsonObject d, long from, long to) {
        for (JsonElement e : booked(d)) {
            if (num(e.getAsJsonObject(), "meeting_time", 0) < to && from < num(e.getAsJsonObject(), "meeting_end_time", 0)) {
                return true;
            }
        }
        for (JsonElement s : sessionsOf(d)) {
            if (num(s.getAsJsonObject(), "start_date", 0) < to && from < num(s.getAsJsonObject(), "end_date", 0)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray booked(JsonObject d) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("meetings")) {
            JsonObject m = e.getAsJsonObject();
            if ("approved".equals(str(m, "status")) && (num(m, "to_delegate_id", 0) == num(d, "id", 0) || num(m, "from_delegate_id", 0) == num(d, "id", 0))) {
                JsonObject o = head(m, d);
                JsonObject t = time(m, num(m, "approved_time_id", 0));
                for (String k : new String[]{"location_slot", "location_title", "meeting_time", "meeting_end_time"}) {
                    o.add(k, t.get(k));
                }
                list.add(o);
            }
        }
        return list;
    }

    // ---- forms and hunt ----

    private static boolean answered(String list, long me) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (num(e.getAsJsonObject(), "delegate_id", 0) == me) {
                return true;
            }
        }
        return false;
    }

    /** The label of the first required field q leaves empty, or null. */
    private static String missing(JsonArray fields, JsonObject q) {
        for (JsonElement f : fields) {
            JsonObject field = f.getAsJsonObject();
            if (field.get("required").getAsBoolean() && str(q, str(field, "name")).trim().isEmpty()) {
                return str(field, "label");
            }
        }
        return null;
    }

    private static JsonObject storeHunt(JsonObject q, JsonObject d) {
        JsonObject hunt = db.getAsJsonObject("scavenger_hunt");
        if (num(q, "scavenger_hunt_id", -1) != num(hunt, "id", 0)) {
            return fail("This scavenger hunt is not running.");
        }
        if (now() > num(hunt, "end_time", 0)) {
            return ok(obj("status", 0, "message", "The scavenger hunt is over. Thank you for playing!"), "");
        }
        long level = num(q, "level", 0), elapsed = num(q, "elapsed_time", 0);
        JsonObject mine = null;
        for (JsonElement e : db.getAsJsonArray("hunt_results")) {
            if (num(e.getAsJsonObject(), "delegate_id", 0) == num(d, "id", 0)) {
                mine = e.getAsJsonObject();
            }
        }
        if (mine == null) {
            mine = obj("scavenger_hunt_id", hunt.get("id"), "delegate_id", d.get("id"), "level", 0, "elapsed_time", 0);
            db.getAsJsonArray("hunt_results").add(mine);
        }
        if (level >= num(mine, "level", 0)) {
            mine.addProperty("level", level);
            mine.addProperty("elapsed_time", elapsed);
        }
        return ok(obj("status", 1, "message", "Level " + level + " done."), "Level " + level + " done.");
    }

    private static JsonObject leaderBoard(long huntId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("hunt_results")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject who = find("delegates", "id", num(r, "delegate_id", 0));
            if (num(r, "scavenger_hunt_id", 0) == huntId && who != null) {
                list.add(obj("delegate_id", who.get("id"), "name", name(who), "image", who.get("image"),
                        "linkedin_profile_image", who.get("linkedin_profile_image"), "level", r.get("level"), "elapsed_time", r.get("elapsed_time")));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> -num(o, "level", 0)).thenComparingLong(o -> num(o, "elapsed_time", 0)));
        return ok(list, list.isEmpty() ? "No results yet." : "");
    }

    // ---- small helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long max(String list) {
        long m = 0;
        for (JsonElement e : db.getAsJsonArray(list)) {
            m = Math.max(m, num(e.getAsJsonObject(), "updated_at", 0));
        }
        return m;
    }

    private static long nextId(String list, String key) {
        long m = 0;
        for (JsonElement e : db.getAsJsonArray(list)) {
            m = Math.max(m, num(e.getAsJsonObject(), key, 0));
        }
        return m + 1;
    }

    private static void remove(JsonArray a, long v) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsString().equals(String.valueOf(v))) {
                a.remove(i);
            }
        }
    }

    static JsonObject byEmail(String email) {
        for (JsonElement e : db.getAsJsonArray("delegates")) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String name(JsonObject d) {
        return d == null ? "" : (str(d, "first_name") + " " + str(d, "last_name")).trim();
    }
}
