/*
 * Stand-in for the shop's back-end data: the customer/card service, the card-club, stamp-card and
 * store service, the CMS, and the accounts of the sign-in service. One in-memory state, seeded
 * from seed.json (beside this file), shared by ShopApiServer and SignInServer. Every reply is
 * computed from this state and the request; nothing is written back to the seed file.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class ShopState {

    public static final ZoneId ZONE = ZoneId.of("Europe/Amsterdam");

    /** A refusal with an HTTP status and the error body {"code": ..., "message": ...}. */
    public static final class ApiError extends RuntimeException {
        public final int status;
        public final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---- the seeded data (public fields, so that tests can look at the state) ----
    public static final class User { public String userId, email, password; public boolean emailVerified; }
    public static final class Client { public String clientId; public List<String> redirectUris = new ArrayList<>(); }
    public static final class Transaction {
        public String eventDate, eventId, group, name, transactionCurrency, iconName;
        public double points, transactionAmount;
    }
    public static final class Customer {
        public int customerId;
        public String userId, kikCard, gender, firstName, middleName, lastName, postcode, houseNumber,
                houseNumberSuffix, birthday, phoneNumber, pincode, registrationSource, clubCode;
        public boolean optInNewsLetters;
        public Map<String, Integer> stamps = new LinkedHashMap<>();
        public Map<String, Integer> redeemed = new LinkedHashMap<>();
        public List<Transaction> transactions = new ArrayList<>();
    }
    public static final class Card { public String cardNumber, secureCode, cardType, ownerUserId; public boolean isBlocked; }
    public static final class Club { public int clubId; public String clubName, clubCity, code, image, link; }
    public static final class StampCardType { public String code; public int max; }
    public static final class Campaign { public String title, description, color, image; public List<StampCardType> cards = new ArrayList<>(); }
    public static final class Store {
        public String shopnumber, name, city, streetAndNumber, zipcode, telephone, shopManagerName;
        public double latitude, longitude;
        public List<String> services = new ArrayList<>();
        /** day name (monday..sunday) -> "HH:mm-HH:mm" or "closed" */
        public Map<String, String> schedule = new LinkedHashMap<>();
        /** "MM-dd" -> "HH:mm-HH:mm" or "closed", every year */
        public Map<String, String> exceptions = new LinkedHashMap<>();
    }
    public static final class Image { public String colour; public int width, height; }
    public static final class Mail { public String to, subject, link; }

    private static final class Seed {
        double pointValue;
        int tokenLifetimeSeconds;
        long randomSeed;
        String digitalCardPrefix;
        List<Client> clients;
        List<User> users;
        List<Customer> customers;
        List<Card> cards;
        List<Club> clubs;
        Campaign stampCampaign;
        List<Store> stores;
        Map<String, Image> images;
        JsonObject cms;
    }

    private static final class Grant {
        String code, userId, clientId, redirectUri, codeChallenge, challengeMethod, scope;
        Instant expires;
        boolean used;
    }

    private static final class Token {
        String accessToken, refreshToken, userId, clientId, scope;
        Instant accessExpires;
        boolean revoked;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public double pointValue;
    public int tokenLifetimeSeconds;
    private String digitalCardPrefix;
    private Random random;
    private final SecureRandom secureRandom = new SecureRandom();
    public final Map<String, Client> clients = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final List<Club> clubs = new ArrayList<>();
    public Campaign campaign;
    public final Map<String, Store> stores = new LinkedHashMap<>();
    public Map<String, Image> images;
    private JsonObject cms;
    public final List<Mail> outbox = new ArrayList<>();
    private final Map<String, Grant> grants = new LinkedHashMap<>();
    private final List<Token> tokens = new ArrayList<>();

    private ShopState() {
        reset();
    }

    /** Back to the seed: every change, account, code, token and mail since the start is dropped. */
    public synchronized void reset() {
        Seed seed = readSeed();
        pointValue = seed.pointValue;
        tokenLifetimeSeconds = seed.tokenLifetimeSeconds;
        digitalCardPrefix = seed.digitalCardPrefix;
        random = new Random(seed.randomSeed);
        clients.clear();
        users.clear();
        customers.clear();
        cards.clear();
        stores.clear();
        clubs.clear();
        outbox.clear();
        grants.clear();
        tokens.clear();
        seed.clients.forEach(c -> clients.put(c.clientId, c));
        seed.users.forEach(u -> users.put(u.userId, u));
        seed.customers.forEach(c -> customers.put(c.userId, c));
        seed.cards.forEach(c -> cards.put(c.cardNumber, c));
        seed.stores.forEach(st -> stores.put(st.shopnumber, st));
        clubs.addAll(seed.clubs);
        campaign = seed.stampCampaign;
        images = seed.images;
        cms = seed.cms;
    }

    public static ShopState fromSeed() {
        return new ShopState();
    }

    /**
     * Reads the seed: the system property standin.seed (a file), else the class-path resource
     * standin/seed.json, else stubs/server/standin/seed.json under the working directory.
     */
    private static Seed readSeed() {
        try {
            String path = System.getProperty("standin.seed");
            InputStream resource = path == null ? ShopState.class.getResourceAsStream("seed.json") : null;
            if (resource != null) {
                try (InputStreamReader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                    return GSON.fromJson(reader, Seed.class);
                }
            }
            Path file = Paths.get(path != null ? path : "stubs/server/standin/seed.json");
            return GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in seed not found (set -Dstandin.seed=...)", e);
        }
    }

    // =====================================================================================
    // Customer / card API
    // =====================================================================================

    private User user(String userId) {
        User user = users.get(userId);
        if (user == null) throw new ApiError(404, "NO_ACCOUNT", "Onbekende gebruiker");
        return user;
    }

    private User verifiedUser(String userId) {
        User user = user(userId);
        if (!user.emailVerified) throw new ApiError(400, "EMAIL_NOT_VERIFIED", "Het e-mailadres is nog niet bevestigd");
        return user;
    }

    private Customer customer(String userId) {
        verifiedUser(userId);
        Customer customer = customers.get(userId);
        if (customer == null) throw new ApiError(404, "NO_ACCOUNT", "Er is nog geen klantaccount");
        return customer;
    }

    private Club clubByCode(String code) {
        if (code == null) return null;
        for (Club club : clubs) if (club.code.equalsIgnoreCase(code.trim())) return club;
        return null;
    }

    public synchronized int balance(String userId) {
        double sum = 0;
        for (Transaction t : customers.get(userId).transactions) sum += t.points;
        return (int) Math.round(sum);
    }

    /** GET /api/customers/{userId} */
    public synchronized JsonObject customerJson(String userId) {
        Customer c = customer(userId);
        Club club = clubByCode(c.clubCode);
        int balance = balance(userId);
        JsonObject o = new JsonObject();
        o.addProperty("customerId", c.customerId);
        o.addProperty("balance", balance);
        o.addProperty("waarde", Math.round(balance * pointValue * 100) / 100.0);
        o.addProperty("vereniging", club == null ? null : club.clubName);
        o.addProperty("kikCard", c.kikCard);
        o.addProperty("gender", c.gender);
        o.addProperty("firstName", c.firstName);
        o.addProperty("middleName", c.middleName);
        o.addProperty("lastName", c.lastName);
        o.addProperty("postcode", c.postcode);
        o.addProperty("houseNumber", c.houseNumber);
        o.addProperty("houseNumberSuffix", c.houseNumberSuffix);
        o.addProperty("birthday", c.birthday);
        o.addProperty("email", users.get(userId).email);
        o.addProperty("phoneNumber", c.phoneNumber);
        o.addProperty("optInNewsLetters", c.optInNewsLetters);
        return o;
    }

    /** GET /api/customers/{userId}/transactions?startRecord&endRecord (inclusive range, newest first) */
    public synchronized JsonObject transactions(String userId, int startRecord, int endRecord) {
        Customer c = customer(userId);
        if (startRecord < 0 || endRecord < startRecord) {
            throw new ApiError(400, "INVALID_RANGE", "startRecord en endRecord kloppen niet");
        }
        List<Transaction> sorted = new ArrayList<>(c.transactions);
        sorted.sort(Comparator.comparing((Transaction t) -> t.eventDate).reversed());
        int total = sorted.size();
        int from = Math.min(startRecord, total);
        int to = Math.min(endRecord + 1, total);
        JsonObject o = new JsonObject();
        o.addProperty("startRecord", startRecord);
        o.addProperty("endRecord", to - 1 < startRecord ? startRecord : to - 1);
        o.addProperty("totalItems", total);
        o.addProperty("hasNextItems", endRecord + 1 < total);
        o.addProperty("hasPreviousItems", startRecord > 0 && total > 0);
        o.add("items", GSON.toJsonTree(sorted.subList(from, to)));
        return o;
    }

    private static String field(JsonObject body, String name) {
        JsonElement e = body == null ? null : body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    private static boolean sameCode(String stored, String given) {
        if (stored == null || given == null) return false;
        try {
            return Long.parseLong(stored.trim()) == Long.parseLong(given.trim());
        } catch (NumberFormatException e) {
            return stored.trim().equals(given.trim());
        }
    }

    /** The card with this number and secure code that this user may take (unowned or already theirs). */
    private Card usableCard(String userId, String cardNumber, String secureCode) {
        Card card = cardNumber == null ? null : cards.get(cardNumber.trim());
        if (card == null || !sameCode(card.secureCode, secureCode)) {
            throw new ApiError(404, "CARD_NOT_FOUND", "Kaartnummer of beveiligingscode onbekend");
        }
        if (card.isBlocked) throw new ApiError(400, "CARD_BLOCKED", "Deze kaart is geblokkeerd");
        if (card.ownerUserId != null && !card.ownerUserId.equals(userId)) {
            throw new ApiError(409, "CARD_IN_USE", "Deze kaart hoort bij een ander account");
        }
        return card;
    }

    /** POST /api/registrations/{userId}: creates the customer on a card the user holds. */
    public synchronized JsonObject register(String userId, JsonObject body) {
        verifiedUser(userId);
        if (customers.containsKey(userId)) throw new ApiError(409, "ALREADY_REGISTERED", "Er bestaat al een klantaccount");
        String[] required = {"firstName", "lastName", "kikCard", "secureCode", "birthday", "postCode", "houseNumber"};
        for (String name : required) {
            String value = field(body, name);
            if (value == null || value.isEmpty()) throw new ApiError(400, "INVALID_REQUEST", "Veld ontbreekt: " + name);
        }
        String pincode = field(body, "pincode");
        if (pincode == null || !pincode.matches("\\d{4}")) throw new ApiError(400, "INVALID_REQUEST", "De pincode moet uit 4 cijfers bestaan");
        String birthday = field(body, "birthday");
        LocalDate birthDate;
        try {
            birthDate = birthday.length() > 10 ? OffsetDateTime.parse(birthday).toLocalDate() : LocalDate.parse(birthday);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "INVALID_REQUEST", "Ongeldige geboortedatum: " + birthday);
        }
        Card card = usableCard(userId, field(body, "kikCard"), field(body, "secureCode"));
        card.ownerUserId = userId;

        Customer c = new Customer();
        c.userId = userId;
        c.customerId = customers.values().stream().mapToInt(x -> x.customerId).max().orElse(50000) + 1;
        c.kikCard = card.cardNumber;
        c.gender = field(body, "gender");
        c.firstName = field(body, "firstName");
        c.middleName = field(body, "middleName");
        c.lastName = field(body, "lastName");
        c.postcode = field(body, "postCode");
        c.houseNumber = field(body, "houseNumber");
        c.houseNumberSuffix = field(body, "houseNumberSuffix");
        c.birthday = birthDate.toString();
        c.phoneNumber = field(body, "phoneNumber");
        c.pincode = pincode;
        c.registrationSource = field(body, "registrationSource");
        JsonElement optIn = body.get("optInNewsLetters");
        c.optInNewsLetters = optIn != null && !optIn.isJsonNull() && optIn.getAsBoolean();
        customers.put(userId, c);

        JsonObject o = new JsonObject();
        o.addProperty("customerId", c.customerId);
        o.addProperty("kikCard", c.kikCard);
        return o;
    }

    /** Newsletter on or off. */
    public synchronized void setNewsletter(String userId, boolean on) {
        customer(userId).optInNewsLetters = on;
    }

    private JsonObject cardJson(Card card) {
        boolean registered = false;
        for (Customer c : customers.values()) registered |= card.cardNumber.equals(c.kikCard);
        JsonObject o = new JsonObject();
        o.addProperty("cardNumber", card.cardNumber);
        o.addProperty("cardType", card.cardType);
        o.addProperty("isBlocked", card.isBlocked);
        o.addProperty("isRegistered", registered);
        o.addProperty("status", card.isBlocked ? "BLOCKED" : registered ? "ACTIVE" : "LINKED");
        return o;
    }

    /** POST /api/redcards/{userId}: links a physical card after checking its secure code. */
    public synchronized JsonObject linkPhysicalCard(String userId, JsonObject body) {
        verifiedUser(userId);
        Card card = usableCard(userId, field(body, "cardNumber"), field(body, "secureCode"));
        if (!"PHYSICAL".equals(card.cardType)) throw new ApiError(400, "NOT_A_PHYSICAL_CARD", "Dit is geen pas");
        card.ownerUserId = userId;
        return cardJson(card);
    }

    static String ean13(String twelveDigits) {
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (twelveDigits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return twelveDigits + (10 - sum % 10) % 10;
    }

    /** GET /api/digitalcards/{userId}: the user's digital card, issued on first request. */
    public synchronized JsonObject digitalCard(String userId) {
        verifiedUser(userId);
        Card digital = null;
        for (Card card : cards.values()) {
            if ("DIGITAL".equals(card.cardType) && userId.equals(card.ownerUserId) && !card.isBlocked) digital = card;
        }
        if (digital == null) {
            long count = cards.values().stream().filter(c -> "DIGITAL".equals(c.cardType)).count();
            String number;
            do {
                number = ean13(digitalCardPrefix + String.format(Locale.ROOT, "%08d", ++count));
            } while (cards.containsKey(number));
            digital = new Card();
            digital.cardNumber = number;
            digital.secureCode = String.valueOf(1000 + random.nextInt(9000));
            digital.cardType = "DIGITAL";
            digital.ownerUserId = userId;
            cards.put(number, digital);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cardNumber", digital.cardNumber);
        o.addProperty("secureCode", digital.secureCode);
        return o;
    }

    /** Renew / change the customer's card; a replaced physical card is blocked. */
    public synchronized void renewCard(String userId, String newCardNumber, String secureCode) {
        Customer c = customer(userId);
        Card card = usableCard(userId, newCardNumber, secureCode);
        if (card.cardNumber.equals(c.kikCard)) return;
        Card old = cards.get(c.kikCard);
        if (old != null && "PHYSICAL".equals(old.cardType)) old.isBlocked = true;
        card.ownerUserId = userId;
        c.kikCard = card.cardNumber;
    }

    // =====================================================================================
    // Card clubs, stamp cards, stores
    // =====================================================================================

    /** The calls that carry the access token as a parameter: it must be a live token of this user. */
    public synchronized void requireToken(String userId, String accessToken) {
        String owner = userIdForAccessToken(accessToken);
        if (owner == null) throw new ApiError(401, "INVALID_TOKEN", "Ongeldig of verlopen token");
        if (!owner.equals(userId)) throw new ApiError(403, "FORBIDDEN", "Token hoort bij een andere gebruiker");
    }

    private JsonObject clubJson(Club club, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("clubCity", club.clubCity);
        o.addProperty("clubId", club.clubId);
        o.addProperty("clubImage", base + club.image);
        o.addProperty("clubLink", base + club.link);
        o.addProperty("clubName", club.clubName);
        return o;
    }

    /** The club the customer saves for; 404 when there is none. */
    public synchronized JsonObject club(String userId, String base) {
        Club club = clubByCode(customer(userId).clubCode);
        if (club == null) throw new ApiError(404, "NO_CLUB", "Je spaart nog niet voor een club");
        return clubJson(club, base);
    }

    /** Join the club with this code (a customer saves for one club at a time). */
    public synchronized JsonObject subscribeClub(String userId, String clubCode, String base) {
        Customer c = customer(userId);
        Club club = clubByCode(clubCode);
        if (club == null) throw new ApiError(400, "INVALID_CLUB_CODE", "Onbekende clubcode");
        c.clubCode = club.code;
        return clubJson(club, base);
    }

    /** Cancel the club subscription. */
    public synchronized void cancelClub(String userId) {
        Customer c = customer(userId);
        if (clubByCode(c.clubCode) == null) throw new ApiError(404, "NO_CLUB", "Je spaart niet voor een club");
        c.clubCode = null;
    }

    /** The customer's stamp cards of the running campaign. */
    public synchronized JsonObject stampCards(String userId) {
        Customer c = customer(userId);
        JsonArray list = new JsonArray();
        for (StampCardType type : campaign.cards) {
            JsonObject card = new JsonObject();
            card.addProperty("id", c.customerId + "-" + type.code);
            card.addProperty("stamps", c.stamps.getOrDefault(type.code, 0));
            card.addProperty("max", type.max);
            card.addProperty("code", type.code);
            list.add(card);
        }
        JsonObject o = new JsonObject();
        o.add("stampscards", list);
        return o;
    }

    /** Redeem a full stamp card: its stamps go down by one full card. */
    public synchronized void redeemStampCard(String userId, String stampCardId) {
        Customer c = customer(userId);
        for (StampCardType type : campaign.cards) {
            if ((c.customerId + "-" + type.code).equals(stampCardId)) {
                int stamps = c.stamps.getOrDefault(type.code, 0);
                if (stamps < type.max) throw new ApiError(400, "STAMPCARD_NOT_FULL", "Deze spaarkaart is nog niet vol");
                c.stamps.put(type.code, stamps - type.max);
                c.redeemed.merge(type.code, 1, Integer::sum);
                return;
            }
        }
        throw new ApiError(404, "STAMPCARD_NOT_FOUND", "Onbekende spaarkaart");
    }

    /** The campaign banner. */
    public synchronized JsonObject campaignInfo(String base) {
        JsonObject o = new JsonObject();
        o.addProperty("title", campaign.title);
        o.addProperty("description", campaign.description);
        o.addProperty("color", campaign.color);
        o.addProperty("image", base + campaign.image);
        return o;
    }

    /** All stores. */
    public synchronized JsonArray storeList() {
        JsonArray list = new JsonArray();
        for (Store s : stores.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("city", s.city);
            o.addProperty("name", s.name);
            o.addProperty("shopManagerName", s.shopManagerName);
            o.addProperty("shopnumber", s.shopnumber);
            o.addProperty("streetAndNumber", s.streetAndNumber);
            o.addProperty("telephone", s.telephone);
            o.addProperty("zipcode", s.zipcode);
            o.addProperty("latitude", s.latitude);
            o.addProperty("longitude", s.longitude);
            o.add("services", GSON.toJsonTree(s.services));
            list.add(o);
        }
        return list;
    }

    /** This week's and next week's hours of a store, from its weekly schedule and today's date. */
    public synchronized JsonObject openingHours(String branchNumber, LocalDate today) {
        Store store = branchNumber == null ? null : stores.get(branchNumber.trim());
        if (store == null) throw new ApiError(404, "STORE_NOT_FOUND", "Onbekend filiaal");
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        JsonObject o = new JsonObject();
        o.add("currentWeek", week(store, monday, today));
        o.add("nextWeek", week(store, monday.plusWeeks(1), today));
        return o;
    }

    private JsonObject week(Store store, LocalDate monday, LocalDate today) {
        JsonObject week = new JsonObject();
        for (int i = 0; i < 7; i++) {
            LocalDate date = monday.plusDays(i);
            String dayName = date.getDayOfWeek().name().toLowerCase(Locale.ROOT);
            String exception = store.exceptions.get(date.format(DateTimeFormatter.ofPattern("MM-dd")));
            String hours = exception != null ? exception : store.schedule.getOrDefault(dayName, "closed");
            boolean closed = "closed".equals(hours);
            JsonObject day = new JsonObject();
            day.addProperty("opening", closed ? "00:00" : hours.substring(0, 5));
            day.addProperty("closing", closed ? "00:00" : hours.substring(6, 11));
            day.addProperty("isClosed", closed);
            day.addProperty("isException", exception != null);
            day.addProperty("isPast", date.isBefore(today));
            week.add(dayName, day);
        }
        return week;
    }

    // =====================================================================================
    // CMS
    // =====================================================================================

    private static JsonObject control(int id, String alias, String name, String value, String fileLink) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("alias", alias);
        c.addProperty("name", name);
        c.addProperty("type", fileLink != null ? 2 : 1);
        c.addProperty("value", value);
        if (fileLink != null) {
            JsonObject file = new JsonObject();
            file.addProperty("link", fileLink);
            c.add("file", file);
        }
        return c;
    }

    private static JsonObject item(String alias, String name, JsonObject... controls) {
        JsonObject template = new JsonObject();
        template.addProperty("id", alias.hashCode() & 0xffff);
        template.addProperty("name", alias);
        JsonArray list = new JsonArray();
        for (JsonObject c : controls) list.add(c);
        template.add("controls", list);
        JsonObject item = new JsonObject();
        item.addProperty("alias", alias);
        item.addProperty("name", name);
        item.add("template", template);
        return item;
    }

    private static JsonObject section(String name, JsonArray items) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.add("items", items);
        return s;
    }

    private static String absolute(String base, String link) {
        return link.startsWith("/") ? base + link : link;
    }

    private String imageUrl(String base, String image) {
        return base + "/cms/images/" + image + ".png";
    }

    private JsonArray banners(JsonArray entries, String base) {
        JsonArray items = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject b = e.getAsJsonObject();
            items.add(item("Banner", b.get("name").getAsString(),
                    control(1, "afbeelding", "Afbeelding", null, imageUrl(base, b.get("image").getAsString())),
                    control(2, "app_link", "App link", absolute(base, b.get("link").getAsString()), null)));
        }
        return items;
    }

    private JsonObject offerSection(String name, JsonObject offers, String base) {
        JsonArray items = new JsonArray();
        items.add(item("titel", offers.get("title").getAsString(),
                control(1, "titel", "Titel", offers.get("title").getAsString(), null),
                control(2, "link", "Link", absolute(base, offers.get("link").getAsString()), null)));
        items.addAll(banners(offers.getAsJsonArray("items"), base));
        return section(name, items);
    }

    private JsonArray folderItems(JsonArray entries, String base) {
        JsonArray items = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject f = e.getAsJsonObject();
            items.add(item("folder", f.get("name").getAsString(),
                    control(1, "image", "Afbeelding", imageUrl(base, f.get("image").getAsString()), null),
                    control(2, "url", "Url", absolute(base, f.get("url").getAsString()), null)));
        }
        return items;
    }

    /**
     * A category of site siteId ("home" or "folders-magazines") in the CMS reply shape;
     * the sections are built from the seed's CMS data.
     */
    public synchronized JsonObject category(String which, String siteId, String base) {
        if (!String.valueOf(cms.get("siteId").getAsInt()).equals(siteId)) {
            throw new ApiError(404, "SITE_NOT_FOUND", "Onbekende site: " + siteId);
        }
        JsonObject data = cms.getAsJsonObject(which);
        JsonArray sections = new JsonArray();
        if ("home".equals(which)) {
            sections.add(section("banners-top", banners(data.getAsJsonArray("banners-top"), base)));
            sections.add(offerSection("topaanbiedingen", data.getAsJsonObject("topaanbiedingen"), base));
            sections.add(offerSection("aanbiedingen", data.getAsJsonObject("aanbiedingen"), base));
        } else {
            sections.add(section("folders", folderItems(data.getAsJsonArray("folders"), base)));
            sections.add(section("magazines", folderItems(data.getAsJsonArray("magazines"), base)));
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", data.get("id").getAsInt());
        category.addProperty("alias", data.get("alias").getAsString());
        category.addProperty("name", data.get("name").getAsString());
        category.addProperty("metaTitle", data.get("name").getAsString());
        category.addProperty("link", base + "/" + data.get("alias").getAsString());
        category.addProperty("isDefault", "home".equals(which));
        category.addProperty("categoryStyleId", 1);
        category.addProperty("categoryTypeId", 1);
        category.add("breadcrumbs", new JsonArray());
        category.add("custom", new JsonArray());
        category.add("sections", sections);
        JsonObject root = new JsonObject();
        root.add("category", category);
        return root;
    }

    // =====================================================================================
    // Sign-in accounts, codes and tokens
    // =====================================================================================

    private String randomToken() {
        byte[] bytes = new byte[24];
        secureRandom.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public synchronized User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The account for these credentials, or null. */
    public synchronized User authenticate(String email, String password) {
        User user = userByEmail(email);
        return user != null && user.password.equals(password) ? user : null;
    }

    /** A new sign-in account (no customer yet); its e-mail waits for verification (a mail in the outbox). */
    public synchronized User createUser(String email, String password, String verifyBase) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "INVALID_EMAIL", "Vul een geldig e-mailadres in");
        }
        if (password == null || password.length() < 8) throw new ApiError(400, "WEAK_PASSWORD", "Het wachtwoord moet minstens 8 tekens hebben");
        if (userByEmail(email) != null) throw new ApiError(409, "EMAIL_IN_USE", "Er bestaat al een account met dit e-mailadres");
        User user = new User();
        user.userId = String.valueOf(users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(1000) + 1);
        user.email = email.trim();
        user.password = password;
        users.put(user.userId, user);
        Mail mail = new Mail();
        mail.to = user.email;
        mail.subject = "Bevestig je e-mailadres";
        mail.link = verifyBase + "/verify?user=" + user.userId;
        outbox.add(mail);
        return user;
    }

    /** Marks the account's e-mail verified (by user id or e-mail); false if there is no such account. */
    public synchronized boolean verifyEmail(String userIdOrEmail) {
        User user = users.get(userIdOrEmail);
        if (user == null) user = userByEmail(userIdOrEmail);
        if (user == null) return false;
        user.emailVerified = true;
        return true;
    }

    public synchronized String issueCode(String userId, String clientId, String redirectUri, String codeChallenge,
                                         String challengeMethod, String scope) {
        Grant g = new Grant();
        g.code = randomToken();
        g.userId = userId;
        g.clientId = clientId;
        g.redirectUri = redirectUri;
        g.codeChallenge = codeChallenge;
        g.challengeMethod = challengeMethod;
        g.scope = scope;
        g.expires = Instant.now().plusSeconds(600);
        grants.put(g.code, g);
        return g.code;
    }

    private static String s256(String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject tokenJson(Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.accessToken);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", tokenLifetimeSeconds);
        o.addProperty("refresh_token", t.refreshToken);
        o.addProperty("scope", t.scope);
        o.addProperty("userId", t.userId);
        return o;
    }

    /** Token endpoint, grant_type=authorization_code (with PKCE when the request had a challenge). */
    public synchronized JsonObject exchangeCode(String code, String clientId, String redirectUri, String codeVerifier) {
        Grant g = code == null ? null : grants.get(code);
        if (g == null || g.used || Instant.now().isAfter(g.expires)) throw new ApiError(400, "invalid_grant", "Onbekende of verlopen code");
        if (!g.clientId.equals(clientId)) throw new ApiError(400, "invalid_grant", "Code hoort bij een andere client");
        if (!g.redirectUri.equals(redirectUri)) throw new ApiError(400, "invalid_grant", "redirect_uri wijkt af");
        if (g.codeChallenge != null) {
            // When the grant has a challenge but no method, the verifier is hashed as S256 in this
            // stub. RFC 7636 treats a missing method as plain.
            String expected = "plain".equals(g.challengeMethod) ? codeVerifier : codeVerifier == null ? null : s256(codeVerifier);
            if (!g.codeChallenge.equals(expected)) throw new ApiError(400, "invalid_grant", "code_verifier klopt niet");
        }
        g.used = true;
        return issueToken(g.userId, g.clientId, g.scope, randomToken());
    }

    /** A new access token (with its lifetime) under the given refresh token, kept and returned as the reply. */
    private JsonObject issueToken(String userId, String clientId, String scope, String refreshToken) {
        Token t = new Token();
        t.accessToken = randomToken();
        t.refreshToken = refreshToken;
        t.userId = userId;
        t.clientId = clientId;
        t.scope = scope;
        t.accessExpires = Instant.now().plusSeconds(tokenLifetimeSeconds);
        tokens.add(t);
        return tokenJson(t);
    }

    /**
     * Token endpoint, grant_type=refresh_token: a new access token for a live refresh token. Access
     * tokens handed out before stay valid until they expire, as requests already on their way carry them.
     */
    public synchronized JsonObject refresh(String refreshToken, String clientId) {
        for (Token t : tokens) {
            if (!t.revoked && t.refreshToken.equals(refreshToken)) {
                if (!t.clientId.equals(clientId)) throw new ApiError(400, "invalid_grant", "Token hoort bij een andere client");
                return issueToken(t.userId, t.clientId, t.scope, t.refreshToken);
            }
        }
        throw new ApiError(400, "invalid_grant", "Onbekend of ingetrokken refresh token");
    }

    public synchronized String userIdForAccessToken(String accessToken) {
        if (accessToken == null) return null;
        for (Token t : tokens) {
            if (!t.revoked && t.accessToken.equals(accessToken) && Instant.now().isBefore(t.accessExpires)) return t.userId;
        }
        return null;
    }

    /** Logout: revokes the session of these tokens, or with global every session of that user. */
    public synchronized int logout(String refreshToken, String accessToken, boolean global) {
        String userId = null;
        int revoked = 0;
        for (Token t : tokens) {
            if (t.refreshToken.equals(refreshToken) || t.accessToken.equals(accessToken)) {
                userId = t.userId;
                if (!t.revoked) revoked++;
                t.revoked = true;
            }
        }
        if (global && userId != null) {
            for (Token t : tokens) {
                if (t.userId.equals(userId) && !t.revoked) {
                    t.revoked = true;
                    revoked++;
                }
            }
        }
        return revoked;
    }

    /** Revokes every token of a user (as when the sign-in service ends the sessions). */
    public synchronized void revokeTokens(String userId) {
        for (Token t : tokens) if (t.userId.equals(userId)) t.revoked = true;
    }

    /** Whether the user holds a live (not revoked) session. */
    public synchronized boolean hasSession(String userId) {
        for (Token t : tokens) if (!t.revoked && t.userId.equals(userId)) return true;
        return false;
    }
}
