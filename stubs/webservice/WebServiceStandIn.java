// Stand-in for the app's own web service (the endpoints of network/ApiInterface): a small HTTP
// server on 127.0.0.1 that keeps users, their points ledger, referrals and redeem requests in
// memory for one run and answers each call from that state and what the call sent.
// Run it on its own:  java -cp <classes>:gson-2.8.5.jar -Dwebservice.port=8089 webservice.WebServiceStandIn
// or in-process:      WebServiceStandIn ws = WebServiceStandIn.start(0); ... ws.baseUrl() ... ws.stop();
package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers POST /WebServiceVer2.asmx/&lt;Endpoint&gt; with JSON named as the app's VOs: status 1 and
 * a message, or status 0 and the reason. Unknown endpoints get HTTP 404.
 */
public class WebServiceStandIn implements HttpHandler {
    private static final String BASE_PATH = "/WebServiceVer2.asmx/";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("ddMMyyyyHHmmss");

    /** Earning catalogue: index = type (1 referral code ... 11 invite), its name and points. */
    private static final String[] EARN_NAMES = {null, "Referral code", "Rewarded video", "Lucky spin",
            "Offer wall", "Install and earn", "Daily check-in", "Like on Facebook", "Follow on Twitter",
            "Share on Facebook", "Share on Twitter", "Invite friends"};
    private static final int[] EARN_POINTS = {0, 100, 10, 25, 50, 30, 20, 15, 15, 25, 25, 40};

    /** Countries: id = index + 1. Rewards: {countryId, points, amount}, currency by country. */
    private static final String[] COUNTRIES = {"India", "United States"};
    private static final String[][] CURRENCIES = {{"\u20B9", "INR"}, {"$", "USD"}};
    private static final int[][] REWARDS = {{1, 1000, 10}, {1, 2500, 25}, {1, 5000, 50},
            {2, 1500, 1}, {2, 5000, 5}, {2, 10000, 10}};

    /** One entry of a user's points ledger (an earning history row). */
    private static class Entry {
        int points;
        String timeStamp;
        int type;
    }

    /** One redeem request. */
    private static class Redeem {
        int points;
        int countryId;
        String requestedOn;
        String ref;
    }

    private static class User {
        String email, firstName, lastName, profilePicUrl, mobileNo, deviceId, token, code;
        final List<Entry> ledger = new ArrayList<>();
        final List<Redeem> redeems = new ArrayList<>();
        final Set<Integer> onceDone = new HashSet<>();
        final List<Object> referred = new ArrayList<>();
        LocalDate lastCheckIn;
        User referredBy;
        int invited, referralEarnings;

        int total() {
            int sum = 0;
            for (Entry e : ledger) sum += e.points;
            return sum - redeemed();
        }

        int redeemed() {
            int sum = 0;
            for (Redeem r : redeems) sum += r.points;
            return sum;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> byCode = new HashMap<>();
    private int codeCounter, refCounter;
    private HttpServer server;

    /** Starts the stand-in on 127.0.0.1 at port (0 = any free one). */
    public static WebServiceStandIn start(int port) throws IOException {
        WebServiceStandIn ws = new WebServiceStandIn();
        ws.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ws.server.createContext("/", ws);
        ws.server.start();
        return ws;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give Retrofit in place of the real service's. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    public static void main(String[] args) throws IOException {
        WebServiceStandIn ws = start(Integer.getInteger("webservice.port", 8089));
        System.out.println("Web-service stand-in at " + ws.baseUrl());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject in = body.trim().isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        Map<String, Object> out = path.startsWith(BASE_PATH)
                ? answer(path.substring(BASE_PATH.length()), in) : null;
        byte[] bytes = (out == null ? "Unknown endpoint " + path : gson.toJson(out))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                out == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The answer of one endpoint, or null when there is no such endpoint. */
    private Map<String, Object> answer(String endpoint, JsonObject in) {
        if (endpoint.equals("GetEarnings")) {
            List<Map<String, Object>> earnings = new ArrayList<>();
            for (int type = 1; type < EARN_NAMES.length; type++) {
                earnings.add(map("id", type, "type", type, "name", EARN_NAMES[type], "points", EARN_POINTS[type]));
            }
            return ok("Earnings", "earnings", earnings);
        }
        if (endpoint.equals("UpdateProfile")) {
            return updateProfile(in);
        }
        String email = str(in, endpoint.equals("OnInviteFriends") ? "inviteByEmail" : "email");
        User u = email == null ? null : users.get(email);
        switch (endpoint) {
            case "RegisterDevice": case "GetRewards": case "GetHistory": case "GetRedeemHistory":
            case "GetReferralHistory": case "GetAllTotal": case "RedeemPoints": case "OnDailyCheckIn":
            case "OnFacebookLikeAndEarn": case "OnFacebookShareAndEarn": case "OnTwitterFollowAndEarn":
            case "OnTwitterShareAndEarn": case "OnInviteFriends": case "OnReferAndEarn":
            case "OnFortuneWheel": case "OnFyberOfferWallCompleted": case "OnFyberRewardedVideoWatched":
                if (u == null) return fail("User not found");
                break;
            default:
                return null;
        }
        switch (endpoint) {
            case "RegisterDevice":
                u.deviceId = str(in, "deviceId");
                u.token = str(in, "token");
                return ok("Device registered");
            case "GetAllTotal":
                return ok("Totals", "totalPoints", u.total(), "totalPayout", u.redeemed(),
                        "totalReferrals", u.referred.size(), "totalInvitedFriends", u.invited);
            case "GetHistory": {
                List<Map<String, Object>> history = new ArrayList<>();
                for (Entry e : u.ledger) {
                    history.add(map("pointsEarned", e.points, "timeStamp", e.timeStamp, "type", e.type));
                }
                Collections.reverse(history);
                return ok("History", "history", history);
            }
            case "OnDailyCheckIn": {
                LocalDate today = LocalDate.now();
                if (today.equals(u.lastCheckIn)) return fail("You have already checked in today");
                u.lastCheckIn = today;
                return earn(u, 6, EARN_POINTS[6]);
            }
            case "OnFacebookLikeAndEarn": return earnOnce(u, 7);
            case "OnTwitterFollowAndEarn": return earnOnce(u, 8);
            case "OnFacebookShareAndEarn": return earnOnce(u, 9);
            case "OnTwitterShareAndEarn": return earnOnce(u, 10);
            case "OnFortuneWheel": return earnCarried(u, 3, in);
            case "OnFyberOfferWallCompleted": return earnCarried(u, 4, in);
            case "OnFyberRewardedVideoWatched": return earnCarried(u, 2, in);
            case "OnInviteFriends": {
                int n = 0;
                String ids = str(in, "inviteToIds");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    if (!id.trim().isEmpty()) n++;
                }
                if (n == 0) return fail("No friends invited");
                u.invited += n;
                return earn(u, 11, n * EARN_POINTS[11]);
            }
            case "OnReferAndEarn":
                return referAndEarn(u, str(in, "referralCode"));
            case "GetReferralHistory":
                return ok("Referral history", "friendsReferred", u.referred.size(),
                        "referralEarnings", u.referralEarnings, "history", u.referred);
            case "GetRewards": {
                List<Map<String, Object>> countries = new ArrayList<>();
                for (int i = 0; i < COUNTRIES.length; i++) {
                    countries.add(map("id", i + 1, "country", COUNTRIES[i]));
                }
                List<Map<String, Object>> rewards = new ArrayList<>();
                for (int i = 0; i < REWARDS.length; i++) {
                    int[] r = REWARDS[i];
                    boolean redeemed = false;
                    for (Redeem q : u.redeems) redeemed |= q.countryId == r[0] && q.points == r[1];
                    rewards.add(map("id", i + 1, "countryId", r[0], "points", r[1],
                            "currancySymbol", CURRENCIES[r[0] - 1][0], "currancyName", CURRENCIES[r[0] - 1][1],
                            "amount", r[2], "redeemed", redeemed));
                }
                return ok("Rewards", "countries", countries, "rewards", rewards);
            }
            case "RedeemPoints": {
                int points = num(in, "pointsToRedeem");
                int countryId = num(in, "countryId");
                if (countryId < 1 || countryId > COUNTRIES.length) return fail("Unknown country");
                if (points <= 0) return fail("Nothing to redeem");
                if (points > u.total()) {
                    return fail("Not enough points: you have " + u.total() + ", the reward needs " + points);
                }
                Redeem r = new Redeem();
                r.points = points;
                r.countryId = countryId;
                r.requestedOn = LocalDateTime.now().format(STAMP);
                r.ref = String.format("TXN%08d", ++refCounter);
                u.redeems.add(r);
                return ok("Your request to redeem " + points + " points in " + COUNTRIES[countryId - 1]
                        + " is received and will be paid soon", "transactionRefNo", r.ref,
                        "remainingTotalPoints", u.total());
            }
            default: { // GetRedeemHistory
                List<Map<String, Object>> history = new ArrayList<>();
                for (Redeem r : u.redeems) {
                    history.add(map("requestedOn", r.requestedOn, "paidOn", null,
                            "requestedPoints", String.valueOf(r.points), "status", "Pending"));
                }
                Collections.reverse(history);
                return ok("Redeem history", "history", history, "totalPaid", String.valueOf(u.redeemed()));
            }
        }
    }

    /** Makes the user of that email or updates it; answers its referral code. */
    private Map<String, Object> updateProfile(JsonObject in) {
        String email = str(in, "email");
        if (email == null || email.isEmpty()) return fail("Email is required");
        User u = users.get(email);
        if (u == null) {
            u = new User();
            u.email = email;
            users.put(email, u);
        }
        u.firstName = or(str(in, "firstName"), u.firstName);
        u.lastName = or(str(in, "lastName"), u.lastName);
        u.profilePicUrl = or(str(in, "profilePicUrl"), u.profilePicUrl);
        u.mobileNo = or(str(in, "mobileNo"), u.mobileNo);
        u.deviceId = or(str(in, "deviceId"), u.deviceId);
        if (u.code == null) {
            // Four letters of the name (X-padded) and a four-digit counter: 8 characters, unique.
            String letters = ((u.firstName == null ? "" : u.firstName) + (u.lastName == null ? "" : u.lastName))
                    .toUpperCase().replaceAll("[^A-Z]", "") + "XXXX";
            u.code = letters.substring(0, 4) + String.format("%04d", ++codeCounter);
            byCode.put(u.code, u);
        }
        return ok("Profile saved", "referralCode", u.code);
    }

    private Map<String, Object> referAndEarn(User u, String code) {
        User referrer = code == null ? null : byCode.get(code.trim().toUpperCase());
        if (referrer == null) return fail("Invalid referral code");
        if (referrer == u) return fail("You cannot use your own referral code");
        if (u.referredBy != null) return fail("You have already used a referral code");
        u.referredBy = referrer;
        int points = EARN_POINTS[1];
        addEntry(referrer, 1, points);
        referrer.referralEarnings += points;
        referrer.referred.add(map("firstName", u.firstName, "lastName", u.lastName, "pointsEarned", points));
        return earn(u, 1, points);
    }

    private Map<String, Object> earnOnce(User u, int type) {
        if (!u.onceDone.add(type)) return fail("You have already earned points for " + EARN_NAMES[type]);
        return earn(u, type, EARN_POINTS[type]);
    }

    private Map<String, Object> earnCarried(User u, int type, JsonObject in) {
        int points = num(in, "pointsEarned");
        if (points <= 0) return fail("No points to add");
        return earn(u, type, points);
    }

    private Map<String, Object> earn(User u, int type, int points) {
        addEntry(u, type, points);
        return ok(points + " points added for " + EARN_NAMES[type] + ", total " + u.total());
    }

    private static void addEntry(User u, int type, int points) {
        Entry e = new Entry();
        e.points = points;
        e.type = type;
        e.timeStamp = LocalDateTime.now().format(STAMP);
        u.ledger.add(e);
    }

    private static Map<String, Object> ok(String message, Object... more) {
        Map<String, Object> m = map("status", 1, "message", message);
        m.putAll(map(more));
        return m;
    }

    private static Map<String, Object> fail(String reason) {
        return map("status", 0, "message", reason);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String or(String value, String old) {
        return value != null ? value : old;
    }
}
