// Stand-in for the Abordagem app's backend server (not the real one).
// Its in-memory state and rules: devices and their SMS activation codes, users and sessions, the
// lookup cache, people and vehicles, attachments and the encounter lifecycle. Seeded from the data
// file at start; every method answers with the HTTP reply the server sends.
package br.com.welvitor.stub;

import br.com.welvitor.stub.StubServer.FinalizedEncounter;
import br.com.welvitor.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

final class StubState {

    static final Duration AUTH_CODE_VALIDITY = Duration.ofMinutes(5);
    static final Duration SESSION_IDLE_TIMEOUT = Duration.ofMinutes(30);
    static final String SESSION_EXPIRED = "Sessão expirada, entre novamente.";
    private static final String CLIENT_ID = "mobileabordagem";

    /** A registered phone; firebaseToken is set once the SMS code was confirmed. */
    static final class Device {
        String phone, ibge, appName, userLogin, firebaseToken, authCode;
        boolean authorized;
        Instant authCodeExpiry;
    }

    record User(String ibge, String login, String password, long id, String namewar, String cpf,
                boolean hasPermission) {}

    static final class Session {
        final String ibge;
        final User user;
        Instant lastSeen = Instant.now();

        Session(String ibge, User user) {
            this.ibge = ibge;
            this.user = user;
        }
    }

    enum Status { OPEN, FINALIZED, CANCELLED }

    static final class EncounterRecord {
        final long id;
        final String ibge;
        final long userId;
        final String dtStart;
        final double latitude, longitude;
        Status status = Status.OPEN;

        EncounterRecord(long id, String ibge, long userId, String dtStart, double latitude,
                        double longitude) {
            this.id = id;
            this.ibge = ibge;
            this.userId = userId;
            this.dtStart = dtStart;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    record Stored(String contentType, byte[] bytes) {}

    private final SecureRandom random = new SecureRandom();
    private final Consumer<String> log;
    private int appVersion;
    private final List<Device> devices = new ArrayList<>();
    private final Map<String, List<User>> usersByIbge = new LinkedHashMap<>();
    private final JsonObject cache;
    private final Map<String, JsonObject> individuals = new LinkedHashMap<>(); // by cpf digits
    private final Map<String, JsonObject> vehicles = new LinkedHashMap<>(); // by upper-case plate
    private final Set<String> seedAttachments = new LinkedHashSet<>();
    private final Map<String, Stored> uploads = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Long, EncounterRecord> encounters = new LinkedHashMap<>();
    private final Map<String, Long> offlineSent = new HashMap<>(); // "userId:clientId" -> server id
    private final List<FinalizedEncounter> finalized = new ArrayList<>();
    private long nextEncounterId;

    StubState(Path dataFile, Consumer<String> log) throws IOException {
        this.log = log;
        JsonObject root = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        appVersion = root.get("appVersion").getAsInt();
        for (JsonElement e : root.getAsJsonArray("devices")) {
            JsonObject o = e.getAsJsonObject();
            Device d = new Device();
            d.phone = digits(str(o, "phone"));
            d.ibge = str(o, "ibge");
            d.appName = str(o, "appName");
            d.userLogin = str(o, "userLogin");
            d.authorized = o.has("authorized") && o.get("authorized").getAsBoolean();
            devices.add(d);
        }
        for (Map.Entry<String, JsonElement> city : root.getAsJsonObject("users").entrySet()) {
            List<User> users = new ArrayList<>();
            for (JsonElement e : city.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                users.add(new User(city.getKey(), str(o, "login"), str(o, "password"),
                        o.get("id").getAsLong(), str(o, "namewar"), str(o, "cpf"),
                        o.get("hasPermission").getAsBoolean()));
            }
            usersByIbge.put(city.getKey(), users);
        }
        cache = root.getAsJsonObject("cache");
        long maxId = 0;
        for (JsonElement e : root.getAsJsonArray("individuals")) {
            JsonObject o = e.getAsJsonObject();
            individuals.put(digits(str(o, "cpf")), o);
            maxId = Math.max(maxId, maxEncounterId(o));
        }
        for (JsonElement e : root.getAsJsonArray("vehicles")) {
            JsonObject o = e.getAsJsonObject();
            vehicles.put(normalizePlate(str(o, "plate")), o);
            maxId = Math.max(maxId, maxEncounterId(o));
        }
        root.getAsJsonArray("attachments").forEach(e -> seedAttachments.add(e.getAsString()));
        nextEncounterId = maxId + 1;
    }

    // ---------------------------------------------------------------- devices (spider and keeper)

    synchronized Reply spiderDevice(String appName, String phone) {
        Device d = findDevice(phone, appName, null);
        if (d == null) return deviceNotFound();
        return Reply.json(200, deviceJson(d)).note("device " + d.phone + " ibge " + d.ibge);
    }

    synchronized Reply activate(String ibge, JsonObject body) {
        Device d = findDevice(str(body, "phone"), str(body, "appName"), ibge);
        if (d == null) return deviceNotFound();
        if (!d.authorized) {
            return Reply.json(403, message("device.unauthorized", 403)).note("device " + d.phone);
        }
        d.authCode = String.format("%06d", random.nextInt(1_000_000));
        d.authCodeExpiry = Instant.now().plus(AUTH_CODE_VALIDITY);
        log.accept("SMS para " + d.phone + ": Seu código de ativação é " + d.authCode);
        JsonObject reply = message("Código de ativação enviado por SMS.", 200);
        reply.addProperty("login", d.userLogin);
        return Reply.json(200, reply).note("code sent to " + d.phone);
    }

    synchronized Reply updateFirebaseToken(String ibge, JsonObject body) {
        Device d = findDevice(str(body, "phone"), str(body, "appName"), ibge);
        if (d == null) return deviceNotFound();
        if (!d.authorized) return Reply.json(403, message("device.unauthorized", 403));
        String code = str(body, "authCode");
        if (d.authCode == null || code == null || !d.authCode.equals(code.trim())) {
            return Reply.json(400, message("devices.authCode.invalid", 400)).note("device " + d.phone);
        }
        if (Instant.now().isAfter(d.authCodeExpiry)) {
            return Reply.json(400, message("devices.authCode.expired", 400)).note("device " + d.phone);
        }
        String token = str(body, "token");
        if (token == null || token.isBlank()) {
            return Reply.json(400, message("devices.token.invalid", 400));
        }
        d.authCode = null;
        d.authCodeExpiry = null;
        d.firebaseToken = token;
        return Reply.json(200, message("devices.enabled", 200)).note("device " + d.phone + " enabled");
    }

    synchronized void enableDevice(String phone, String firebaseToken) {
        Device d = findDevice(phone, null, null);
        if (d == null) throw new IllegalArgumentException("unknown phone " + phone);
        d.firebaseToken = firebaseToken;
    }

    synchronized String deviceFirebaseToken(String phone) {
        Device d = findDevice(phone, null, null);
        return d == null ? null : d.firebaseToken;
    }

    synchronized void expireAuthCodes() {
        devices.forEach(d -> d.authCodeExpiry = d.authCode == null ? null : Instant.now().minusSeconds(1));
    }

    // ---------------------------------------------------------------- app data without session

    synchronized boolean knownIbge(String ibge) {
        return usersByIbge.containsKey(ibge) || devices.stream().anyMatch(d -> d.ibge.equals(ibge));
    }

    synchronized int appVersion() {
        return appVersion;
    }

    synchronized void setAppVersion(int version) {
        appVersion = version;
    }

    // ---------------------------------------------------------------- login and sessions

    /** Checks as the real login does; on success the reply carries the new token cookie. */
    synchronized Reply login(String ibge, Map<String, String> form) {
        if (!enabledToken(ibge, form.get("firebase_token"))) {
            return Reply.text(409, "mobileabordagem.app.not.enabled").note("firebase token not enabled");
        }
        if (!CLIENT_ID.equals(form.get("client_id"))) {
            return Reply.json(400, oauthError("invalid_client", "Cliente desconhecido."));
        }
        if (!"password".equals(form.get("grant_type"))) {
            return Reply.json(400, oauthError("unsupported_grant_type", "Tipo de acesso não suportado."));
        }
        String login = form.getOrDefault("username", "").trim();
        User user = usersByIbge.getOrDefault(ibge, List.of()).stream()
                .filter(u -> u.login().equalsIgnoreCase(login)).findFirst().orElse(null);
        if (user == null || !user.password().equals(form.get("password"))) {
            return Reply.json(400, oauthError("invalid_grant", "Usuário ou senha inválidos."))
                    .note("bad credentials for '" + login + "'");
        }
        if (!user.hasPermission()) {
            return Reply.text(401, "mobileabordagem.user.without.permission").note("user " + user.login());
        }
        return Reply.empty(200).cookie(newSession(ibge, user)).note("login " + user.login());
    }

    /** Replaces the session of oldToken (already checked) by a new one. */
    synchronized Reply autoAuth(String ibge, String oldToken, Session session, Map<String, String> form) {
        if (!enabledToken(ibge, form.get("firebase_token"))) {
            return Reply.text(409, "mobileabordagem.app.not.enabled").note("firebase token not enabled");
        }
        if (!CLIENT_ID.equals(form.get("client_id"))) {
            return Reply.json(400, oauthError("invalid_client", "Cliente desconhecido."));
        }
        sessions.remove(oldToken);
        return Reply.empty(200).cookie(newSession(ibge, session.user)).note("token replaced for " + session.user.login());
    }

    /** The session of a valid token for this city (refreshing it), or null. */
    synchronized Session session(String ibge, String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (Instant.now().isAfter(s.lastSeen.plus(SESSION_IDLE_TIMEOUT))) {
            sessions.remove(token);
            return null;
        }
        if (!s.ibge.equals(ibge)) return null;
        s.lastSeen = Instant.now();
        return s;
    }

    synchronized String createSession(String ibge, String login) {
        User user = usersByIbge.getOrDefault(ibge, List.of()).stream()
                .filter(u -> u.login().equals(login)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown user " + ibge + "/" + login));
        return newSession(ibge, user);
    }

    synchronized void expireSessions() {
        sessions.clear();
    }

    synchronized int sessionCount() {
        return sessions.size();
    }

    private String newSession(String ibge, User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, new Session(ibge, user));
        return token;
    }

    private boolean enabledToken(String ibge, String firebaseToken) {
        return firebaseToken != null && !firebaseToken.isEmpty() && devices.stream()
                .anyMatch(d -> d.ibge.equals(ibge) && firebaseToken.equals(d.firebaseToken));
    }

    // ---------------------------------------------------------------- data for a logged-in user

    static JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id());
        o.addProperty("namewar", user.namewar());
        o.addProperty("cpf", user.cpf());
        return o;
    }

    synchronized JsonObject cache() {
        return cache.deepCopy();
    }

    synchronized Reply searchIndividual(String cpf) {
        String digits = digits(cpf);
        if (!validCpf(digits)) return Reply.json(400, message("individual.cpf.invalid", 400));
        JsonObject found = individuals.get(digits);
        if (found == null) return Reply.json(404, message("individual.not.found", 404));
        return Reply.json(200, found.deepCopy()).note(str(found, "name"));
    }

    synchronized Reply searchVehicle(String plate) {
        String normalized = normalizePlate(plate);
        if (!normalized.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")) {
            return Reply.json(400, message("vehicle.plate.invalid", 400));
        }
        JsonObject found = vehicles.get(normalized);
        if (found == null) return Reply.json(404, message("vehicle.not.found", 404));
        return Reply.json(200, found.deepCopy()).note(normalized);
    }

    synchronized Reply attachment(String id) {
        Stored up = uploads.get(id);
        if (up != null) return Reply.bytes(200, up.contentType(), up.bytes()).note("uploaded " + id);
        if (seedAttachments.contains(id)) {
            return Reply.bytes(200, "image/jpeg", generated.computeIfAbsent(id, StubState::image))
                    .note("generated " + id);
        }
        return Reply.json(404, message("attach.not.found", 404));
    }

    synchronized JsonObject individual(String cpf) {
        JsonObject o = individuals.get(digits(cpf));
        return o == null ? null : o.deepCopy();
    }

    synchronized JsonObject vehicle(String plate) {
        JsonObject o = vehicles.get(normalizePlate(plate));
        return o == null ? null : o.deepCopy();
    }

    // ---------------------------------------------------------------- encounters

    synchronized Reply startEncounter(Session session, JsonObject body) {
        if (body == null || !isNumber(body, "latitude") || !isNumber(body, "longitude")) {
            return Reply.json(400, message("encounter.requirements.invalid", 400));
        }
        String now = OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        EncounterRecord r = new EncounterRecord(nextEncounterId++, session.ibge, session.user.id(), now,
                body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble());
        encounters.put(r.id, r);
        JsonObject dto = new JsonObject();
        dto.addProperty("id", r.id);
        dto.addProperty("userId", r.userId);
        dto.add("data", JsonNull.INSTANCE);
        dto.addProperty("dtStart", r.dtStart);
        dto.addProperty("latitude", r.latitude);
        dto.addProperty("longitude", r.longitude);
        dto.add("dtEnd", JsonNull.INSTANCE);
        return Reply.json(200, dto).note("encounter " + r.id + " open for " + session.user.login());
    }

    /**
     * Finalizes an encounter started here (finalize) or records one made offline (send: a
     * negative or unknown id gets a new server id, a repeated send is refused as finalized).
     */
    synchronized Reply finalizeEncounter(Session session, String rawJson, List<Forms.Part> attaches,
                                         boolean send) {
        JsonObject enc;
        try {
            enc = JsonParser.parseString(rawJson).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.json(400, message("encounter.invalid", 400));
        }
        if (!isNumber(enc, "id")) return Reply.json(400, message("encounter.invalid", 400));
        long clientId = enc.get("id").getAsLong();
        long userId = isNumber(enc, "userId") ? enc.get("userId").getAsLong() : session.user.id();
        EncounterRecord r = encounters.get(clientId);
        boolean offline = send && (clientId < 0 || r == null);
        if (offline) {
            Long earlier = offlineSent.get(userId + ":" + clientId);
            if (earlier != null) {
                return Reply.json(400, message("encounter.already.finalized"))
                        .note("offline " + clientId + " was sent as " + earlier);
            }
            double lat = isNumber(enc, "latitude") ? enc.get("latitude").getAsDouble() : 0;
            double lng = isNumber(enc, "longitude") ? enc.get("longitude").getAsDouble() : 0;
            r = new EncounterRecord(nextEncounterId++, session.ibge, userId,
                    str(enc, "dtStart") != null ? str(enc, "dtStart") : nowIso(), lat, lng);
            encounters.put(r.id, r);
            offlineSent.put(userId + ":" + clientId, r.id);
        } else if (r == null || r.status == Status.CANCELLED) {
            return Reply.json(404, message("encounter.not.found")).note("id " + clientId);
        } else if (r.status == Status.FINALIZED) {
            return Reply.json(400, message("encounter.already.finalized")).note("id " + clientId);
        }

        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Forms.Part part : attaches) {
            String name = part.filename() != null ? part.filename() : "attach-" + files.size();
            String attachId = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            String type = part.contentType() != null ? part.contentType() : "application/octet-stream";
            uploads.put(attachId, new Stored(type, part.data()));
            files.put(name, part.data());
        }

        JsonObject data = enc.has("data") && enc.get("data").isJsonObject()
                ? enc.getAsJsonObject("data").deepCopy() : new JsonObject();
        for (String list : List.of("individuals", "vehicles", "actions")) {
            if (!data.has(list) || !data.get(list).isJsonArray()) data.add(list, new JsonArray());
        }
        String dtEnd = str(enc, "dtEnd") != null ? str(enc, "dtEnd") : nowIso();
        JsonObject related = new JsonObject();
        related.addProperty("id", r.id);
        related.addProperty("userId", r.userId);
        related.add("data", data);
        related.addProperty("dtStart", r.dtStart);
        related.addProperty("latitude", r.latitude);
        related.addProperty("longitude", r.longitude);
        related.addProperty("dtEnd", dtEnd);
        related.addProperty("userNameWar", nameWar(r.userId, session));
        related.addProperty("unfinished", enc.get("unfinished") instanceof JsonPrimitive p && p.getAsBoolean());
        r.status = Status.FINALIZED;
        link(related, data);
        finalized.add(new FinalizedEncounter(r.id, clientId, r.userId, rawJson, related.toString(),
                files));
        checkAttachReferences(data, files);
        return Reply.json(200, related).note((send ? "sent " : "finalized ") + clientId
                + (offline ? " as " + r.id : "") + ", " + files.size() + " attachment(s)");
    }

    synchronized Reply cancelEncounter(String encounterId) {
        long id;
        try {
            id = Long.parseLong(encounterId == null ? "" : encounterId.trim());
        } catch (NumberFormatException e) {
            return Reply.json(400, message("encounter.id.invalid", 400));
        }
        EncounterRecord r = encounters.get(id);
        if (r == null || r.status == Status.CANCELLED) {
            return Reply.json(404, message("encounter.not.found")).note("id " + id);
        }
        if (r.status == Status.FINALIZED) {
            return Reply.json(400, message("encounter.already.finalized")).note("id " + id);
        }
        r.status = Status.CANCELLED;
        return Reply.empty(200).note("encounter " + id + " cancelled");
    }

    synchronized List<FinalizedEncounter> finalizedEncounters() {
        return List.copyOf(finalized);
    }

    synchronized Map<Long, Status> encounterStatuses() {
        Map<Long, Status> statuses = new LinkedHashMap<>();
        encounters.forEach((id, r) -> statuses.put(id, r.status));
        return statuses;
    }

    /** Adds the finalized encounter to the earlier encounters of each person and vehicle in it. */
    private void link(JsonObject related, JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("individuals")) {
            if (!e.isJsonObject()) continue;
            JsonObject person = e.getAsJsonObject();
            String cpf = digits(str(person, "cpf"));
            if (!validCpf(cpf)) continue;
            JsonObject record = individuals.computeIfAbsent(cpf, k -> newRecord(person, "cpf", k,
                    "rg", "emitterRg", "name", "father", "mother", "dtBirth", "cityOfBirth", "cnh", "sex",
                    "address"));
            addEncounter(record, related);
        }
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            if (!e.isJsonObject()) continue;
            JsonObject vehicle = e.getAsJsonObject();
            String plate = normalizePlate(str(vehicle, "plate"));
            if (!plate.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")) continue;
            JsonObject record = vehicles.computeIfAbsent(plate, k -> newRecord(vehicle, "plate", k,
                    "brandModel", "type", "color", "fabricationYear", "modelYear", "renavam", "chassis",
                    "engineNumber", "city", "nameOwner"));
            addEncounter(record, related);
        }
    }

    /** A record first known from an encounter: the fields the officer filled in, source Sentry. */
    private static JsonObject newRecord(JsonObject from, String keyName, String key, String... fields) {
        JsonObject record = new JsonObject();
        record.addProperty(keyName, key);
        for (String f : fields) {
            if (from.has(f) && !from.get(f).isJsonNull()) record.add(f, from.get(f).deepCopy());
        }
        JsonObject source = new JsonObject();
        source.addProperty("name", "Sentry");
        source.addProperty("status", true);
        JsonArray sources = new JsonArray();
        sources.add(source);
        record.add("sources", sources);
        record.add("relatedInformation", new JsonArray());
        record.add("encounters", new JsonArray());
        return record;
    }

    private static void addEncounter(JsonObject record, JsonObject related) {
        if (!record.has("encounters") || !record.get("encounters").isJsonArray()) {
            record.add("encounters", new JsonArray());
        }
        JsonArray list = record.getAsJsonArray("encounters");
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsLong() == related.get("id").getAsLong()) return;
        }
        JsonArray updated = new JsonArray(); // newest first
        updated.add(related.deepCopy());
        updated.addAll(list);
        record.add("encounters", updated);
    }

    private void checkAttachReferences(JsonObject data, Map<String, byte[]> files) {
        for (String list : List.of("individuals", "vehicles")) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("attaches")) continue;
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attaches")) {
                    String id = str(a.getAsJsonObject(), "attachId");
                    if (id != null && !uploads.containsKey(id) && !seedAttachments.contains(id)) {
                        log.accept("aviso: anexo " + id + " citado no encontro mas não enviado");
                    }
                }
            }
        }
    }

    private String nameWar(long userId, Session session) {
        return usersByIbge.values().stream().flatMap(List::stream)
                .filter(u -> u.id() == userId).map(User::namewar).findFirst()
                .orElse(session.user.namewar());
    }

    // ---------------------------------------------------------------- helpers

    private Device findDevice(String phone, String appName, String ibge) {
        String digits = digits(phone);
        for (Device d : devices) {
            if (d.phone.equals(digits) && (appName == null || d.appName.equals(appName))
                    && (ibge == null || d.ibge.equals(ibge))) {
                return d;
            }
        }
        return null;
    }

    private static JsonObject deviceJson(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("phone", d.phone);
        o.addProperty("ibge", d.ibge);
        o.addProperty("appName", d.appName);
        o.addProperty("userLogin", d.userLogin);
        return o;
    }

    private static Reply deviceNotFound() {
        return Reply.json(404, message("device.not.found", 404));
    }

    static JsonObject message(String message, int code) {
        JsonObject o = message(message);
        o.addProperty("code", code);
        return o;
    }

    static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isNumber(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e instanceof JsonPrimitive p && p.isNumber();
    }

    private static String nowIso() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static String normalizePlate(String plate) {
        return plate == null ? "" : plate.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    /** CPF with both check digits right (and not all digits equal). */
    static boolean validCpf(String cpf) {
        if (cpf.length() != 11 || cpf.chars().distinct().count() == 1) return false;
        for (int len = 9; len <= 10; len++) {
            int sum = 0;
            for (int i = 0; i < len; i++) sum += (cpf.charAt(i) - '0') * (len + 1 - i);
            if ((sum * 10) % 11 % 10 != cpf.charAt(len) - '0') return false;
        }
        return true;
    }

    private static long maxEncounterId(JsonObject record) {
        long max = 0;
        if (record.has("encounters")) {
            for (JsonElement e : record.getAsJsonArray("encounters")) {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
            }
        }
        return max;
    }

    /** A 320x240 JPEG in a colour taken from the id, with the id written on it. */
    static byte[] image(String id) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.BLACK);
        g.drawRect(4, 4, 311, 231);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
            g.drawString(id, 12, 124);
        } catch (RuntimeException | Error noFonts) {
            // A machine without fonts still gets the coloured image.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(img, "jpg", out)) throw new IOException("no JPEG writer");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
