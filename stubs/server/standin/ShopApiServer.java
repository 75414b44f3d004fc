/*
 * Stand-in for the shop's HTTP APIs, all three on one plain-HTTP server on 127.0.0.1:
 * the customer/card API ("mWise": /api/customers, /api/registrations, /api/redcards,
 * /api/digitalcards), the card-club, stamp-card and store API ("snakeware": /api/v1/cardClubs,
 * /api/v1/digitalstamps, /api/v1/stores, /api/v1/openingHours) and the CMS
 * (/api/v1/categories), plus the CMS images and the web pages the CMS links to.
 * Every reply is computed from ShopState. Customer calls need "Authorization: Bearer <access
 * token>" of that user; club/stamp calls carry the token as a parameter, as the app sends it.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopApiServer {

    private static final Pattern CUSTOMER = Pattern.compile("/api/customers/([^/]+)");
    private static final Pattern TRANSACTIONS = Pattern.compile("/api/customers/([^/]+)/transactions");
    private static final Pattern NEWSLETTER = Pattern.compile("/api/customers/([^/]+)/(subscribe|unsubscribe)");
    private static final Pattern RENEW = Pattern.compile("/api/customers/([^/]+)/kikcard/renew");
    private static final Pattern REGISTRATION = Pattern.compile("/api/registrations/([^/]+)");
    private static final Pattern RED_CARD = Pattern.compile("/api/redcards/([^/]+)");
    private static final Pattern DIGITAL_CARD = Pattern.compile("/api/digitalcards/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/cms/images/([a-z0-9-]+)\\.png");

    private final ShopState state;
    private final HttpServer server;
    private final String base;

    public ShopApiServer(ShopState state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-shop-api");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Base URL without trailing slash, e.g. http://127.0.0.1:41234 */
    public String base() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean empty = body == null || body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", ShopState.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) throw new ShopState.ApiError(400, "INVALID_REQUEST", "JSON-object verwacht");
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new ShopState.ApiError(400, "INVALID_REQUEST", "Ongeldige JSON");
        }
    }

    private static int intParam(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ShopState.ApiError(400, "INVALID_REQUEST", "Parameter ontbreekt of is geen getal: " + name);
        }
    }

    private static String required(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) throw new ShopState.ApiError(400, "INVALID_REQUEST", "Parameter ontbreekt: " + name);
        return value;
    }

    /** Customer API calls: the bearer token must belong to the user in the path. */
    private void bearer(HttpExchange ex, String userId) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        state.requireToken(userId, token);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (ShopState.ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            sendJson(ex, e.status, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "SERVER_ERROR");
            error.addProperty("message", String.valueOf(e));
            sendJson(ex, 500, error);
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Matcher m;

        // ---- customer / card API ----
        if ((m = CUSTOMER.matcher(path)).matches() && method.equals("GET")) {
            bearer(ex, m.group(1));
            sendJson(ex, 200, state.customerJson(m.group(1)));
        } else if ((m = TRANSACTIONS.matcher(path)).matches() && method.equals("GET")) {
            bearer(ex, m.group(1));
            sendJson(ex, 200, state.transactions(m.group(1), intParam(q, "startRecord"), intParam(q, "endRecord")));
        } else if ((m = NEWSLETTER.matcher(path)).matches() && method.equals("POST")) {
            bearer(ex, m.group(1));
            state.setNewsletter(m.group(1), m.group(2).equals("subscribe"));
            send(ex, 204, null, null);
        } else if ((m = RENEW.matcher(path)).matches() && method.equals("POST")) {
            bearer(ex, m.group(1));
            state.renewCard(m.group(1), required(q, "newCardNumber"), required(q, "secureCode"));
            send(ex, 204, null, null);
        } else if ((m = REGISTRATION.matcher(path)).matches() && method.equals("POST")) {
            bearer(ex, m.group(1));
            sendJson(ex, 200, state.register(m.group(1), body(ex)));
        } else if ((m = RED_CARD.matcher(path)).matches() && method.equals("POST")) {
            bearer(ex, m.group(1));
            sendJson(ex, 200, state.linkPhysicalCard(m.group(1), body(ex)));
        } else if ((m = DIGITAL_CARD.matcher(path)).matches() && method.equals("GET")) {
            bearer(ex, m.group(1));
            sendJson(ex, 200, state.digitalCard(m.group(1)));

        // ---- card clubs, stamp cards, stores ----
        } else if (path.equals("/api/v1/cardClubs")) {
            switch (method) {
                case "GET": {
                    String userId = required(q, "userId");
                    state.requireToken(userId, q.get("token"));
                    sendJson(ex, 200, state.club(userId, base));
                    break;
                }
                case "POST": {
                    JsonObject body = body(ex);
                    String userId = text(body, "userId");
                    state.requireToken(userId, text(body, "token"));
                    sendJson(ex, 200, state.subscribeClub(userId, text(body, "clubCode"), base));
                    break;
                }
                case "DELETE": {
                    JsonObject body = body(ex);
                    String userId = text(body, "userId");
                    state.requireToken(userId, text(body, "token"));
                    state.cancelClub(userId);
                    send(ex, 204, null, null);
                    break;
                }
                default:
                    throw new ShopState.ApiError(405, "METHOD_NOT_ALLOWED", method);
            }
        } else if (path.equals("/api/v1/digitalstamps/stampcards") && method.equals("GET")) {
            String userId = required(q, "userId");
            state.requireToken(userId, q.get("token"));
            sendJson(ex, 200, state.stampCards(userId));
        } else if (path.equals("/api/v1/digitalstamps/stampcardcode") && method.equals("GET")) {
            String userId = required(q, "userId");
            state.requireToken(userId, q.get("token"));
            state.redeemStampCard(userId, required(q, "ID"));
            send(ex, 204, null, null);
        } else if (path.equals("/api/v1/digitalstamps/info") && method.equals("GET")) {
            sendJson(ex, 200, state.campaignInfo(base));
        } else if (path.equals("/api/v1/stores/list") && method.equals("GET")) {
            sendJson(ex, 200, state.storeList());
        } else if (path.equals("/api/v1/openingHours/currentAndNextWeek") && method.equals("GET")) {
            sendJson(ex, 200, state.openingHours(required(q, "branchNumber"), LocalDate.now(ShopState.ZONE)));

        // ---- CMS ----
        } else if (path.equals("/api/v1/categories/category") && method.equals("GET")) {
            sendJson(ex, 200, state.category("home", required(q, "steID"), base));
        } else if (path.equals("/api/v1/categories/category/folders-magazines") && method.equals("GET")) {
            sendJson(ex, 200, state.category("folders-magazines", required(q, "steID"), base));
        } else if ((m = IMAGE.matcher(path)).matches() && (method.equals("GET") || method.equals("HEAD"))) {
            image(ex, m.group(1), q);
        } else if (path.startsWith("/pages/") && method.equals("GET")) {
            String name = path.substring("/pages/".length()).replace('/', ' ').replace('-', ' ');
            String html = "<!DOCTYPE html><html lang=\"nl\"><head><meta charset=\"utf-8\"><title>" + SignInServer.escape(name)
                    + "</title></head><body><h1>" + SignInServer.escape(name) + "</h1></body></html>";
            send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            throw new ShopState.ApiError(404, "NOT_FOUND", method + " " + path);
        }
    }

    private static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) throw new ShopState.ApiError(400, "INVALID_REQUEST", "Veld ontbreekt: " + name);
        return e.getAsString();
    }

    /** A CMS image: a plain PNG in the image's colour, scaled to ?height= (keeping its proportions). */
    private void image(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        ShopState.Image image = state.images.get(name);
        if (image == null) throw new ShopState.ApiError(404, "NOT_FOUND", "Onbekende afbeelding " + name);
        int height = image.height;
        int width = image.width;
        if (q.containsKey("height")) {
            height = Math.max(1, Math.min(2000, intParam(q, "height")));
            width = Math.max(1, image.width * height / image.height);
        }
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = 0xFF000000 | Integer.parseInt(image.colour, 16);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }
}
