/*
 * Starts the stand-ins for the shop's outside services in this JVM (ShopApiServer: the shop's HTTP
 * APIs; SignInServer: the OpenID sign-in service), points the app at them through the system
 * properties vomar.api.mwise, vomar.api.snakeware, vomar.api.cms and vomar.issuer, and plays the
 * browser's part of sign-in for tests and the start example (fill in and send the sign-in or
 * registration page, follow the verification mail).
 */
package standin;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandIns {

    private static ShopState state;
    private static ShopApiServer api;
    private static SignInServer signIn;

    private StandIns() {
    }

    /**
     * Starts both servers once (later calls keep them) and sets the system properties that point
     * the app at them. The key store is target/standin.jks (made by the build), or
     * -Dstandin.keystore=...; its password "standin" or -Dstandin.keystore.password=....
     */
    public static synchronized void startAll() {
        if (state == null) start();
        // Robolectric loads this class once per sandbox (each its own servers): point at these.
        String base = api.base() + "/";
        System.setProperty("vomar.api.mwise", base);
        System.setProperty("vomar.api.snakeware", base);
        System.setProperty("vomar.api.cms", base);
        System.setProperty("vomar.issuer", signIn.issuer());
    }

    private static void start() {
        String keystore = System.getProperty("standin.keystore", "target/standin.jks");
        char[] password = System.getProperty("standin.keystore.password", "standin").toCharArray();
        try {
            if (System.getProperty("javax.net.ssl.trustStore") == null) trust(keystore, password);
            ShopState s = ShopState.fromSeed();
            api = new ShopApiServer(s);
            signIn = new SignInServer(s, keystore, password);
            state = s;
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("stand-ins did not start (key store " + keystore + ")", e);
        }
    }

    /** Without -Djavax.net.ssl.trustStore: trust the stand-in certificate for HttpsURLConnection. */
    private static void trust(String keystore, char[] password) throws IOException, java.security.GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /** Puts the data back to the seed (accounts, customers, cards, clubs, stamps, tokens, mails). */
    public static void reset() {
        state().reset();
    }

    /** The shared state, to look at (or set up) what a test checks. */
    public static ShopState state() {
        startAll();
        return state;
    }

    /** Base URL of the shop APIs, with trailing slash. */
    public static String apiBase() {
        startAll();
        return api.base() + "/";
    }

    /** The sign-in service's issuer URL (no trailing slash). */
    public static String issuer() {
        startAll();
        return signIn.issuer();
    }

    // ---------------------------------------------------------------------------------------
    // The browser's part
    // ---------------------------------------------------------------------------------------

    /**
     * Opens the authorization page the app asked for (the data URI of the browser intent), signs in
     * with these credentials and returns the URI the page redirects to
     * (shopapp://auth/callback?code=...&state=...). Throws with the page text when the page shows
     * an error instead (e.g. a wrong password).
     */
    public static String signIn(String authorizationUri, String email, String password) {
        return submitForm(authorizationUri, email, password);
    }

    /**
     * Opens the registration page (/oauth2/register?..., as the app opens it, or the sign-in page's
     * own link to it), creates the account and returns the redirect URI. The new account's e-mail
     * is unverified until {@link #verifyEmail(String)}.
     */
    public static String register(String registrationUri, String email, String password) {
        URI uri = uri(registrationUri);
        if (!uri.getPath().equals("/oauth2/register")) {
            uri = URI.create(uri.getScheme() + "://" + uri.getRawAuthority() + "/oauth2/register"
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        }
        return submitForm(uri.toString(), email, password);
    }

    /** Follows the link of the verification mail sent to this address, as the user would. */
    public static void verifyEmail(String email) {
        String link = null;
        ShopState s = state();
        synchronized (s) {
            for (ShopState.Mail mail : s.outbox) if (mail.to.equalsIgnoreCase(email)) link = mail.link;
        }
        if (link == null) link = issuer() + "/verify?user=" + URLEncoder.encode(email, StandardCharsets.UTF_8);
        Response r = request("GET", link, null);
        if (r.status != 200) throw new IllegalStateException("verification failed: " + r.status + " " + text(r.body));
    }

    private static URI uri(String s) {
        return URI.create(s.replace(" ", "%20"));
    }

    private static final Pattern FORM = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">");
    private static final Pattern HIDDEN = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">");

    private static String submitForm(String pageUri, String email, String password) {
        URI page = uri(pageUri);
        Response get = request("GET", page.toString(), null);
        if (get.status == 302) return get.location;
        Matcher form = FORM.matcher(get.body);
        if (get.status != 200 || !form.find()) throw new IllegalStateException("page " + get.status + ": " + text(get.body));
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher hidden = HIDDEN.matcher(get.body);
        while (hidden.find()) fields.put(hidden.group(1), unescape(hidden.group(2)));
        fields.put("email", email);
        fields.put("password", password);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(f.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(f.getValue(), StandardCharsets.UTF_8));
        }
        Response post = request("POST", page.resolve(unescape(form.group(1))).toString(), body.toString());
        if (post.status != 302) throw new IllegalStateException("page " + post.status + ": " + text(post.body));
        return post.location;
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
    }

    /** The page's text without tags (for error messages). */
    private static String text(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static final class Response {
        int status;
        String location;
        String body;
    }

    private static Response request(String method, String url, String formBody) {
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection();
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod(method);
            c.setConnectTimeout(10_000);
            c.setReadTimeout(10_000);
            if (formBody != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(formBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            Response r = new Response();
            r.status = c.getResponseCode();
            r.location = c.getHeaderField("Location");
            InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
            r.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            c.disconnect();
            return r;
        } catch (IOException e) {
            throw new UncheckedIOException(method + " " + url, e);
        }
    }
}
