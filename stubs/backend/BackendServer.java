// Stand-in for the app's backend services (accounts, OTP, balances, top-ups and payments, plans,
// IDD, overseas products, rewards, notifications, address search, FAQ page). It is NOT part of the
// app: the real services can't be had here, so this plain HTTP server answers every request the
// app makes on http://localhost:8844/, computed from the requests and from state kept per account
// in memory, with the catalogue read from stubs/backend/backend-data.json. It completes no payment:
// payment pages and results answer unpaid until a test sets Payment.paid.
//
// Alone: java -cp target/classes:<gson jar> backend.BackendServer   (from the project root)
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer implements HttpHandler {
    public static final String DATA_FILE = "stubs/backend/backend-data.json";
    public static final String BASE = "http://localhost:8844/";
    static final long DAY = 24L * 3600 * 1000;
    /** Requests that need no session token (login, sign-up, the app version, payment pages). */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "api/Authentication/Login", "api/Authentication/ConfirmLogin", "api/Authentication/Register",
            "api/Authentication/ConfirmRegister", "api/Service/GetAPPVersion", "api/Service/UpdateAPPVersion",
            "api/RDP/GetRDPTokenization", "api/RDP/Pay", "api/RDP/TestRetokenization", "api/RDP/RDPReturnUrl",
            "api/RDP/GetRDPCardDetails", "api/Topup/CreditCardRedirect", "api/Rewards/SpinAndWinTest"));
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static BackendServer instance;

    /** Every request received, in order. */
    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** Accounts by mobile number ("+6591234567"). */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Card, PayPal-card and RDP payments by id, in order of creation. */
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    /** VersionCode that GetAPPVersion answers; raise it above 1 to make the app offer an update. */
    public String appVersionCode;

    final Map<String, String> tokens = new HashMap<>();
    /** Pending OTP per mobile number: code and purpose ("login", "register" or the old number on a number change). */
    final Map<String, String[]> otps = new HashMap<>();
    final Map<String, String> lastOtps = new HashMap<>();
    final Map<String, JsonObject> transfers = new HashMap<>();
    final Set<String> usedPins = new HashSet<>();
    final List<JsonObject> winners = new ArrayList<>();
    final Random random = new Random();
    Random prizes;
    JsonObject data;
    int seq, nextCustomer;
    private final JsonObject seed;
    private final AccountApi accountApi = new AccountApi(this);
    private final PlanApi planApi = new PlanApi(this);
    private final RewardApi rewardApi = new RewardApi(this);
    private HttpServer http;

    /** A request as received: path without the leading slash, e.g. "api/Authentication/Login". */
    public static class Received {
        public final String path, method, body, query;

        Received(String path, String method, String body, String query) {
            this.path = path;
            this.method = method;
            this.body = body;
            this.query = query;
        }
    }

    /** A payment started by the app (kind "card" = CreatePaymentByCreditCard, "rdp" = RDP/Pay). */
    public static class Payment {
        public String id, kind, mobileNo, transactionId, date;
        public double amount;
        /** Only tests set this; the stand-in never completes a payment itself. */
        public boolean paid;
        public boolean credited, cancelled;
    }

    /** A parsed API request with the account of its token. */
    static class Req {
        final String path;
        final JsonObject body;
        final Map<String, String> query;
        Account acc;
        int status = 200;

        Req(String path, JsonObject body, Map<String, String> query) {
            this.path = path;
            this.body = body;
            this.query = query;
        }

        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return query.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key, int def) {
            String v = s(key);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key, double def) {
            String v = s(key);
            try {
                return v == null ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private BackendServer() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
    }

    /** Starts the stand-in on the port once; later calls return the running one. */
    public static synchronized BackendServer start(int port) {
        if (instance == null) {
            try {
                BackendServer server = new BackendServer();
                server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
                server.http.createContext("/", server);
                server.http.start();
                instance = server;
            } catch (IOException e) {
                throw new RuntimeException("backend stand-in can't start on port " + port, e);
            }
        }
        return instance;
    }

    public static BackendServer get() {
        return instance;
    }

    public static void main(String[] args) {
        start(8844);
        System.out.println("[backend] listening on " + BASE);
    }

    /** Restores every account, catalogue and counter from the data file and forgets all requests. */
    public synchronized void reset() {
        received.clear();
        accounts.clear();
        payments.clear();
        tokens.clear();
        otps.clear();
        lastOtps.clear();
        transfers.clear();
        usedPins.clear();
        winners.clear();
        data = seed.deepCopy();
        prizes = new Random(7);
        seq = 0;
        nextCustomer = 1001;
        appVersionCode = data.getAsJsonObject("AppVersion").get("VersionCode").getAsString();
        for (JsonElement e : data.getAsJsonArray("Winners")) winners.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("Accounts")) accountApi.seed(e.getAsJsonObject());
    }

    /** The last OTP made for the number (login, sign-up or number change), or null. */
    public synchronized String lastOtp(String mobileNo) {
        return lastOtps.get(mobileNo);
    }

    public synchronized Account account(String mobileNo) {
        return mobileNo == null ? null : accounts.get(mobileNo);
    }

    /** The last payment the account started, or null. */
    public synchronized Payment lastPayment(String mobileNo) {
        Payment last = null;
        for (Payment p : payments.values()) {
            if (p.mobileNo.equals(mobileNo)) last = p;
        }
        return last;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        received.add(new Received(path, ex.getRequestMethod(), body, query));
        Object[] reply;
        synchronized (this) {
            try {
                reply = route(path, query(query), body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = json(500, err(101, "Invalid request: " + e));
            }
        }
        byte[] bytes = reply[2] instanceof byte[] ? (byte[]) reply[2] : reply[2].toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (String) reply[1]);
        if (reply.length > 3) ex.getResponseHeaders().set("Location", (String) reply[3]);
        ex.sendResponseHeaders((Integer) reply[0], bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object[] route(String path, Map<String, String> q, String body) {
        if (path.equals("App_FAQ.html")) {
            return html(page("Frequently asked questions", data.get("FAQ").getAsString()));
        }
        if (path.equals("commonapi/search")) {
            return json(200, planApi.addressSearch(q.get("searchVal")));
        }
        if (path.startsWith("img/profile/")) {
            Account a = null;
            for (Account each : accounts.values()) {
                if (path.startsWith("img/profile/" + each.customerId + ".")) a = each;
            }
            return a == null || a.pictureBytes == null ? json(404, err(101, "No picture"))
                    : new Object[]{200, "image/jpeg", a.pictureBytes};
        }
        if (path.startsWith("img/")) return new Object[]{200, "image/png", PIXEL};
        if (path.startsWith("invoice/")) return planApi.invoicePdf(path);
        if (path.startsWith("pay/")) return html(accountApi.paymentPage(path, q));
        if (path.equals("api/Topup/CreditCardRedirect")) {
            // Unpaid, the provider sends the page on to the cancel address, where the app shows the failure.
            Payment p = payments.get(q.get("PaymentID"));
            if (p != null && p.kind.equals("card") && (!p.paid || p.cancelled)) {
                return new Object[]{302, "text/html; charset=utf-8", page("Payment not completed", ""),
                        BASE + "api/Topup/CancelTransactionRedirect?PaymentID=" + p.id};
            }
        }
        if (path.equals("api/Topup/CancelTransactionRedirect")) {
            Payment p = payments.get(q.get("PaymentID"));
            if (p != null && !p.paid) p.cancelled = true;
            return html(page("Payment cancelled", "The payment was cancelled."));
        }
        JsonObject json = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        Req r = new Req(path, json, q);
        String token = r.s("TokenID");
        if (token == null) token = q.get("tokenID");
        r.acc = token == null ? null : account(tokens.get(token));
        if (r.acc == null && !PUBLIC.contains(path)) {
            return json(200, err(1000, "Your session has expired, please log in again"));
        }
        JsonObject reply = accountApi.handle(path, r);
        if (reply == null) reply = planApi.handle(path, r);
        if (reply == null) reply = rewardApi.handle(path, r);
        if (reply == null) return json(404, err(101, "Unknown request " + path));
        return json(r.status, reply);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static Object[] json(int status, JsonObject o) {
        return new Object[]{status, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(o)};
    }

    static Object[] html(String text) {
        return new Object[]{200, "text/html; charset=utf-8", text};
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---- replies ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ControlCode", 0);
        o.addProperty("ControlStatus", "Success");
        o.addProperty("ControlMessage", "Success");
        return o;
    }

    static JsonObject err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ControlCode", code);
        o.addProperty("ControlStatus", "Failed");
        o.addProperty("ControlMessage", message);
        return o;
    }

    /** A success reply with the list in DataList. */
    static JsonObject list(Iterable<? extends JsonElement> items) {
        JsonObject o = ok();
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        o.add("DataList", a);
        return o;
    }

    /** One page of items (in display order) after the one whose idKey equals last (last <= 0: from the start). */
    static JsonObject page(List<JsonObject> items, String idKey, int last, int size) {
        int from = 0;
        if (last > 0) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get(idKey).getAsInt() == last) from = i + 1;
            }
        }
        return list(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** Copies the object's properties onto the reply. */
    static JsonObject with(JsonObject reply, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) reply.add(e.getKey(), e.getValue());
        return reply;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    JsonArray cat(String key) {
        return data.getAsJsonArray(key);
    }

    /** The catalogue item of the list whose idKey equals id, or null. */
    JsonObject find(String key, String idKey, int id) {
        for (JsonElement e : cat(key)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static double num(JsonObject o, String key, double def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    // ---- dates, amounts, ids ----

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    static String inDays(double days) {
        return date(System.currentTimeMillis() + (long) (days * DAY));
    }

    static long parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    String id(String prefix) {
        return prefix + String.format(Locale.ENGLISH, "%08d", ++seq);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Makes, remembers and logs a fresh OTP for the number. */
    String newOtp(String mobileNo, String purpose) {
        String code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
        otps.put(mobileNo, new String[]{code, purpose});
        lastOtps.put(mobileNo, code);
        System.out.println("[backend] OTP for " + mobileNo + ": " + code);
        return code;
    }

    // ---- account state ----

    /** Adds a line to the credit history; a negative amount is money out. */
    Account.Txn addTxn(Account a, String type, String number, double amount) {
        Account.Txn t = new Account.Txn();
        t.indexId = ++a.txnSeq;
        t.transactionId = id("TX");
        t.date = now();
        t.type = type;
        t.mobileNo = number;
        t.amount = round2(amount);
        t.value = a.currencySymbol + " " + String.format(Locale.ENGLISH, "%.4f", Math.abs(amount));
        a.transactions.add(0, t);
        return t;
    }

    /** Moves bee coins and adds a line to the bee-coin history. */
    void addCoins(Account a, int coins, String name) {
        a.coins += coins;
        Account.BeeTxn t = new Account.BeeTxn();
        t.indexId = ++a.beeSeq;
        t.transactionId = id("BT");
        t.rewardValue = coins;
        t.name = name;
        t.date = now();
        a.beeTransactions.add(0, t);
    }

    /** Puts a catalogue reward (or spin prize) into the account's reward bank. */
    Account.Voucher addVoucher(Account a, JsonObject reward, String redeemType) {
        Account.Voucher v = new Account.Voucher();
        v.rewardBankId = ++seq;
        v.rewardId = (int) num(reward, "RewardID", 0);
        v.productName = str(reward, "ProductName", "");
        v.imageUrl = str(reward, "ProductImageURL", "");
        v.itemType = str(reward, "ItemType", "non mvno");
        v.routeTo = str(reward, "RouteTo", "NoRouting");
        v.redeemType = redeemType;
        v.value = num(reward, "Value", 0);
        v.exclusive = reward.has("IsExclusive") && reward.get("IsExclusive").getAsBoolean();
        v.transferrable = !reward.has("Transferrable") || reward.get("Transferrable").getAsBoolean();
        v.usage = reward.has("Usage") ? reward.getAsJsonObject("Usage") : null;
        v.transactionId = id("RB");
        v.serialNumber = String.format(Locale.ENGLISH, "VB%010d", Math.abs(random.nextLong() % 10000000000L));
        v.issueDate = now();
        v.expiryDate = inDays(num(reward, "ValidDays", 30));
        a.rewardBank.add(0, v);
        return v;
    }

    /** Moves a reward-bank item into the history with the status. */
    void useVoucher(Account a, Account.Voucher v, String status) {
        a.rewardBank.remove(v);
        v.status = status;
        v.historyDate = now();
        a.rewardHistory.add(0, v);
    }

    /** The outcome of a purchase paid from credit. */
    static class Charge {
        JsonObject error;
        double voucherUsed, paid;
        Account.Txn txn;
    }

    /**
     * Takes the price from the credit, less the reward-bank voucher of the request (RewardBankID)
     * when it is one for this service; the voucher is used up. Adds the history line.
     */
    Charge charge(Account a, Req r, double price, String service, String type, String number) {
        Charge c = new Charge();
        Account.Voucher v = null;
        int bankId = r.i("RewardBankID", -1);
        if (bankId > 0) {
            v = a.voucher(bankId);
            if (v == null || !service.equalsIgnoreCase(v.routeTo)) {
                c.error = err(101, "This voucher can't be used here");
                return c;
            }
            c.voucherUsed = round2(Math.min(v.value, price));
        }
        c.paid = round2(price - c.voucherUsed);
        if (c.paid > a.credit + 0.0001) {
            c.error = err(1002, "Insufficient credit");
            return c;
        }
        a.credit = round2(a.credit - c.paid);
        if (v != null) useVoucher(a, v, "Used");
        c.txn = addTxn(a, type, number, -c.paid);
        return c;
    }

    /** The User the app stores after login or sign-up. */
    JsonObject user(Account a) {
        JsonObject o = ok();
        o.addProperty("Name", a.name);
        o.addProperty("CustomerID", a.customerId);
        o.addProperty("MobileNo", a.mobileNo);
        o.addProperty("IsMVNO", a.isMVNO);
        o.addProperty("SIPAccount", a.sipAccount);
        o.addProperty("SIPPassword", a.sipPassword);
        o.addProperty("ProfilePicture", a.profilePicture);
        JsonObject token = new JsonObject();
        token.addProperty("CustomerID", a.customerId);
        token.addProperty("TokenID", a.token);
        token.addProperty("CreatedDate", a.tokenCreated);
        token.addProperty("UpdatedDate", a.tokenCreated);
        o.add("Token", token);
        o.addProperty("Credits", a.credit);
        o.addProperty("Rewards", a.coins);
        o.addProperty("CurrencySymbol", a.currencySymbol);
        o.addProperty("TokenExpiredTime", inDays(30));
        return o;
    }

    /** Starts a session: a new token replaces the account's old one. */
    void login(Account a) {
        if (a.token != null) tokens.remove(a.token);
        a.token = newToken();
        a.tokenCreated = now();
        tokens.put(a.token, a.mobileNo);
    }
}
