/*
 * Plain stand-in for the OpenID sign-in service (not a rebuild of it): HTTPS on 127.0.0.1 with the
 * self-signed certificate of target/standin.jks. Serves the discovery document, an empty JWKS, the
 * sign-in page (/oauth2/authorize, a form for a known account) and the registration page
 * (/oauth2/register, creates an account whose e-mail still has to be verified), both redirecting
 * 302 to redirect_uri?code=...&state=...; the token endpoint (authorization_code with PKCE, and
 * refresh_token; the reply carries the extra "userId"), the logout call (/api/logout) and the
 * mail-verification link (/verify?user=...). Accounts, codes and tokens live in ShopState.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SignInServer {

    private static final List<String> REQUEST_PARAMS = List.of("client_id", "redirect_uri", "response_type", "scope",
            "state", "nonce", "code_challenge", "code_challenge_method", "prompt");

    private final ShopState state;
    private final HttpsServer server;
    private final String issuer;

    public SignInServer(ShopState state, String keystore, char[] password) throws IOException, GeneralSecurityException {
        this.state = state;
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-sign-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        issuer = "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The issuer URL, e.g. https://127.0.0.1:43121 (no trailing slash). */
    public String issuer() {
        return issuer;
    }

    public void stop() {
        server.stop(0);
    }

    static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> q = ShopApiServer.query(ex.getRequestURI().getRawQuery());
            if (path.equals("/.well-known/openid-configuration") && method.equals("GET")) {
                ShopApiServer.sendJson(ex, 200, discovery());
            } else if (path.equals("/jwks") && method.equals("GET")) {
                // An OpenID provider publishes the public keys for its RS256-signed ID tokens at
                // jwks_uri, but this stub always serves an empty key set, so nothing fetched from
                // here can verify a token signature even though the discovery document advertises
                // RS256.
                JsonObject jwks = new JsonObject();
                jwks.add("keys", new JsonArray());
                ShopApiServer.sendJson(ex, 200, jwks);
            } else if (path.equals("/oauth2/authorize") || path.equals("/oauth2/register")) {
                boolean register = path.equals("/oauth2/register");
                if (method.equals("GET")) {
                    authorizationPage(ex, register, q, null, "");
                } else if (method.equals("POST")) {
                    submit(ex, register, form(ex));
                } else {
                    html(ex, 405, "Niet toegestaan", "<p>" + escape(method) + "</p>");
                }
            } else if (path.equals("/oauth2/token") && method.equals("POST")) {
                token(ex, form(ex));
            } else if (path.equals("/api/logout") && method.equals("POST")) {
                ex.getRequestBody().readAllBytes();
                state.logout(q.get("refreshToken"), q.get("access_token"), "true".equals(q.get("global")));
                ShopApiServer.send(ex, 204, null, null);
            } else if (path.equals("/verify") && method.equals("GET")) {
                String user = q.get("user");
                if (user != null && state.verifyEmail(user)) {
                    html(ex, 200, "E-mailadres bevestigd", "<p>Je e-mailadres is bevestigd. Ga terug naar de app.</p>");
                } else {
                    html(ex, 404, "Onbekende link", "<p>Deze bevestigingslink is niet (meer) geldig.</p>");
                }
            } else {
                html(ex, 404, "Niet gevonden", "<p>" + escape(path) + "</p>");
            }
        } catch (RuntimeException e) {
            html(ex, 500, "Fout", "<p>" + escape(String.valueOf(e)) + "</p>");
        }
    }

    private JsonObject discovery() {
        JsonObject d = new JsonObject();
        d.addProperty("issuer", issuer);
        d.addProperty("authorization_endpoint", issuer + "/oauth2/authorize");
        d.addProperty("token_endpoint", issuer + "/oauth2/token");
        d.addProperty("end_session_endpoint", issuer + "/api/logout");
        d.addProperty("jwks_uri", issuer + "/jwks");
        d.add("response_types_supported", array("code"));
        d.add("subject_types_supported", array("public"));
        d.add("id_token_signing_alg_values_supported", array("RS256"));
        d.add("scopes_supported", array("openid", "offline_access"));
        d.add("grant_types_supported", array("authorization_code", "refresh_token"));
        d.add("code_challenge_methods_supported", array("S256", "plain"));
        d.add("token_endpoint_auth_methods_supported", array("none"));
        return d;
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return ShopApiServer.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html lang=\"nl\"><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        ShopApiServer.send(ex, status, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Checks client and redirect URI; null when the request is acceptable, else the error text. */
    private String requestError(Map<String, String> p) {
        ShopState.Client client = state.clients.get(p.get("client_id"));
        if (client == null) return "Onbekende client_id";
        if (!client.redirectUris.contains(p.get("redirect_uri"))) return "redirect_uri is niet geregistreerd";
        return null;
    }

    private static String redirect(Map<String, String> p, String params) {
        String uri = p.get("redirect_uri");
        String stateParam = p.get("state");
        return uri + (uri.contains("?") ? "&" : "?") + params
                + (stateParam != null && !stateParam.isEmpty() ? "&state=" + enc(stateParam) : "");
    }

    private static void found(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ShopApiServer.send(ex, 302, null, null);
    }

    private void authorizationPage(HttpExchange ex, boolean register, Map<String, String> p, String error, String email)
            throws IOException {
        String problem = requestError(p);
        if (problem != null) {
            html(ex, 400, "Ongeldig verzoek", "<p>" + escape(problem) + "</p>");
            return;
        }
        if (!"code".equals(p.get("response_type"))) {
            found(ex, redirect(p, "error=unsupported_response_type"));
            return;
        }
        StringBuilder hidden = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (String name : REQUEST_PARAMS) {
            String value = p.get(name);
            if (value == null) continue;
            hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(escape(value)).append("\">\n");
            query.append(query.length() == 0 ? "?" : "&").append(name).append('=').append(enc(value));
        }
        String action = register ? "/oauth2/register" : "/oauth2/authorize";
        String body = (error == null ? "" : "<p class=\"error\">" + escape(error) + "</p>\n")
                + "<form method=\"post\" action=\"" + action + "\">\n" + hidden
                + "<label>E-mailadres <input type=\"email\" name=\"email\" value=\"" + escape(email) + "\"></label>\n"
                + "<label>Wachtwoord <input type=\"password\" name=\"password\"></label>\n"
                + "<button type=\"submit\">" + (register ? "Account aanmaken" : "Inloggen") + "</button>\n</form>\n"
                + (register
                    ? "<p><a href=\"/oauth2/authorize" + escape(query.toString()) + "\">Ik heb al een account</a></p>"
                    : "<p><a href=\"/oauth2/register" + escape(query.toString()) + "\">Nog geen account? Maak er een aan</a></p>");
        html(ex, error == null ? 200 : 400, register ? "Account aanmaken" : "Inloggen", body);
    }

    private void submit(HttpExchange ex, boolean register, Map<String, String> p) throws IOException {
        String problem = requestError(p);
        if (problem != null || !"code".equals(p.get("response_type"))) {
            authorizationPage(ex, register, p, null, "");
            return;
        }
        String email = p.getOrDefault("email", "");
        ShopState.User user;
        if (register) {
            try {
                user = state.createUser(email, p.get("password"), issuer);
            } catch (ShopState.ApiError e) {
                authorizationPage(ex, true, p, e.getMessage(), email);
                return;
            }
        } else {
            user = state.authenticate(email, p.getOrDefault("password", ""));
            if (user == null) {
                authorizationPage(ex, false, p, "Onjuist e-mailadres of wachtwoord", email);
                return;
            }
        }
        String code = state.issueCode(user.userId, p.get("client_id"), p.get("redirect_uri"), p.get("code_challenge"),
                p.getOrDefault("code_challenge_method", "plain"), p.get("scope"));
        found(ex, redirect(p, "code=" + enc(code)));
    }

    private void token(HttpExchange ex, Map<String, String> p) throws IOException {
        try {
            String clientId = p.get("client_id");
            if (clientId == null || !state.clients.containsKey(clientId)) {
                throw new ShopState.ApiError(401, "invalid_client", "Onbekende client_id");
            }
            String grantType = String.valueOf(p.get("grant_type"));
            JsonObject reply;
            switch (grantType) {
                case "authorization_code":
                    reply = state.exchangeCode(p.get("code"), clientId, p.get("redirect_uri"), p.get("code_verifier"));
                    break;
                case "refresh_token":
                    reply = state.refresh(p.get("refresh_token"), clientId);
                    break;
                default:
                    throw new ShopState.ApiError(400, "unsupported_grant_type", grantType);
            }
            ShopApiServer.sendJson(ex, 200, reply);
        } catch (ShopState.ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", e.code);
            error.addProperty("error_description", e.getMessage());
            ShopApiServer.sendJson(ex, e.status, error);
        }
    }
}
