// Stand-in for the app's backend server (it can't be had): plain Java HTTP on 127.0.0.1, data in memory.
package backend;

import com.android.billingclient.api.BillingClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Answers the app's JSON POST requests at http://127.0.0.1:8765/<path>. A request that fails
 * answers 4xx with {"message": …}.
 */
public class BackendServer {

    public static final int PORT = 8765;

    private static BackendServer instance;

    /** A user account and its session token. */
    public static class Account {
        public final int id;
        public String token = UUID.randomUUID().toString();
        public String name;
        public String email;
        public String password;
        public String googleId;
        public String facebookId;
        public String avatar;
        public String level;
        public String deviceToken;
        public String lang;
        public long sessionRefreshedAt;
        public String joinDate = LocalDate.now().toString();
        public String premiumExpiredAt;
        public int xp;
        public int englishXp;
        public int highestCombo;
        /** Learned word ids, with when each was learned. */
        public final Map<Integer, Long> learnedWords = new HashMap<>();
        /** Word ids the learner does not know by heart yet. */
        public final Set<Integer> reviewWords = new HashSet<>();
        public int streakDay;
        public int streakXp;
        public String lastSessionDay;
        public int reviewStreak;
        public String lastReviewDay;
        /** The account's learned words: word id (a WORDS index + 1) to level, 0–4. */
        public final Map<Integer, Integer> wordLevels = new TreeMap<>();

        Account(int id) {
            this.id = id;
        }

        JsonObject profile() {
            return user().getAsJsonObject("profile");
        }

        /** Levels of 100 XP each. */
        JsonObject stats() {
            JsonObject stats = new JsonObject();
            stats.add("level", level(xp));
            stats.add("english_level", level(englishXp));
            JsonObject combo = new JsonObject();
            combo.addProperty("combo", highestCombo);
            stats.add("highest_combo", combo);
            int learned = learnedWords.size();
            stats.add("level_progress", object("learned_count", learned,
                    "next_level_count", (learned / WORDS_PER_LEVEL + 1) * WORDS_PER_LEVEL, "level_start_count", learned / WORDS_PER_LEVEL * WORDS_PER_LEVEL));
            int badge = band(BADGE_XP, streakXp);
            stats.add("progress_range", object("start", streakXp, "min", BADGE_XP[badge], "max", BADGE_XP[badge + 1]));
            int streakLevel = band(REVIEW_STREAK, reviewStreak);
            stats.add("streak_level", object("current", reviewStreak,
                    "lower_bound", REVIEW_STREAK[streakLevel], "upper_bound", REVIEW_STREAK[streakLevel + 1]));
            return stats;
        }

        private static JsonObject level(int xp) {
            JsonObject level = new JsonObject();
            level.addProperty("level", xp / 100 + 1);
            level.addProperty("current_xp", xp % 100);
            level.addProperty("max_xp", 100);
            return level;
        }

        /** The signed-in user as the app stores it: its token and profile. */
        JsonObject user() {
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("name", name);
            data.addProperty("email", email);
            data.addProperty("avatar", avatar);
            data.addProperty("join_date", joinDate);
            data.addProperty("premium_expired_at", premiumExpiredAt);
            JsonObject profile = new JsonObject();
            profile.add("profile_data", data);
            JsonObject user = new JsonObject();
            user.addProperty("token", token);
            user.add("profile", profile);
            return user;
        }
    }

    /** A request the server refuses, with its HTTP status. */
    static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Route {
        JsonObject answer(JsonObject body) throws Failure;
    }

    /** The word list searches run over: word and meaning; a word's id is its index + 1. */
    static final String[][] WORDS = {
            {"apple", "quả táo"}, {"application", "ứng dụng"}, {"book", "quyển sách"},
            {"happy", "vui vẻ"}, {"house", "ngôi nhà"}, {"river", "dòng sông"},
            {"teacher", "giáo viên"}, {"water", "nước"}, {"window", "cửa sổ"}, {"yellow", "màu vàng"}};

    private final Map<String, Route> routes = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();

    /** The time-on-screen entries each account sent, by account id. */
    public final Map<Integer, List<JsonObject>> tos = new HashMap<>();
    /** The language each device token was last sent with. */
    public final Map<String, String> deviceLanguages = new HashMap<>();
    /** The order ids that activated VIP; each activates once. */
    private final Set<String> paidOrders = new HashSet<>();
    /** The word error reports received. */
    public final List<JsonObject> errorReports = new ArrayList<>();
    /** The ids of the opened push messages. */
    public final List<String> openedNotifications = new ArrayList<>();

    static final int WORDS_PER_LEVEL = 20;
    static final long PERFECT_TIME_MILLIS = 60 * 60 * 1000;
    /** Where each day-streak badge's XP starts; a session is worth 10 XP. */
    static final int[] BADGE_XP = {0, 50, 150, 300, 500, 1000};
    /** Where each review-streak level starts, in days. */
    static final int[] REVIEW_STREAK = {0, 3, 7, 14, 30, 60};

    /**
     * @return the index of the band the value falls in, at most the second-last
     */
    static int band(int[] starts, int value) {
        int band = 0;
        while (band < starts.length - 2 && value >= starts[band + 1]) {
            band++;
        }
        return band;
    }

    /**
     * @param pairs names and values (numbers, texts, booleans, JSON or null), in turn
     */
    static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
                    : value == null ? JsonNull.INSTANCE : new Gson().toJsonTree(value));
        }
        return object;
    }

    /**
     * Starts the server once; a later call returns the one running.
     */
    public static synchronized BackendServer start() throws IOException, InterruptedException {
        if (instance == null) {
            BackendServer backend = new BackendServer();
            // Another class loader of this process may have started it already; another process
            // holding the port is waited for
            for (int tries = 0; System.getProperty("backend.running") == null; tries++) {
                try {
                    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                    server.createContext("/", backend::handle);
                    server.start();
                    System.setProperty("backend.running", "true");
                } catch (BindException portTaken) {
                    if (tries == 600) {
                        throw portTaken;
                    }
                    Thread.sleep(500);
                }
            }
            instance = backend;
        }
        return instance;
    }

    private BackendServer() {
        routes.put("auth/login", body -> {
            for (Account account : accounts) {
                if (account.email != null && account.email.equalsIgnoreCase(text(body, "email"))
                        && account.password != null && account.password.equals(text(body, "password"))) {
                    return signIn(account, body);
                }
            }
            throw new Failure(401, "Wrong email or password");
        });
        routes.put("auth/register", body -> {
            String email = text(body, "email");
            for (Account account : accounts) {
                if (email.equalsIgnoreCase(account.email)) {
                    throw new Failure(409, "This email is already registered");
                }
            }
            Account account = createAccount();
            account.name = text(body, "name");
            account.email = email;
            account.password = text(body, "password");
            account.level = text(body, "level");
            return signIn(account, body);
        });
        routes.put("session/refresh", body -> {
            Account account = signedIn(body);
            account.sessionRefreshedAt = System.currentTimeMillis();
            return account.user();
        });
        routes.put("courses", body -> {
            JsonArray list = new JsonArray();
            String[][] titles = {
                    {"Basic English", "基礎英語", "기초 영어", "ภาษาอังกฤษพื้นฐาน"},
                    {"English for work", "仕事の英語", "업무 영어", "ภาษาอังกฤษเพื่อการทำงาน"},
                    {"English for travel", "旅行の英語", "여행 영어", "ภาษาอังกฤษเพื่อการเดินทาง"},
                    {"IELTS words", "IELTS単語", "IELTS 단어", "คำศัพท์ IELTS"}};
            for (int i = 0; i < titles.length; i++) {
                JsonObject course = new JsonObject();
                course.addProperty("id", i + 1);
                course.addProperty("title", titles[i][0]);
                course.addProperty("jaTitle", titles[i][1]);
                course.addProperty("koTitle", titles[i][2]);
                course.addProperty("thTitle", titles[i][3]);
                course.addProperty("publicStatus", 1);
                course.addProperty("sort", i + 1);
                list.add(course);
            }
            JsonObject answer = ok();
            answer.add("courses", list);
            return answer;
        });
        routes.put("profile", body -> signedIn(body).profile());
        routes.put("account/stats", body -> signedIn(body).stats());
        routes.put("device/token", body -> {
            if (body.has("user_token")) {
                signedIn(body).deviceToken = text(body, "device_token");
            }
            deviceLanguages.put(text(body, "device_token"), text(body, "lang"));
            return ok();
        });
        routes.put("vip/info", body -> {
            JsonObject availability = new JsonObject();
            availability.addProperty("one_year", 1);
            availability.addProperty("two_years", 0);
            availability.addProperty("three_years", 1);
            JsonObject details = new JsonObject();
            details.addProperty("landing_url", "http://127.0.0.1:" + PORT + "/vip/landing");
            details.addProperty("image_url", "http://127.0.0.1:" + PORT + "/vip/header");
            details.add("availability", availability);
            details.addProperty("selected_months", 12);
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            return answer;
        });
        routes.put("vip/activate", body -> {
            Account account = signedIn(body);
            int months = body.get("months").getAsInt();
            // Only an order the store completed as paid, once
            if (months <= 0 || !body.has("order_id") || !BillingClient.isPaid(text(body, "order_id"))
                    || !paidOrders.add(text(body, "order_id"))) {
                throw new Failure(400, "This order can't activate VIP");
            }
            LocalDate from = account.premiumExpiredAt == null ? LocalDate.now()
                    : LocalDate.parse(account.premiumExpiredAt).isAfter(LocalDate.now()) ? LocalDate.parse(account.premiumExpiredAt) : LocalDate.now();
            account.premiumExpiredAt = from.plusMonths(months).toString();
            return account.user();
        });
        routes.put("learn/result", body -> {
            Account account = signedInOrGuest(body);
            long now = System.currentTimeMillis();
            JsonArray ids = wordIds(body, "word_ids");
            for (JsonElement id : ids) {
                account.learnedWords.putIfAbsent(id.getAsInt(), now);
                account.wordLevels.putIfAbsent(id.getAsInt(), 0);
            }
            account.xp += ids.size();
            JsonObject stats = account.stats();
            JsonObject progress = stats.getAsJsonObject("level_progress");
            return object("level", object("max_reward", progress.get("next_level_count"), "accumulated", progress.get("learned_count"),
                    "base_reward", progress.get("level_start_count"),
                    "level", account.learnedWords.size() / WORDS_PER_LEVEL + 1), "stats", stats);
        });
        routes.put("learn/statistics", body -> {
            // A word known goes up a level (at most 4), a word to review back to 0
            Account account = signedInOrGuest(body);
            JsonArray reviewIds = wordIds(body, "review_word_ids");
            for (JsonElement id : wordIds(body, "word_ids")) {
                account.reviewWords.remove(id.getAsInt());
                if (!reviewIds.contains(id)) {
                    account.wordLevels.merge(id.getAsInt(), 1, (level, up) -> Math.min(4, level + up));
                }
            }
            for (JsonElement id : reviewIds) {
                account.reviewWords.add(id.getAsInt());
                account.wordLevels.put(id.getAsInt(), 0);
            }
            return ok();
        });
        routes.put("session/start", body -> {
            Account account = signedInOrGuest(body);
            LocalDate today = LocalDate.now();
            if (!today.toString().equals(account.lastSessionDay)) {
                boolean yesterday = today.minusDays(1).toString().equals(account.lastSessionDay);
                account.streakDay = yesterday ? account.streakDay + 1 : 1;
                account.lastSessionDay = today.toString();
            }
            int oldXp = account.streakXp;
            account.streakXp += 10;
            int badge = band(BADGE_XP, oldXp);
            return object("max_xp", BADGE_XP[badge + 1], "new_xp", account.streakXp, "old_xp", BADGE_XP[badge],
                    "badge_type", band(BADGE_XP, account.streakXp) + 1, "streak_day", account.streakDay,
                    "end_of_day", today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime().toString());
        });
        routes.put("review/streak", body -> {
            // The review that just ended counts today; a review the day after the last adds a day
            Account account = signedInOrGuest(body);
            LocalDate today = LocalDate.now();
            if (!today.toString().equals(account.lastReviewDay)) {
                boolean yesterday = today.minusDays(1).toString().equals(account.lastReviewDay);
                account.reviewStreak = yesterday ? account.reviewStreak + 1 : 1;
                account.lastReviewDay = today.toString();
            }
            // The end time is the next perfect time, in local time without an offset
            long now = System.currentTimeMillis();
            Long next = account.learnedWords.values().stream().map(learnedAt -> learnedAt + PERFECT_TIME_MILLIS)
                    .filter(time -> time > now).min(Long::compare).orElse(null);
            return object("streak_day", account.reviewStreak, "level", band(REVIEW_STREAK, account.reviewStreak) + 1,
                    "stats", account.stats(), "end_time", next == null ? null : LocalDateTime.ofInstant(Instant.ofEpochMilli(next),
                            ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        });
        routes.put("perfect_time", body -> {
            // A word's first perfect time to review comes an hour after it was learned
            Account account = signedInOrGuest(body);
            long now = System.currentTimeMillis();
            long next = Long.MAX_VALUE;
            int waiting = 0;
            for (long learnedAt : account.learnedWords.values()) {
                if (learnedAt + PERFECT_TIME_MILLIS > now) {
                    next = Math.min(next, learnedAt + PERFECT_TIME_MILLIS);
                    waiting++;
                }
            }
            return object("next_perfect_time", next == Long.MAX_VALUE ? null
                    : Instant.ofEpochMilli(next).atZone(ZoneId.systemDefault()).toOffsetDateTime().toString(), "count", waiting);
        });
        routes.put("learn/error_report", body -> {
            if (body.getAsJsonArray("reasons").size() == 0) {
                throw new Failure(400, "Choose at least one problem");
            }
            errorReports.add(body);
            return ok();
        });
        routes.put("auth/google", body -> socialSignIn(body, "google_id"));
        routes.put("auth/facebook", body -> socialSignIn(body, "facebook_id"));
        routes.put("tos", body -> {
            Account account = signedIn(body);
            for (JsonElement entry : body.getAsJsonArray("tos")) {
                tos.computeIfAbsent(account.id, id -> new ArrayList<>()).add(entry.getAsJsonObject());
            }
            return ok();
        });
        routes.put("words/search", body -> {
            String query = text(body, "query").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (int i = 0; i < WORDS.length; i++) {
                if (WORDS[i][0].contains(query) || WORDS[i][1].contains(query)) {
                    found.add(word(i + 1));
                }
            }
            return words(found);
        });
        routes.put("words/level", body -> {
            Account account = signedIn(body);
            int level = body.get("level").getAsInt();
            JsonArray found = new JsonArray();
            account.wordLevels.forEach((id, wordLevel) -> {
                if (wordLevel == level) {
                    found.add(word(id));
                }
            });
            return words(found);
        });
        // Picked words (from a search or a level) are put back to level 0, to be learned again
        routes.put("words/save", body -> {
            Account account = signedIn(body);
            JsonArray ids = wordIds(body, "word_ids");
            for (JsonElement id : ids) {
                account.wordLevels.put(id.getAsInt(), 0);
            }
            JsonObject answer = ok();
            answer.addProperty("message", ids.size() + " words saved to learn again");
            return answer;
        });
        routes.put("notification/opened", body -> {
            openedNotifications.add(body.get("id").getAsString());
            return ok();
        });
    }

    /**
     * @return a new account with its session token
     */
    public synchronized Account createAccount() {
        Account account = new Account(accounts.size() + 1);
        accounts.add(account);
        return account;
    }

    /**
     * Finds the account with this provider id, or creates it, and signs it in.
     */
    private JsonObject socialSignIn(JsonObject body, String idField) throws Failure {
        String providerId = text(body, idField);
        for (Account account : accounts) {
            if (providerId.equals(idField.equals("google_id") ? account.googleId : account.facebookId)) {
                return signIn(account, body);
            }
        }
        Account account = createAccount();
        if (idField.equals("google_id")) {
            account.googleId = providerId;
        } else {
            account.facebookId = providerId;
        }
        account.name = text(body, "name");
        account.email = text(body, "email");
        account.avatar = text(body, "avatar");
        return signIn(account, body);
    }

    /**
     * Starts a new session of the account on the device the request came from.
     */
    private JsonObject signIn(Account account, JsonObject body) throws Failure {
        account.token = UUID.randomUUID().toString();
        account.deviceToken = text(body, "device_token");
        account.lang = text(body, "lang");
        return account.user();
    }

    private static String text(JsonObject body, String name) throws Failure {
        JsonElement value = body.get(name);
        if (value == null || value.isJsonNull()) {
            throw new Failure(400, "Missing " + name);
        }
        return value.getAsString();
    }

    /**
     * @return the account with the given email, or null
     */
    public synchronized Account findAccount(String email) {
        for (Account account : accounts) {
            if (email.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    /**
     * @return the signed-in account, or a new one for a guest that is not kept
     */
    private Account signedInOrGuest(JsonObject body) throws Failure {
        return body.has("user_token") ? signedIn(body) : new Account(0);
    }

    private Account signedIn(JsonObject body) throws Failure {
        JsonElement token = body.get("user_token");
        for (Account account : accounts) {
            if (token != null && account.token.equals(token.getAsString())) {
                return account;
            }
        }
        throw new Failure(401, "Your session has expired, please log in again");
    }

    /**
     * @return the body's word ids; an id that is not one of WORDS' is refused
     */
    private static JsonArray wordIds(JsonObject body, String name) throws Failure {
        JsonArray ids = body.getAsJsonArray(name);
        for (JsonElement id : ids) {
            if (id.getAsInt() < 1 || id.getAsInt() > WORDS.length) {
                throw new Failure(400, "No such word: " + id);
            }
        }
        return ids;
    }

    private static JsonObject word(int id) {
        JsonObject word = new JsonObject();
        word.addProperty("id", id);
        word.addProperty("word", WORDS[id - 1][0]);
        word.addProperty("meaning", WORDS[id - 1][1]);
        return word;
    }

    private static JsonObject words(JsonArray list) {
        JsonObject answer = ok();
        answer.add("words", list);
        return answer;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            servePage(exchange);
            return;
        }
        int status = 200;
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
            if (route == null) {
                throw new Failure(404, "No such request");
            }
            synchronized (this) {
                answer = route.answer(JsonParser.parseReader(in).getAsJsonObject());
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = new JsonObject();
            answer.addProperty("message", failure.getMessage());
        } catch (RuntimeException malformed) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("message", "Malformed request: " + malformed);
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Answers a GET of the VIP offer's pages that vip/info hands out: its landing page and header image.
     */
    private void servePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/vip/landing")) {
            send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>VIP</h1>"
                    + "<p>Every course and lesson, for 1 year or 3 years.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/vip/header")) {
            BufferedImage image = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(0xF2A900));
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "No such page".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
