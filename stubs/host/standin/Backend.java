// Stand-in for the app's PHP backend, which can't be had here: an HTTP server on 127.0.0.1 that
// answers every path the app calls, from state held in memory and loaded from seed.json. Each
// answer is computed from that state and the request; each row's tarih is the server's now.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class Backend {
    public static class User {
        public int user_id;
        public String email, username, url, time, device_token, device_id;
        public long golds, refgold;
        public int refs;
        public Integer referrer;
    }

    public static class Category {
        public String prod_id, name, image, hex, use;
    }

    public static class Item {
        public String id, prod_id, name, usd_price, use_link, image;
        public long price;
        /** The codes still to sell: the stock. */
        public List<String> codes;
    }

    public static class Purchase {
        public int user_id;
        public String item_id, code, status, time;
    }

    public static class Earning {
        public int user_id;
        public String uniqid, golds, time;
    }

    public static class Bonus {
        public int user_id;
        public String golds, fromdata, time;
    }

    public static class Invite {
        public int user_id, user_id2;
        public String golds, time;
    }

    public static class Offer {
        public String title, conversion_point, img_url, offer_url, description;
        public double virtual_currency_value;
    }

    public static class Data {
        public String approved;
        public List<User> users;
        public List<Category> categories;
        public List<Item> items;
        public List<Purchase> purchases;
        public List<Earning> earnings;
        public List<Bonus> bonuses;
        public List<Invite> invites;
        public List<Offer> offers;
    }

    private static Backend running;
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String base;
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger inFlight = new AtomicInteger();
    public Data data;
    /** Files that fail until the next reset: the HTTP status they answer with, or 0 to drop the connection. */
    public final Map<String, Integer> failing = new ConcurrentHashMap<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The running backend, started on a free port on first use; the app's ApiClient is pointed at
     * it through the cushycash.api setting.
     */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            running.reset();
            running.warmUp();
        }
        System.setProperty("cushycash.api", running.base + "api/");
        return running;
    }

    /**
     * Makes one call through the app's HTTP client first, so that loading its classes does not
     * slow the app's first call past the time Device waits for traffic.
     */
    private void warmUp() {
        Request request = new Request.Builder().url(base + "api/getguncel.php")
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads the seed again, dropping every change, and counts requests from naught. */
    public synchronized void reset() {
        requests.set(0);
        failing.clear();
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            data = gson.fromJson(seed, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many requests have come in, and how many are still being answered. */
    public int requests() {
        return requests.get() + inFlight.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        inFlight.incrementAndGet();
        try {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            String path = exchange.getRequestURI().getPath();
            Integer failure = failing.get(path.substring(path.lastIndexOf('/') + 1));
            if (failure != null) {
                if (failure > 0) {
                    exchange.sendResponseHeaders(failure, -1);
                }
                exchange.close();
                return;
            }
            Object answer;
            synchronized (this) {
                answer = path.startsWith("/api/") ? answer(path.substring(5), query) : null;
            }
            byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "getguncel.php":
                return row("approved", data.approved);
            case "login.php":
                return login(q.get("token"), q.get("device_token"), q.get("device_id"));
            case "refcode.php":
                return refcode(userByToken(q.get("token")), q.get("pcode"));
            case "profil.php":
                return profile(userByToken(q.get("token")));
            case "getshop.php":
                return shop();
            case "getshoplist.php":
                return shopList(q.get("id"));
            case "shop.php":
                return buy(userByToken(q.get("token")), q.get("prod_id"), q.get("id"));
            case "getenvanter.php":
                return inventory(userByToken(q.get("token")));
            case "userenvanter.php":
                return userInventory(userById(q.get("user_id")));
            case "gettop.php":
                return top();
            case "lastbuys.php":
                return lastBuys();
            case "lastbonus.php":
                return lastBonuses();
            case "lastinvites.php":
                return lastInvites();
            case "userearns.php":
                return earnings(userById(q.get("user_id")), true);
            case "getlastearns.php":
                return earnings(userById(q.get("user_id")), false);
            case "getoffers.php":
                return offers(q.get("user_id"));
            default:
                return null;
        }
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /**
     * The email in an ID token the sign-in stand-in made ("gsi.<email>.<audience>"), else null, as
     * for a token without a valid email.
     */
    private static String emailOf(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3 || !parts[0].equals("gsi")) {
            return null;
        }
        try {
            String email = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return email.indexOf('@') > 0 ? email : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private User userByToken(String token) {
        String email = emailOf(token);
        return data.users.stream().filter(u -> u.email.equals(email)).findFirst().orElse(null);
    }

    private User userById(String id) {
        return data.users.stream().filter(u -> String.valueOf(u.user_id).equals(id)).findFirst().orElse(null);
    }

    private User userById(int id) {
        return userById(String.valueOf(id));
    }

    private Item item(String id) {
        return data.items.stream().filter(i -> i.id.equals(id)).findFirst().orElse(null);
    }

    private Object login(String token, String deviceToken, String deviceId) {
        String email = emailOf(token);
        if (email == null) {
            return row("statu", "false");
        }
        User user = userByToken(token);
        if (user == null) {
            user = new User();
            user.user_id = data.users.stream().mapToInt(u -> u.user_id).max().orElse(0) + 1;
            user.email = email;
            user.username = email.substring(0, email.indexOf('@'));
            user.url = "null";
            user.time = now();
            data.users.add(user);
        }
        user.device_token = deviceToken;
        user.device_id = deviceId;
        return row("statu", "true", "user_id", user.user_id, "email", user.email);
    }

    private Object refcode(User user, String pcode) {
        User referrer = userById(pcode);
        if (user == null || referrer == null || referrer == user || user.referrer != null) {
            return row("statu", "false");
        }
        user.referrer = referrer.user_id;
        referrer.refs++;
        Invite invite = new Invite();
        invite.user_id = referrer.user_id;
        invite.user_id2 = user.user_id;
        invite.golds = "0";
        invite.time = now();
        data.invites.add(invite);
        return row("statu", "true");
    }

    private Object profile(User user) {
        if (user == null) {
            return row("statu", "false");
        }
        return row("golds", String.valueOf(user.golds), "refs", String.valueOf(user.refs),
                "refgold", String.valueOf(user.refgold), "user_id", user.user_id,
                "email", user.email, "username", user.username);
    }

    private Object shop() {
        List<Object> rows = new ArrayList<>();
        for (Category c : data.categories) {
            rows.add(row("prod_id", c.prod_id, "prod_name", c.name, "prod_img", c.image, "dex", c.hex, "prod_use", c.use));
        }
        return rows;
    }

    private Object shopList(String prodId) {
        List<Object> rows = new ArrayList<>();
        for (Item i : data.items) {
            if (i.prod_id.equals(prodId)) {
                rows.add(row("id", i.id, "prod_id", i.prod_id, "price", String.valueOf(i.price), "usd_price", i.usd_price,
                        "use_link", i.use_link, "li_name", i.name, "li_stock", String.valueOf(i.codes.size()), "li_img", i.image));
            }
        }
        return rows;
    }

    private Object buy(User user, String prodId, String id) {
        Item item = item(id);
        String error = user == null ? "5012"
                : item == null || !item.prod_id.equals(prodId) ? "5000"
                : item.codes.isEmpty() ? "5011"
                : user.golds < item.price ? "5010" : null;
        if (error != null) {
            return row("status", "false", "error", error);
        }
        user.golds -= item.price;
        Purchase purchase = new Purchase();
        purchase.user_id = user.user_id;
        purchase.item_id = item.id;
        purchase.code = item.codes.remove(0);
        purchase.status = "0";
        purchase.time = now();
        data.purchases.add(purchase);
        return row("status", "true");
    }

    private Object inventory(User user) {
        List<Object> rows = new ArrayList<>();
        for (Purchase p : data.purchases) {
            if (user != null && p.user_id == user.user_id) {
                Item i = item(p.item_id);
                rows.add(row("name", i.name, "status", p.status, "msgdata", p.code, "time", p.time, "tarih", now(),
                        "imgurl", i.image, "item_id", i.id, "use_url", i.use_link));
            }
        }
        return rows;
    }

    private Object userInventory(User user) {
        List<Object> rows = new ArrayList<>();
        for (Purchase p : data.purchases) {
            if (user != null && p.user_id == user.user_id) {
                Item i = item(p.item_id);
                String category = data.categories.stream().filter(c -> c.prod_id.equals(i.prod_id))
                        .map(c -> c.name).findFirst().orElse("");
                rows.add(row("name", i.name, "iname", category, "imgurl", i.image, "time", p.time, "tarih", now()));
            }
        }
        return rows;
    }

    /** The fields every list row carries about the user it names. */
    private Map<String, Object> userRow(User u) {
        return row("user_id", String.valueOf(u.user_id), "username", u.username, "url", u.url,
                "refs", String.valueOf(u.refs), "tarih", now());
    }

    /** A copy of the rows, sorted by their time, newest first. */
    private static <T> List<T> newestFirst(List<T> rows, Function<T, String> time) {
        List<T> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing(time).reversed());
        return sorted;
    }

    private Object top() {
        List<User> users = new ArrayList<>(data.users);
        users.sort(Comparator.comparingLong((User u) -> u.golds).reversed());
        List<Object> rows = new ArrayList<>();
        for (User u : users) {
            Map<String, Object> row = userRow(u);
            row.put("id", String.valueOf(rows.size() + 1));
            row.put("golds", String.valueOf(u.golds));
            row.put("time", u.time);
            rows.add(row);
        }
        return rows;
    }

    private Object lastBuys() {
        List<Purchase> purchases = newestFirst(data.purchases, p -> p.time);
        List<Object> rows = new ArrayList<>();
        for (Purchase p : purchases) {
            User u = userById(p.user_id);
            Map<String, Object> row = userRow(u);
            row.put("name", item(p.item_id).name);
            row.put("golds", String.valueOf(u.golds));
            row.put("utime", u.time);
            row.put("time", p.time);
            rows.add(row);
        }
        return rows;
    }

    private Object lastBonuses() {
        List<Bonus> bonuses = newestFirst(data.bonuses, b -> b.time);
        List<Object> rows = new ArrayList<>();
        for (Bonus b : bonuses) {
            User u = userById(b.user_id);
            Map<String, Object> row = userRow(u);
            row.put("id", rows.size() + 1);
            row.put("fromdata", b.fromdata);
            row.put("utime", u.time);
            row.put("ugolds", String.valueOf(u.golds));
            row.put("golds", b.golds);
            row.put("time", b.time);
            rows.add(row);
        }
        return rows;
    }

    private Object lastInvites() {
        List<Invite> invites = newestFirst(data.invites, i -> i.time);
        List<Object> rows = new ArrayList<>();
        for (Invite i : invites) {
            User u = userById(i.user_id);
            Map<String, Object> row = userRow(u);
            row.put("id", rows.size() + 1);
            row.put("promohistory_id", String.valueOf(data.invites.indexOf(i) + 1));
            row.put("username2", userById(i.user_id2).username);
            row.put("utime", u.time);
            row.put("ugolds", String.valueOf(u.golds));
            row.put("golds", i.golds);
            row.put("time", i.time);
            rows.add(row);
        }
        return rows;
    }

    /** The user's earnings, newest first; referralOnly keeps the referral bonuses ("3"). */
    private Object earnings(User user, boolean referralOnly) {
        List<Earning> earnings = newestFirst(data.earnings, e -> e.time);
        List<Object> rows = new ArrayList<>();
        for (Earning e : earnings) {
            if (user != null && e.user_id == user.user_id && (!referralOnly || e.uniqid.equals("3"))) {
                rows.add(row("id", rows.size() + 1, "uniqid", e.uniqid, "golds", e.golds, "time", e.time, "tarih", now()));
            }
        }
        return rows;
    }

    private Object offers(String userId) {
        List<Object> rows = new ArrayList<>();
        for (Offer o : data.offers) {
            rows.add(row("title", o.title, "conversion_point", o.conversion_point,
                    "virtual_currency_value", o.virtual_currency_value, "img_url", o.img_url,
                    "offer_url", o.offer_url.replace("{user_id}", userId == null ? "" : userId),
                    "description", o.description));
        }
        return rows;
    }
}
