// Stand-in for the app's server: the stub server's in-memory state (users, tokens, SMS codes, orders,
// coupons, payments, fund records, invoices, feedback) and its data files. Not the real server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.ApiError;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All state of the stub server; every call runs while holding this object's lock. */
final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject cities = load("cities.json");
    final JsonObject catalog = load("catalog.json");
    final JsonObject pages = load("pages.json");
    final JsonArray drivers = load("drivers.json").getAsJsonArray("drivers");

    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> usersByPhone = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();          // access token -> user id
    final Map<String, String> refreshTokens = new HashMap<>();    // access token -> refresh token
    final Map<String, String> lastCodes = new HashMap<>();        // phone -> last SMS code issued
    final Map<String, String> pendingCodes = new HashMap<>();     // phone -> code not yet used
    final Map<String, Long> codeTimes = new HashMap<>();          // phone -> when the pending code was issued
    final Map<String, Long> verified = new HashMap<>();           // phone -> code verified, valid until
    final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final List<JsonObject> payments = new ArrayList<>();
    final List<JsonObject> funds = new ArrayList<>();
    final List<JsonObject> invoices = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    /** Uploaded objects by path ("/bucket/key"). */
    final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    private int nextUser = 1000;
    private int nextOrder = 10000;
    private int nextId = 1;

    Store() {
        seedCarpools();
    }

    // ---- basics

    static long now() {
        return Instant.now().toEpochMilli(); // Instant, not System.currentTimeMillis (Robolectric rewrites that)
    }

    static String formatTime(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    int newId() {
        return nextId++;
    }

    static JsonObject load(String name) {
        InputStream in = Store.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) throw new IllegalStateException("stubserver data file missing: " + name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A JsonObject from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A copy without the server's own fields (names starting with "_"). */
    static JsonObject out(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    static String need(JsonObject o, String name) {
        String v = str(o, name);
        if (v == null) throw new ApiError(400, "Missing " + name);
        return v;
    }

    static int num(JsonObject o, String name, int dflt) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    static long lng(JsonObject o, String name, long dflt) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? dflt : e.getAsLong();
    }

    static String baseUrls(String text) {
        return text.replace("{base}", StubServer.BASE);
    }

    // ---- geography and prices

    static double[] point(String p) {
        try {
            String[] s = p.split(",");
            return new double[]{Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim())};
        } catch (RuntimeException e) {
            throw new ApiError(400, "Invalid point " + p);
        }
    }

    static double straightKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Route distance: the straight line times 1.3. */
    static double km(String from, String to) {
        return straightKm(point(from), point(to)) * 1.3;
    }

    static int cents(double v) {
        return (int) Math.round(v);
    }

    JsonObject type(String list, int id) {
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, t.has("key") ? "key" : "id", -1) == id) return t;
        }
        throw new ApiError(404, "This car type is not offered");
    }

    List<JsonObject> all(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject city(String cityCode) {
        for (JsonObject c : all(cities.getAsJsonArray("cities"))) {
            if (c.get("cityCode").getAsString().equals(cityCode)) return c;
        }
        return null;
    }

    JsonObject area(int id) {
        for (JsonObject c : all(cities.getAsJsonArray("cities"))) {
            for (JsonObject a : all(c.getAsJsonArray("areas"))) if (a.get("id").getAsInt() == id) return a;
        }
        throw new ApiError(404, "Unknown area " + id);
    }

    JsonObject position(int id) {
        for (JsonObject c : all(cities.getAsJsonArray("cities"))) {
            for (JsonObject a : all(c.getAsJsonArray("areas"))) {
                for (JsonObject p : all(a.getAsJsonArray("positions"))) if (p.get("id").getAsInt() == id) return p;
            }
        }
        throw new ApiError(404, "Unknown boarding point " + id);
    }

    /** The area whose polygon holds the point, or null. */
    JsonObject areaAt(String p) {
        double[] pt = point(p);
        for (JsonObject c : all(cities.getAsJsonArray("cities"))) {
            for (JsonObject a : all(c.getAsJsonArray("areas"))) if (inside(pt, a.get("shape").getAsString())) return a;
        }
        return null;
    }

    /** Ray casting over the polygon "lng,lat;lng,lat;...". */
    static boolean inside(double[] latLng, String shape) {
        String[] v = shape.split(";");
        boolean in = false;
        for (int i = 0, j = v.length - 1; i < v.length; j = i++) {
            String[] a = v[i].split(","), b = v[j].split(",");
            double xi = Double.parseDouble(a[0]), yi = Double.parseDouble(a[1]);
            double xj = Double.parseDouble(b[0]), yj = Double.parseDouble(b[1]);
            if ((yi > latLng[0]) != (yj > latLng[0]) && latLng[1] < (xj - xi) * (latLng[0] - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** City codes reachable from cityCode over the routes list ("intercityRoutes" / "hitchRoutes"). */
    List<String> routesFrom(String list, String cityCode) {
        List<String> to = new ArrayList<>();
        for (JsonElement e : cities.getAsJsonArray(list)) {
            JsonArray r = e.getAsJsonArray();
            if (r.get(0).getAsString().equals(cityCode)) to.add(r.get(1).getAsString());
            if (r.get(1).getAsString().equals(cityCode)) to.add(r.get(0).getAsString());
        }
        return to;
    }

    String cityName(String cityCode) {
        JsonObject c = cityCode == null ? null : city(cityCode);
        return c == null ? null : c.get("city").getAsString();
    }

    /** Largest unused coupon the user could use on a fare of this size (0 for none or no user). */
    int bestCoupon(JsonObject user, int fee) {
        int best = 0;
        for (JsonObject c : usableCoupons(user, fee)) best = Math.max(best, c.get("jianMoney").getAsInt());
        return best;
    }

    List<JsonObject> usableCoupons(JsonObject user, Integer fee) {
        List<JsonObject> l = new ArrayList<>();
        if (user == null) return l;
        for (JsonObject c : coupons) {
            if (num(c, "_userId", 0) == user.get("id").getAsInt() && !c.has("_orderId") && lng(c, "_expires", 0) > now()
                    && (fee == null || num(c, "_minFee", 0) <= fee)) l.add(c);
        }
        return l;
    }

    // ---- users and codes

    static String checkPhone(String phone) {
        if (phone == null || !phone.matches("\\+?[0-9]{5,15}")) throw new ApiError(400, "Please enter a valid phone number");
        return phone;
    }

    /** Issues a 6-digit SMS code; a code still pending (under 5 minutes old) is sent again. */
    String issueCode(String phone) {
        checkPhone(phone);
        String code = pendingCodes.get(phone);
        if (code == null || now() - codeTimes.get(phone) > 5 * 60_000) {
            code = String.format("%06d", RANDOM.nextInt(1_000_000));
            pendingCodes.put(phone, code);
            codeTimes.put(phone, now());
        }
        lastCodes.put(phone, code);
        return code;
    }

    boolean validateCode(String phone, String code) {
        String pending = pendingCodes.get(phone);
        if (pending == null || !pending.equals(code) || now() - codeTimes.get(phone) > 5 * 60_000) return false;
        pendingCodes.remove(phone);
        verified.put(phone, now() + 10 * 60_000);
        return true;
    }

    /** True once after a successful validateCode (within 10 minutes). */
    boolean useVerified(String phone) {
        Long until = verified.remove(phone);
        return until != null && until > now();
    }

    JsonObject newUser(String phone) {
        JsonObject u = obj("id", nextUser++, "phone", phone, "nickName", "User" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("_inviteKey", Integer.toString(RANDOM.nextInt(Integer.MAX_VALUE), 36).toUpperCase());
        users.put(u.get("id").getAsInt(), u);
        usersByPhone.put(phone, u);
        return u;
    }

    JsonObject issueTokens(JsonObject u) {
        String access = hex(16), refresh = hex(16);
        tokens.put(access, u.get("id").getAsInt());
        refreshTokens.put(access, refresh);
        u.addProperty("accessToken", access);
        u.addProperty("refreshToken", refresh);
        return obj("accessToken", access, "refreshToken", refresh);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    JsonObject userOf(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user record as UserInfo, echoing the token it was asked with. */
    JsonObject userOut(JsonObject u, String token) {
        JsonObject o = out(u);
        if (token != null && tokens.containsKey(token)) {
            o.addProperty("accessToken", token);
            o.addProperty("refreshToken", refreshTokens.get(token));
        }
        return o;
    }

    // ---- orders

    JsonObject newOrder(JsonObject user, int orderType, int status) {
        int id = nextOrder++;
        long now = now();
        JsonObject o = obj("id", id, "orderId", id, "status", status, "orderType", orderType, "usertype", 0,
                "pretime", now, "createdTime", formatTime(now), "passengerNum", 1);
        o.addProperty("_userId", user.get("id").getAsInt());
        o.addProperty("_created", now);
        orders.put(id, o);
        return o;
    }

    JsonObject order(int id, JsonObject user) {
        JsonObject o = orders.get(id);
        if (o == null || (user != null && num(o, "_userId", 0) != user.get("id").getAsInt())) throw new ApiError(404, "Order not found");
        return o;
    }

    static int status(JsonObject o) {
        return num(o, "status", 0);
    }

    static boolean cancelled(JsonObject o) {
        int s = status(o);
        return s == -1 || s == -2 || s == -3;
    }

    static boolean finished(JsonObject o) {
        return cancelled(o) || status(o) >= 60;
    }

    long depositDeadline(JsonObject o) {
        return lng(o, "_created", 0) + catalog.get("depositMinutes").getAsLong() * 60_000;
    }

    /** The order as OrderInfo: owner, seats left and deposit time computed now. */
    JsonObject orderOut(JsonObject o) {
        JsonObject c = out(o);
        JsonObject u = users.get(num(o, "_userId", 0));
        if (u != null) c.add("userInfo", obj("id", u.get("id"), "nickName", u.get("nickName"), "sex", u.get("sex")));
        if (status(o) == -4) c.addProperty("remainingTime", Math.max(0, (depositDeadline(o) - now()) / 1000));
        if (o.has("_group")) c.addProperty("surplusSeatNum", seatsLeft(o.get("_group").getAsInt()));
        c.addProperty("payFee", Math.max(0, num(o, "totalFee", 0) - num(o, "_discount", 0)));
        return c;
    }

    void changeStatus(JsonObject o, int status) {
        o.addProperty("status", status);
        if (status >= 10 && status < 60 && !o.has("driverInfo")) assignDriver(o);
        notify(o, 1);
    }

    void notify(JsonObject o, int event) {
        Push p = StubServer.push;
        if (p != null) p.send(num(o, "_userId", 0), o.get("id").getAsInt(), event);
    }

    /** Deposits not paid in time: -4 becomes -2. */
    void expireDeposits() {
        for (JsonObject o : orders.values()) {
            if (status(o) == -4 && depositDeadline(o) < now()) changeStatus(o, -2);
        }
    }

    /** What the order owes now: the deposit at -4, the rest of the fare at 50, less a pending coupon. */
    int phaseAmount(JsonObject o) {
        if (status(o) == -4) return num(o, "prePayFee", 0);
        if (status(o) == 50) return Math.max(0, num(o, "totalFee", 0) - num(o, "_covered", 0));
        throw new ApiError(1020, "This order has nothing to pay now");
    }

    int due(JsonObject o) {
        return Math.max(0, phaseAmount(o) - num(o, "_couponPending", 0));
    }

    JsonObject newPayment(JsonObject o, String channel) {
        JsonObject p = obj("id", newId(), "orderId", o.get("id"), "channel", channel, "amount", due(o), "paid", false,
                "createTime", now());
        payments.add(p);
        return p;
    }

    /** Pays what is due: -4 goes to 1, 50 to 60; a fund record is written. */
    boolean pay(JsonObject o) {
        int s = status(o);
        if (s != -4 && s != 50) return false;
        int phase = phaseAmount(o), amount = due(o);
        for (JsonObject p : payments) {
            if (p.get("orderId").getAsInt() == o.get("id").getAsInt() && !p.get("paid").getAsBoolean()) p.addProperty("paid", true);
        }
        o.addProperty("_paid", num(o, "_paid", 0) + amount);
        o.addProperty("_covered", num(o, "_covered", 0) + phase);
        o.addProperty("_couponPending", 0);
        funds.add(obj("id", newId(), "title", (s == -4 ? "Deposit, order " : "Fare, order ") + o.get("id").getAsInt(),
                "amount", -amount, "createTime", now(), "orderId", o.get("id").getAsInt(), "_userId", num(o, "_userId", 0)));
        changeStatus(o, s == -4 ? 1 : 60);
        return true;
    }

    void cancel(JsonObject o, String reason) {
        int s = status(o);
        if (cancelled(o)) throw new ApiError(1030, "This order is already cancelled");
        if (s > 10) throw new ApiError(1031, "The trip has started and can no longer be cancelled");
        o.addProperty("_cancelReason", reason == null ? "" : reason);
        int paid = num(o, "_paid", 0);
        if (paid > 0) {
            funds.add(obj("id", newId(), "title", "Refund, order " + o.get("id").getAsInt(), "amount", paid,
                    "createTime", now(), "orderId", o.get("id").getAsInt(), "_userId", num(o, "_userId", 0)));
            o.addProperty("_paid", 0);
        }
        for (JsonObject c : coupons) {
            if (num(c, "_orderId", 0) == o.get("id").getAsInt()) c.remove("_orderId"); // coupon back to the wallet
        }
        o.addProperty("_discount", 0);
        o.addProperty("_couponPending", 0);
        changeStatus(o, -1);
    }

    // ---- drivers

    boolean busy(JsonObject d) {
        for (JsonObject o : orders.values()) {
            if (num(o, "_driverId", 0) == d.get("id").getAsInt() && status(o) >= 10 && status(o) < 60) return true;
        }
        return false;
    }

    JsonObject driver(int id) {
        for (JsonObject d : all(drivers)) if (d.get("id").getAsInt() == id) return d;
        throw new ApiError(404, "Unknown driver " + id);
    }

    /** Same driver as the rest of a carpool, else the nearest free driver of the business and car type, else any free one. */
    void assignDriver(JsonObject o) {
        JsonObject chosen = null;
        if (o.has("_group")) {
            for (JsonObject m : orders.values()) {
                if (m.has("_group") && m.get("_group").equals(o.get("_group")) && m.has("_driverId")) chosen = driver(m.get("_driverId").getAsInt());
            }
        }
        double[] from = point(str(o, "startPoint") != null ? str(o, "startPoint") : cities.getAsJsonArray("cities").get(0).getAsJsonObject().get("point").getAsString());
        double bestKm = Double.MAX_VALUE;
        for (int pass = 0; pass < 2 && chosen == null; pass++) {
            for (JsonObject d : all(drivers)) {
                if (busy(d) || (pass == 0 && (num(d, "driverType", 0) != num(o, "orderType", 0)
                        || num(d, "carTypeId", 0) != num(o, "carTypeId", 0)))) continue;
                double k = straightKm(from, new double[]{d.get("lat").getAsDouble(), d.get("lng").getAsDouble()});
                if (k < bestKm) {
                    bestKm = k;
                    chosen = d;
                }
            }
        }
        if (chosen == null) chosen = all(drivers).get(0);
        setDriver(o, chosen);
    }

    void setDriver(JsonObject o, JsonObject d) {
        o.addProperty("_driverId", d.get("id").getAsInt());
        o.add("driverInfo", obj("nickName", d.get("nickName"), "level", d.get("level"), "phone", d.get("phone"),
                "headUrl", StubServer.BASE + "images/driver_" + d.get("id").getAsInt() + ".png", "sex", d.get("sex")));
        o.add("carInfo", obj("carNumber", d.get("carNumber"), "model", d.get("model"), "vehicleColor", d.get("vehicleColor"),
                "companyName", d.get("companyName"), "carTypeId", d.get("carTypeId")));
    }

    /** Free drivers within 5 km; each poll moves them about 40 m along their heading, turning a little. */
    List<JsonObject> nearbyDrivers(String p) {
        double[] at = point(p);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : all(drivers)) {
            int step = num(d, "_step", 0) + 1;
            double angle = (d.get("angle").getAsDouble() + (step % 8 == 0 ? 180 : (d.get("id").getAsInt() % 2 == 0 ? 10 : -10))) % 360;
            double lat = d.get("lat").getAsDouble() + 0.00036 * Math.cos(Math.toRadians(angle));
            double lng = d.get("lng").getAsDouble() + 0.00047 * Math.sin(Math.toRadians(angle));
            d.addProperty("_step", step);
            d.addProperty("angle", angle);
            d.addProperty("lat", lat);
            d.addProperty("lng", lng);
            if (!busy(d) && straightKm(at, new double[]{lat, lng}) <= 5) {
                l.add(obj("id", d.get("id"), "driverType", d.get("driverType"), "lat", lat, "lng", lng, "angle", (float) angle, "uploadTime", now()));
            }
        }
        return l;
    }

    // ---- carpools: orders sharing "_group" share one car; "_seats" are the seat numbers an order holds

    int seatNum(int group) {
        return type("intercity", num(orders.get(group), "carTypeId", 0)).get("seatNum").getAsInt();
    }

    Map<Integer, JsonObject> seatHolders(int group) {
        Map<Integer, JsonObject> m = new HashMap<>();
        for (JsonObject o : orders.values()) {
            if (num(o, "_group", -1) == group && !cancelled(o)) {
                for (JsonElement s : o.getAsJsonArray("_seats")) m.put(s.getAsInt(), o);
            }
        }
        return m;
    }

    int seatsLeft(int group) {
        return seatNum(group) - 1 - seatHolders(group).size();
    }

    int seatFee(int seatNo) {
        return seatNo == 1 ? catalog.get("frontSeatFee").getAsInt() : 0;
    }

    /** Carpool price split: [basePrice, beyondFee] for the car type over the route. */
    int[] carpoolSplit(JsonObject type, String from, String to) {
        return new int[]{type.get("carpoolBase").getAsInt(), cents(type.get("carpoolPerKm").getAsDouble() * km(from, to))};
    }

    /** [total, deposit] for k persons in the given seats, as the app's price dialog works it out. */
    int[] carpoolFee(JsonObject type, String from, String to, Set<Integer> seats) {
        int[] split = carpoolSplit(type, from, to);
        int seatFees = 0;
        for (int s : seats) seatFees += seatFee(s);
        int baseShare = (int) Math.floor(split[0] * 1.0 / (type.get("seatNum").getAsInt() - 1) * seats.size());
        return new int[]{split[1] + baseShare + seatFees, seatFees + (int) Math.floor((baseShare + split[1]) * 0.1)};
    }

    /** Picks the wanted seats (or the first free ones) of a group; fails when they are not free. */
    Set<Integer> takeSeats(int group, int seatNum, String wanted, int count) {
        Set<Integer> taken = group > 0 ? seatHolders(group).keySet() : new HashSet<>();
        Set<Integer> seats = new java.util.TreeSet<>();
        if (wanted != null) {
            for (String s : wanted.split(",")) {
                int n = Integer.parseInt(s.trim());
                if (n < 1 || n >= seatNum || taken.contains(n)) throw new ApiError(1040, "Seat " + n + " is not available");
                seats.add(n);
            }
        } else {
            for (int n = 1; n < seatNum && seats.size() < count; n++) if (!taken.contains(n)) seats.add(n);
            if (seats.size() < count) throw new ApiError(1041, "Not enough seats left in this car");
        }
        if (seats.isEmpty()) throw new ApiError(1042, "Please choose a seat");
        return seats;
    }

    private void seedCarpools() {
        for (JsonObject c : all(catalog.getAsJsonArray("carpools"))) {
            JsonObject u = newUser(c.get("phone").getAsString());
            u.add("nickName", c.get("nickName"));
            u.add("sex", c.get("sex"));
            JsonObject from = position(c.get("startPositionId").getAsInt()), to = position(c.get("endPositionId").getAsInt());
            JsonObject a = area(c.get("startAreaId").getAsInt()), b = area(c.get("endAreaId").getAsInt());
            JsonObject type = type("intercity", c.get("carTypeId").getAsInt());
            Set<Integer> seats = new java.util.TreeSet<>();
            for (JsonElement s : c.getAsJsonArray("seats")) seats.add(s.getAsInt());
            JsonObject o = newOrder(u, 1, 1);
            fillRoute(o, from.get("name").getAsString(), from.get("point").getAsString(), a, to.get("name").getAsString(), to.get("point").getAsString(), b);
            int[] fee = carpoolFee(type, str(o, "startPoint"), str(o, "endPoint"), seats);
            o.addProperty("pretime", now() + c.get("hoursAhead").getAsLong() * 3_600_000);
            o.addProperty("seatPriceType", "1");
            o.addProperty("carTypeId", type.get("id").getAsInt());
            o.add("carTypeName", type.get("title"));
            o.addProperty("passengerNum", seats.size());
            o.addProperty("totalFee", fee[0]);
            o.addProperty("prePayFee", fee[1]);
            o.addProperty("_paid", fee[1]);
            o.addProperty("_covered", fee[1]);
            o.addProperty("_group", o.get("id").getAsInt());
            o.add("_seats", GSON.toJsonTree(seats));
        }
    }

    void fillRoute(JsonObject o, String startLocation, String startPoint, JsonObject startArea, String endLocation, String endPoint, JsonObject endArea) {
        o.addProperty("startLocation", startLocation);
        o.addProperty("startPoint", startPoint);
        o.addProperty("endLocation", endLocation);
        o.addProperty("endPoint", endPoint);
        if (startArea != null) {
            o.add("startCityCode", startArea.get("cityCode"));
            o.add("startAdCode", startArea.get("adCode"));
            o.add("startCityName", startArea.get("city"));
        }
        if (endArea != null) {
            o.add("endCityCode", endArea.get("cityCode"));
            o.add("endAdCode", endArea.get("adCode"));
            o.add("endCityName", endArea.get("city"));
        }
        o.addProperty("useCarDistance", (int) Math.round(km(startPoint, endPoint)));
    }
}
