/*
 * Backend stand-in (NOT the real Altevio server). A small HTTP server on the JDK's
 * com.sun.net.httpserver and Gson that answers the paths of utils/Api.java the app calls and serves
 * the image folders of utils/Constants and the "how it works" PDFs. Each start loads a fresh state
 * from the seed file backend/seed.json on the classpath and keeps it in memory; every reply is
 * computed from that state and the requests made since. A refused request gets flag false and a
 * message (HTTP 200, so the app can read the message).
 */
package com.altevio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Dates are sent as the app shows them, e.g. 05/03/2024. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The folders under which files are served, longest first (merchant/panAadhaar/ before merchant/). */
    static final String[] FOLDERS = {"supportTicket/merchant/", "merchant/panAadhaar/", "assets/assets/",
            "categoryAdv/", "homeSlider/", "paidOffer/", "merchant/", "discount/"};
    /** Keys of a discount that stay inside the server (the dates of its claps and visits). */
    static final String[] INTERNAL = {"claps", "visits"};
    static final Pattern SEED_DATE = Pattern.compile("@today([+-]\\d+)?");
    static final Pattern MERCHANT_NO = Pattern.compile("DWM(\\d+)");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final ExecutorService pool;

    private final JsonObject settings;
    private final JsonArray categories, homeSlider, paidOffer, salesmen, merchants, discounts, supportTickets;
    /** token handed out by merchantLogin -> merchantId */
    private final Map<String, String> tokens = new HashMap<>();
    /** files uploaded since start, by their path (folder + new name) */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 1000;

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("backend/seed.json is not on the classpath");
        }
        try {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        resolveDates(seed);
        settings = seed.getAsJsonObject("settings");
        categories = seed.getAsJsonArray("categories");
        homeSlider = seed.getAsJsonArray("homeSlider");
        paidOffer = seed.getAsJsonArray("paidOffer");
        salesmen = seed.getAsJsonArray("salesmen");
        merchants = seed.getAsJsonArray("merchants");
        discounts = seed.getAsJsonArray("discounts");
        supportTickets = seed.getAsJsonArray("supportTickets");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with a fresh state from the seed; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's Constants.BASE_URL is set to, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer b = start(port);
        System.out.println("Backend stand-in listening on " + b.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            byte[] file = file(path);
            if (file != null) {
                send(ex, 200, contentType(path), file);
                return;
            }
            Form form = Form.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            JsonObject reply;
            synchronized (this) {
                reply = route(path, form, ex.getRequestHeaders().getFirst("token"));
            }
            int status = reply == null ? 404 : 200;
            if (reply == null) {
                reply = refuse("No such path: /" + path);
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(refuse("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** The bytes of an uploaded or seeded file under one of FOLDERS, else null. */
    private byte[] file(String path) throws IOException {
        for (String folder : FOLDERS) {
            if (path.startsWith(folder)) {
                String name = path.substring(folder.length());
                if (!name.matches("[A-Za-z0-9_ -][A-Za-z0-9._ -]*\\.[A-Za-z0-9]+")) {
                    return null;
                }
                synchronized (this) {
                    if (uploads.containsKey(path)) {
                        return uploads.get(path);
                    }
                }
                InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + path);
                if (in == null) {
                    return null;
                }
                try {
                    return Form.readAll(in);
                } finally {
                    in.close();
                }
            }
        }
        return null;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ endpoints

    /** The reply to one API path, or null when there is no such path. */
    private JsonObject route(String path, Form form, String token) {
        switch (path) {
            case "categoryAdvertise":
                return ok("Category list").with("data", categories.deepCopy()).json;
            case "homeSlider":
                return ok("Home slider list").with("data", homeSlider.deepCopy()).json;
            case "paidOffer":
                return ok("Paid offer list").with("data", paidOffer.deepCopy()).json;
            case "mixHomePage":
                return ok("Home page").with("homeSlider", homeSlider.deepCopy())
                        .with("categoryAdv", categories.deepCopy()).with("paidOffer", paidOffer.deepCopy()).json;
            case "discountInformation":
                return discountList(activeDiscounts(), "Discount list");
            case "trendingDiscountInformation": {
                List<JsonObject> list = activeDiscounts();
                Collections.sort(list, Comparator.comparingInt((JsonObject d) -> arr(d, "claps").size()).reversed());
                return discountList(list, "Trending discount list");
            }
            case "popularDiscountInformation": {
                List<JsonObject> list = activeDiscounts();
                Collections.sort(list, Comparator.comparingDouble(BackendServer::averageRating).reversed());
                return discountList(list, "Popular discount list");
            }
            case "todayTrendingDiscountInformation": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject d : activeDiscounts()) {
                    if (countWithin(arr(d, "claps"), 0) > 0) {
                        list.add(d);
                    }
                }
                Collections.sort(list, Comparator.comparingInt((JsonObject d) -> countWithin(arr(d, "claps"), 0)).reversed());
                return discountList(list, "Today trending discount list");
            }
            case "clapDiscount":
                return clap(form.get("id"));
            case "merchantLogin":
                return login(form.get("merchantId"), form.get("password"));
            case "salesmanOTPInformation":
                return salesmanOtp(form.get("salesmanId"));
            case "merchantRegistration":
                return register(form);
            default:
                break;
        }
        if (!path.startsWith("api/")) {
            return null;
        }
        String merchantId = tokens.get(token == null ? "" : token);
        if (merchantId == null) {
            return refuse("Invalid token, please login again");
        }
        if (!form.get("merchantId").isEmpty() && !form.get("merchantId").equals(merchantId)) {
            return refuse("This token does not belong to merchant " + form.get("merchantId"));
        }
        JsonObject merchant = findMerchant(merchantId);
        switch (path) {
            case "api/merchantChangePassword":
                return changePassword(merchant, form);
            case "api/merchantDiscountInformation":
                return currentDiscount(merchantId);
            case "api/addDiscount":
                return addDiscount(merchant, form);
            case "api/deleteMerchantDiscount":
                return deleteDiscount(merchantId, form.get("id"));
            case "api/merchantDeleteDiscountInformation":
                return deletedDiscounts(merchantId);
            case "api/supportTicketMerchant":
                return addSupportTicket(merchant, form);
            case "api/supportTicketMerchantInformation":
                return supportTicketList(merchantId);
            case "api/merchantChangeProfilePhoto":
                return changeProfilePhoto(merchant, form);
            default:
                return null;
        }
    }

    private JsonObject clap(String id) {
        for (JsonObject d : activeDiscounts()) {
            if (str(d, "_id").equals(id)) {
                arr(d, "claps").add(today());
                return ok("Clap added").json;
            }
        }
        return refuse("Discount not found");
    }

    private JsonObject login(String merchantId, String password) {
        if (merchantId.isEmpty() || password.isEmpty()) {
            return refuse("Please enter merchant id and password");
        }
        JsonObject m = findMerchant(merchantId);
        if (m == null) {
            return refuse("Merchant id not registered");
        }
        if (!str(m, "password").equals(password)) {
            return refuse("Incorrect password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(m, "merchantId"));
        m.addProperty("loginStatus", true);
        return ok("Login successful").with("token", new JsonPrimitive(token)).with("data", merchantView(m)).json;
    }

    private JsonObject salesmanOtp(String salesmanId) {
        for (JsonElement e : salesmen) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "salesmanId").equals(salesmanId)) {
                return ok("OTP is sent to the mobile number of salesman " + str(s, "fullname"))
                        .with("data", s.get("mobile")).json;
            }
        }
        return refuse("Invalid reference code");
    }

    private static final String[] REGISTRATION_FIELDS = {"fullname", "mobile", "referenceCode", "gender", "birthday",
            "email", "password", "panCarad", "aadhaarCarad", "address", "pinCode", "city", "state", "country", "shopName"};
    private static final String[] CARD_PARTS = {"panCardImage", "aadhaarFrontImage", "aadhaarBackImage"};

    private JsonObject register(Form form) {
        for (String f : REGISTRATION_FIELDS) {
            if (form.get(f).isEmpty()) {
                return refuse("Please enter " + f);
            }
        }
        Long mobile = number(form.get("mobile"));
        Long aadhaar = number(form.get("aadhaarCarad"));
        Long pin = number(form.get("pinCode"));
        if (mobile == null || aadhaar == null || pin == null) {
            return refuse("Mobile, Aadhaar and pin code must be numbers");
        }
        Form.Upload[] cards = new Form.Upload[3];
        for (int i = 0; i < 3; i++) {
            cards[i] = form.file(CARD_PARTS[i]);
            if (cards[i] == null) {
                return refuse("Please attach " + CARD_PARTS[i]);
            }
        }
        int max = 0;
        for (JsonElement e : merchants) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("mobile").getAsLong() == mobile) {
                return refuse("Mobile number already registered");
            }
            if (str(m, "email").equalsIgnoreCase(form.get("email"))) {
                return refuse("Email already registered");
            }
            Matcher no = MERCHANT_NO.matcher(str(m, "merchantId"));
            if (no.find()) {
                max = Math.max(max, Integer.parseInt(no.group(1)));
            }
        }
        String merchantId = "DWM" + (max + 1);
        JsonObject m = new JsonObject();
        m.addProperty("_id", "mer" + (++seq));
        m.addProperty("merchantId", merchantId);
        for (String f : REGISTRATION_FIELDS) {
            m.addProperty(f, form.get(f));
        }
        m.addProperty("mobile", mobile);
        m.addProperty("aadhaarCarad", aadhaar);
        m.addProperty("pinCode", pin);
        m.addProperty("referenceCode", form.get("referenceCode").toUpperCase());
        m.addProperty("landmark", form.get("landmark"));
        m.addProperty("GSTNumber", form.get("GSTNumber"));
        m.addProperty("category", "");
        m.add("location", location(form.get("latitude"), form.get("longitude")));
        m.add("profilePhoto", image(str(settings, "defaultProfilePhoto")));
        m.add("panCaradPhoto", image(store("merchant/panAadhaar/", "pan", cards[0])));
        m.add("aadhaarCaradFPhoto", image(store("merchant/panAadhaar/", "aadhaarFront", cards[1])));
        m.add("aadhaarCaradBPhoto", image(store("merchant/panAadhaar/", "aadhaarBack", cards[2])));
        m.addProperty("packageAmount", settings.get("packageAmount").getAsInt());
        LocalDate now = LocalDate.now();
        m.addProperty("registrationDate", now.format(DAY));
        m.addProperty("activationDate", now.format(DAY));
        m.addProperty("expiryDate", now.plusYears(settings.get("validityYears").getAsInt()).format(DAY));
        m.addProperty("status", true);
        m.addProperty("loginStatus", false);
        m.addProperty("referenceStatus", false);
        m.addProperty("cashWallet", 0);
        m.addProperty("totalEarningWallet", 0);
        m.addProperty("totalTaxWallet", 0);
        m.add("childMerchant", new JsonArray());
        merchants.add(m);
        return ok("Registration successful. Your merchant id is " + merchantId).json;
    }

    private JsonObject changePassword(JsonObject merchant, Form form) {
        if (!str(merchant, "password").equals(form.get("currentPassword"))) {
            return refuse("Current password is incorrect");
        }
        if (form.get("newPassword").isEmpty()) {
            return refuse("Please enter a new password");
        }
        if (!form.get("newPassword").equals(form.get("rePassword"))) {
            return refuse("New password and re-entered password do not match");
        }
        merchant.addProperty("password", form.get("newPassword"));
        return ok("Password changed successfully").json;
    }

    private JsonObject currentDiscount(String merchantId) {
        JsonObject d = activeDiscountOf(merchantId);
        if (d == null) {
            return ok("No discount added yet").with("data", JsonNull.INSTANCE).json;
        }
        return ok("Discount information").with("data", withVisitors(d)).json;
    }

    /** A merchant has one current discount: a new one moves the one before to the deleted list. */
    private JsonObject addDiscount(JsonObject merchant, Form form) {
        if (form.get("category").isEmpty() || form.get("discount").isEmpty()) {
            return refuse("Please enter category and discount");
        }
        Form.Upload image = form.file("image");
        if (image == null) {
            return refuse("Please choose a discount image");
        }
        JsonObject before = activeDiscountOf(str(merchant, "merchantId"));
        if (before != null) {
            markDeleted(before);
        }
        Long mobile = number(form.get("mobile"));
        JsonObject d = new JsonObject();
        d.addProperty("_id", "dis" + (++seq));
        d.addProperty("merchantId", str(merchant, "merchantId"));
        d.addProperty("fullname", orElse(form.get("fullname"), str(merchant, "fullname")));
        d.addProperty("mobile", mobile != null ? mobile : merchant.get("mobile").getAsLong());
        d.addProperty("shopName", orElse(form.get("shopName"), str(merchant, "shopName")));
        d.addProperty("address", orElse(form.get("address"), str(merchant, "address")));
        d.addProperty("category", form.get("category"));
        d.addProperty("discount", form.get("discount"));
        d.add("discountImage", image(store("discount/", "discount", image)));
        d.add("location", location(form.get("latitude"), form.get("longitude")));
        d.addProperty("status", true);
        d.addProperty("date", today());
        d.addProperty("rating", 0);
        d.addProperty("user", 0);
        d.add("claps", new JsonArray());
        d.add("visits", new JsonArray());
        discounts.add(d);
        return ok("Discount added successfully").json;
    }

    private JsonObject deleteDiscount(String merchantId, String id) {
        JsonObject d = activeDiscountOf(merchantId);
        if (d == null || !str(d, "_id").equals(id)) {
            return refuse("Discount not found");
        }
        markDeleted(d);
        return ok("Discount deleted successfully").json;
    }

    private JsonObject deletedDiscounts(String merchantId) {
        JsonArray data = new JsonArray();
        for (JsonElement e : discounts) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "merchantId").equals(merchantId) && !d.get("status").getAsBoolean()) {
                data.add(withVisitors(d));
            }
        }
        return ok("Deleted discount list").with("data", data).json;
    }

    private JsonObject addSupportTicket(JsonObject merchant, Form form) {
        if (form.get("issue").isEmpty()) {
            return refuse("Please describe your issue");
        }
        Form.Upload image = form.file("supportTicket");
        JsonObject t = new JsonObject();
        t.addProperty("_id", "tic" + (++seq));
        t.addProperty("merchantId", str(merchant, "merchantId"));
        t.addProperty("fullname", orElse(form.get("fullname"), str(merchant, "fullname")));
        t.addProperty("email", orElse(form.get("email"), str(merchant, "email")));
        t.addProperty("issue", form.get("issue"));
        t.addProperty("date", today());
        t.addProperty("status", false);
        t.addProperty("adminReply", "");
        t.add("supportTicketPhoto", image(image == null ? "" : store("supportTicket/merchant/", "ticket", image)));
        t.add("adminImage", image(""));
        supportTickets.add(t);
        return ok("Support ticket submitted successfully").json;
    }

    private JsonObject supportTicketList(String merchantId) {
        JsonArray data = new JsonArray();
        for (JsonElement e : supportTickets) {
            if (str(e.getAsJsonObject(), "merchantId").equals(merchantId)) {
                data.add(e.deepCopy());
            }
        }
        return ok("Support ticket list").with("data", data).json;
    }

    private JsonObject changeProfilePhoto(JsonObject merchant, Form form) {
        Form.Upload image = form.file("merchant");
        if (image == null) {
            return refuse("Please choose a photo");
        }
        merchant.add("profilePhoto", image(store("merchant/", "profile", image)));
        return ok("Profile photo updated").with("data", merchantView(merchant)).json;
    }

    // ------------------------------------------------------------------ helpers

    /** A reply under construction. */
    private static final class Reply {
        final JsonObject json = new JsonObject();

        Reply with(String key, JsonElement value) {
            json.add(key, value);
            return this;
        }
    }

    private static Reply ok(String message) {
        Reply r = new Reply();
        r.json.addProperty("flag", true);
        r.json.addProperty("message", message);
        return r;
    }

    private static JsonObject refuse(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", false);
        o.addProperty("message", message);
        return o;
    }

    private JsonObject findMerchant(String merchantId) {
        for (JsonElement e : merchants) {
            if (str(e.getAsJsonObject(), "merchantId").equals(merchantId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The merchant's record as the app's Data reads it, without the password. */
    private static JsonObject merchantView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("password");
        return v;
    }

    private List<JsonObject> activeDiscounts() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : discounts) {
            if (e.getAsJsonObject().get("status").getAsBoolean()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject activeDiscountOf(String merchantId) {
        for (JsonObject d : activeDiscounts()) {
            if (str(d, "merchantId").equals(merchantId)) {
                return d;
            }
        }
        return null;
    }

    /** Moves the discount to the end of the list, so the deleted ones stay in the order of deletion. */
    private void markDeleted(JsonObject d) {
        d.addProperty("status", false);
        discounts.remove(d);
        discounts.add(d);
    }

    /** A discount as DataDiscountCategory reads it: clap is the number of its claps. */
    private static JsonObject discountView(JsonObject d) {
        JsonObject v = d.deepCopy();
        for (String key : INTERNAL) {
            v.remove(key);
        }
        v.addProperty("clap", arr(d, "claps").size());
        return v;
    }

    /** The discount with its visitor counts: all, today, the last 7 days and the last 30 days. */
    private static JsonObject withVisitors(JsonObject d) {
        JsonObject v = discountView(d);
        JsonArray visits = arr(d, "visits");
        v.addProperty("visitor", visits.size());
        v.addProperty("todayVisitor", countWithin(visits, 0));
        v.addProperty("weekVisitor", countWithin(visits, 6));
        v.addProperty("monthVisitor", countWithin(visits, 29));
        return v;
    }

    private static JsonObject discountList(List<JsonObject> list, String message) {
        JsonArray data = new JsonArray();
        for (JsonObject d : list) {
            data.add(discountView(d));
        }
        return ok(message).with("data", data).json;
    }

    /** Summed rating over the number of raters; 0 for a discount nobody rated. */
    private static double averageRating(JsonObject d) {
        int users = d.get("user").getAsInt();
        return users == 0 ? 0 : d.get("rating").getAsDouble() / users;
    }

    /** How many of the dates lie between `days` days ago and today. */
    private static int countWithin(JsonArray dates, int days) {
        LocalDate now = LocalDate.now();
        int n = 0;
        for (JsonElement e : dates) {
            try {
                long ago = ChronoUnit.DAYS.between(LocalDate.parse(e.getAsString(), DAY), now);
                if (ago >= 0 && ago <= days) {
                    n++;
                }
            } catch (DateTimeParseException ignored) {
                // not a date: not counted
            }
        }
        return n;
    }

    /** Keeps an uploaded file under its folder with a new name and returns that name. */
    private String store(String folder, String prefix, Form.Upload upload) {
        String ext = "";
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0 && upload.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = upload.fileName.substring(dot).toLowerCase();
        } else if (upload.contentType != null && upload.contentType.contains("png")) {
            ext = ".png";
        } else {
            ext = ".jpg";
        }
        String name = prefix + "-" + (++seq) + "-" + System.currentTimeMillis() + ext;
        uploads.put(folder + name, upload.data);
        return name;
    }

    private static JsonObject image(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("imageName", name);
        return o;
    }

    private static JsonObject location(String latitude, String longitude) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", latitude);
        o.addProperty("longitude", longitude);
        return o;
    }

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    private static Long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String orElse(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    /**
     * The seed writes dates relative to the day the server starts, so that "today" and "this week"
     * mean something whenever it runs: "@today" is that day, "@today-3" three days before,
     * "@today+365" a year on. Every such string in the seed becomes a dd/MM/yyyy date.
     */
    private static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (isSeedDate(v)) {
                    entry.setValue(new JsonPrimitive(seedDate(v.getAsString())));
                } else {
                    resolveDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isSeedDate(a.get(i))) {
                    a.set(i, new JsonPrimitive(seedDate(a.get(i).getAsString())));
                } else {
                    resolveDates(a.get(i));
                }
            }
        }
    }

    private static boolean isSeedDate(JsonElement v) {
        return v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && SEED_DATE.matcher(v.getAsString()).matches();
    }

    private static String seedDate(String s) {
        Matcher m = SEED_DATE.matcher(s);
        m.matches();
        long offset = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
        return LocalDate.now().plusDays(offset).format(DAY);
    }
}
