// Stand-in for the Abordagem app's backend server (not the real one).
// The HTTP side: starts a JDK HttpServer (and optionally an HttpsServer) that serves the spider
// device lookup at the host root, the keeper API under /{ibge}/mobile/ and the log mail sender at
// /cgi-bin/email_sender.py, parses the requests, checks the session cookie, hands the work to
// StubState and logs every request with its outcome. Tests start it in-process; main() runs it alone.
package br.com.welvitor.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Prefix of the log lines printed to stdout. */
    public static final String LOG_PREFIX = "[stub-server] ";
    /** SAN names of the certificate made by {@link #createSelfSignedKeyStore}. */
    public static final String CERT_SAN =
            "dns:ma.api.example,dns:mb.api.example,dns:mc.api.example,dns:localhost,ip:127.0.0.1";

    /** An encounter closed through finalize or send, as the app uploaded it. */
    public record FinalizedEncounter(long id, long clientId, long userId, String encounterJson,
                                     String responseJson, Map<String, byte[]> attachments) {
        /** File names of the uploaded attachments, e.g. "img-54-123.jpg". */
        public List<String> attachmentNames() {
            return List.copyOf(attachments.keySet());
        }
    }

    /** A log mail received by the mail sender; files maps file name to bytes. */
    public record Mail(String subject, String body, String to, Map<String, byte[]> files) {}

    /** What a route answers. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        String cookie;
        String note;

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(int status, String contentType, byte[] body) {
            return new Reply(status, contentType, body);
        }

        static Reply empty(int status) {
            return new Reply(status, null, new byte[0]);
        }

        Reply cookie(String token) {
            cookie = token;
            return this;
        }

        Reply note(String text) {
            note = text;
            return this;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> PUBLIC_ROUTES = List.of("POST devices/activate",
            "POST devices/updateFirebaseToken", "GET statusService", "GET version/abordagem", "POST login");
    private static final List<String> SESSION_ROUTES = List.of("POST auto-auth", "POST keep-session",
            "GET encounter/user", "GET cache", "POST encounter/start", "GET encounter/search/individual",
            "GET encounter/search/vehicle", "GET ged/attach", "POST encounter/finalize",
            "POST encounter/send", "POST encounter/cancel");

    private final StubState state;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private HttpsServer https;

    private StubServer(String host, int port, Path dataFile) throws IOException {
        state = new StubState(dataFile, this::log);
        http = createHttp(new InetSocketAddress(host, port));
    }

    private HttpServer createHttp(InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        return server;
    }

    /** The server's machine drops off the network: connections are refused, its state is kept. */
    public synchronized void goOffline() {
        http.stop(0);
        log("fora da rede");
    }

    /** Back on the network, with the state it had. */
    public synchronized void goOnline() throws IOException {
        http = createHttp(http.getAddress());
        http.start();
        log("de volta à rede");
    }

    /** Loads the data file and serves HTTP on host:port (port 0 picks a free one). */
    public static StubServer start(String host, int port, Path dataFile) throws IOException {
        StubServer server = new StubServer(host, port, dataFile);
        server.http.start();
        server.log("HTTP em http://" + host + ":" + server.port() + "/ com dados de " + dataFile);
        return server;
    }

    /**
     * Also serves the same routes and state over HTTPS on host:port, with the key in a PKCS12
     * key store. Returns the bound port.
     */
    public synchronized int startHttps(String host, int port, Path keyStore, char[] password)
            throws IOException, GeneralSecurityException {
        if (https != null) throw new IllegalStateException("HTTPS already started");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(host, port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", this::handle);
        https.setExecutor(executor);
        https.start();
        log("HTTPS em https://" + host + ":" + httpsPort() + "/");
        return httpsPort();
    }

    /**
     * Makes a self-signed RSA key pair in a new PKCS12 key store with the SAN names of
     * {@link #CERT_SAN}, using the JDK's keytool; when trustStore is not null, also writes a
     * PKCS12 trust store holding just that certificate (for javax.net.ssl.trustStore).
     */
    public static void createSelfSignedKeyStore(Path keyStore, Path trustStore, char[] password)
            throws IOException, InterruptedException {
        String pw = new String(password);
        Files.deleteIfExists(keyStore);
        keytool("-genkeypair", "-alias", "stub-server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=ma.api.example, O=Stand-in server",
                "-ext", "SAN=" + CERT_SAN, "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", pw, "-keypass", pw);
        if (trustStore == null) return;
        Path cert = Files.createTempFile("stub-server", ".crt");
        try {
            Files.deleteIfExists(trustStore);
            keytool("-exportcert", "-rfc", "-alias", "stub-server", "-keystore", keyStore.toString(),
                    "-storetype", "PKCS12", "-storepass", pw, "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", "stub-server", "-file", cert.toString(),
                    "-storetype", "PKCS12", "-keystore", trustStore.toString(), "-storepass", pw);
        } finally {
            Files.deleteIfExists(cert);
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + output);
    }

    public void stop() {
        http.stop(0);
        synchronized (this) {
            if (https != null) https.stop(0);
        }
        executor.shutdownNow();
        log("parado");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized int httpsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    /** The log lines so far (requests with outcomes, SMS sent, mails received). */
    public List<String> log() {
        synchronized (log) {
            return List.copyOf(log);
        }
    }

    public List<FinalizedEncounter> finalizedEncounters() {
        return state.finalizedEncounters();
    }

    /** Every encounter known by server id, with its status: OPEN, FINALIZED or CANCELLED. */
    public Map<Long, String> encounterStatuses() {
        Map<Long, String> statuses = new LinkedHashMap<>();
        state.encounterStatuses().forEach((id, s) -> statuses.put(id, s.name()));
        return statuses;
    }

    public List<Mail> mails() {
        synchronized (mails) {
            return List.copyOf(mails);
        }
    }

    /** The current record of a person (IndividualDto shape), or null. */
    public JsonObject individual(String cpf) {
        return state.individual(cpf);
    }

    /** The current record of a vehicle (VehicleDto shape), or null. */
    public JsonObject vehicle(String plate) {
        return state.vehicle(plate);
    }

    public int appVersion() {
        return state.appVersion();
    }

    public void setAppVersion(int version) {
        state.setAppVersion(version);
    }

    /** Drops every session, so the next call with a token gets 401. */
    public void expireSessions() {
        state.expireSessions();
    }

    public int sessionCount() {
        return state.sessionCount();
    }

    /** Makes every issued, unused SMS code expired. */
    public void expireAuthCodes() {
        state.expireAuthCodes();
    }

    /** Marks a registered phone as enabled with this firebase token, as the SMS step would. */
    public void enableDevice(String phone, String firebaseToken) {
        state.enableDevice(phone, firebaseToken);
    }

    /** The firebase token a phone was enabled with, or null. */
    public String deviceFirebaseToken(String phone) {
        return state.deviceFirebaseToken(phone);
    }

    /** Opens a session for a user without the login form (like a token from a dispatch). */
    public String createSession(String ibge, String login) {
        return state.createSession(ibge, login);
    }

    private void log(String line) {
        log.add(line);
        System.out.println(LOG_PREFIX + line);
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            reply = route(exchange, method, segments(path), body);
        } catch (RuntimeException e) {
            reply = Reply.json(500, StubState.message("internal.error", 500)).note(e.toString());
        }
        try {
            if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.cookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "access_token=" + reply.cookie + "; Path=/; HttpOnly");
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) exchange.getResponseBody().write(reply.body);
        } finally {
            exchange.close();
            log(method + " " + path + " -> " + reply.status + (reply.note == null ? "" : " (" + reply.note + ")"));
        }
    }

    private Reply route(HttpExchange ex, String method, List<String> seg, byte[] body) {
        if (seg.isEmpty()) {
            return method.equals("GET") ? Reply.text(200, "Servidor stand-in do Abordagem no ar.") : notAllowed();
        }
        if (seg.size() == 4 && seg.get(0).equals("devices") && seg.get(1).equals("app")) {
            return method.equals("GET") ? state.spiderDevice(seg.get(2), seg.get(3)) : notAllowed();
        }
        if (seg.equals(List.of("cgi-bin", "email_sender.py"))) {
            return method.equals("POST") ? receiveMail(ex, body) : notAllowed();
        }
        if (seg.size() >= 4 && seg.subList(1, 4).equals(List.of("mobile", "keeper", "app"))) {
            return keeper(ex, method, seg.get(0), seg.subList(4, seg.size()), body);
        }
        return Reply.json(404, StubState.message("not.found", 404));
    }

    private Reply keeper(HttpExchange ex, String method, String ibge, List<String> rest, byte[] body) {
        if (!state.knownIbge(ibge)) return Reply.json(404, StubState.message("city.not.found", 404));
        String route = String.join("/", rest);
        String param = null;
        if (rest.size() == 4 && route.startsWith("encounter/search/")) {
            route = String.join("/", rest.subList(0, 3));
            param = rest.get(3);
        } else if (rest.size() == 3 && route.startsWith("ged/attach/")) {
            route = "ged/attach";
            param = rest.get(2);
        }
        String key = method + " " + route;
        boolean isPublic = PUBLIC_ROUTES.contains(key);
        if (!isPublic && !SESSION_ROUTES.contains(key)) {
            String path = " " + route;
            boolean otherMethod = PUBLIC_ROUTES.stream().anyMatch(r -> r.endsWith(path))
                    || SESSION_ROUTES.stream().anyMatch(r -> r.endsWith(path));
            return otherMethod ? notAllowed() : Reply.json(404, StubState.message("not.found", 404));
        }
        if (isPublic) {
            switch (route) {
                case "devices/activate": {
                    JsonObject device = jsonBody(body);
                    return device == null ? badBody() : state.activate(ibge, device);
                }
                case "devices/updateFirebaseToken": {
                    JsonObject device = jsonBody(body);
                    return device == null ? badBody() : state.updateFirebaseToken(ibge, device);
                }
                case "statusService": {
                    JsonObject status = new JsonObject();
                    status.addProperty("statusCode", 200);
                    String appInfo = ex.getRequestHeaders().getFirst("appInfo");
                    return Reply.json(200, status).note("appName " + ex.getRequestHeaders().getFirst("appName")
                            + (appInfo == null ? "" : ", appInfo " + appInfo));
                }
                case "version/abordagem":
                    return Reply.json(200, new JsonPrimitive(state.appVersion()));
                default: // login
                    return state.login(ibge, Forms.urlEncoded(body));
            }
        }

        String token = accessToken(ex);
        StubState.Session session = state.session(ibge, token);
        if (session == null) {
            return Reply.text(401, StubState.SESSION_EXPIRED)
                    .note(token == null || token.isEmpty() ? "no token" : "invalid or expired token");
        }
        switch (route) {
            case "auto-auth":
                return state.autoAuth(ibge, token, session, Forms.urlEncoded(body));
            case "keep-session":
                return Reply.empty(200).note(session.user.login());
            case "encounter/user":
                return Reply.json(200, StubState.userJson(session.user)).note(session.user.login());
            case "cache":
                return Reply.json(200, state.cache());
            case "encounter/start": {
                JsonObject requirements = jsonBody(body);
                return requirements == null ? badBody() : state.startEncounter(session, requirements);
            }
            case "encounter/search/individual":
                return state.searchIndividual(param);
            case "encounter/search/vehicle":
                return state.searchVehicle(param);
            case "ged/attach":
                return state.attachment(param);
            case "encounter/cancel":
                return state.cancelEncounter(Forms.urlEncoded(body).get("encounter_id"));
            default: { // encounter/finalize, encounter/send
                List<Forms.Part> parts;
                try {
                    parts = Forms.multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } catch (IllegalArgumentException e) {
                    return Reply.json(400, StubState.message("multipart.invalid", 400)).note(e.getMessage());
                }
                Forms.Part encounter = parts.stream().filter(p -> "encounter".equals(p.name())).findFirst().orElse(null);
                if (encounter == null) return Reply.json(400, StubState.message("encounter.part.missing", 400));
                List<Forms.Part> attaches = parts.stream().filter(p -> "attaches".equals(p.name())).toList();
                return state.finalizeEncounter(session, encounter.text(), attaches, route.endsWith("send"));
            }
        }
    }

    private Reply receiveMail(HttpExchange ex, byte[] body) {
        List<Forms.Part> parts;
        try {
            parts = Forms.multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        } catch (IllegalArgumentException e) {
            return Reply.text(400, "multipart inválido: " + e.getMessage());
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Forms.Part p : parts) {
            if (p.filename() != null) files.put(p.filename(), p.data());
            else if (p.name() != null) fields.putIfAbsent(p.name(), p.text());
        }
        String to = fields.get("to");
        if (to == null || to.isBlank()) return Reply.text(400, "destinatário ausente");
        Mail mail = new Mail(fields.get("subject"), fields.get("body"), to, files);
        mails.add(mail);
        StringBuilder names = new StringBuilder();
        files.forEach((name, bytes) -> names.append(names.length() == 0 ? "" : ", ")
                .append(name).append(" (").append(bytes.length).append(" bytes)"));
        log("E-mail para " + to + ": \"" + mail.subject() + "\", anexos: "
                + (files.isEmpty() ? "nenhum" : names));
        return Reply.text(200, "OK").note("mail to " + to);
    }

    private static Reply notAllowed() {
        return Reply.json(405, StubState.message("method.not.allowed", 405));
    }

    private static Reply badBody() {
        return Reply.json(400, StubState.message("body.invalid", 400));
    }

    private static JsonObject jsonBody(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The access_token cookie value, or null without one. */
    private static String accessToken(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("access_token=")) return c.substring("access_token=".length());
            }
        }
        return null;
    }

    /** Path segments, percent-decoded one by one ('+' stays '+', as in paths). */
    private static List<String> segments(String rawPath) {
        List<String> segments = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return segments;
    }

    /** Runs the server alone: args host port dataFile (defaults 127.0.0.1 80 stubs/server/data.json). */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        Path data = Path.of(args.length > 2 ? args[2] : "stubs/server/data.json");
        StubServer server = start(host, port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
