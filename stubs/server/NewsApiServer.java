/*
 * Stand-in for the app's API server and its web/image hosts (they can't be had here). An HTTPS
 * server on this machine answers the paths the app calls (repository/NewsApi) from JSON files in
 * a data folder, and serves the files under its images/ and audio/ folders. It also registers
 * members (POST api/user/register/ with a token): each new token gets the next member id, and
 * serves a silent stream of any length (media/silence.wav?seconds=N) for the video players.
 * Runs reach it through a setting, not through the code: -Djdk.net.hosts.file=stubs/hosts maps the example hosts to this machine,
 * and start() makes the app trust the server's certificate (made by keytool, under target/).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class NewsApiServer {
    /** API paths and the data file each one answers with. */
    private static final Map<String, String> ROUTES = Map.of(
            "/app/version", "app-version.json",
            "/app/sns", "sns.json",
            "/widget/news", "widget-news.json",
            "/widget/aod", "widget-aod.json",
            "/app/base", "app-base.json",
            "/old/widget", "widget-old.xml",
            "/old/onair", "onair.json");
    private static final String PASSWORD = "stubserver";
    private static final String HOSTS = "api.example,dev-api.example,stg-api.example,"
            + "web.example,dev-web.example,stg-web.example,media-api.example,localhost";

    private final HttpsServer server;
    private final File dataDir;
    /** Request lines ("GET /app/version?version=5.0.15") in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The host each request named, in the same order. */
    public final List<String> hosts = new CopyOnWriteArrayList<>();
    /** Registered members: token to member id. */
    public final Map<String, String> members = new ConcurrentHashMap<>();

    private NewsApiServer(HttpsServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Serves [dataDir] on this machine's port 443 until [stop]. */
    public static NewsApiServer start(File dataDir) throws Exception {
        File keyStore = keyStore();
        File trustStore = new File(keyStore.getParentFile(), "stub-server-trust.p12");
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("stub.server.port", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        NewsApiServer stub = new NewsApiServer(https, dataDir);
        https.createContext("/", stub::handle);
        // a stream that its player has stopped reading holds one thread, not the whole server
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        hosts.add(exchange.getRequestHeaders().getFirst("Host"));
        File file = ROUTES.containsKey(path) ? new File(dataDir, ROUTES.get(path))
                : path.startsWith("/images/") || path.startsWith("/audio/") ? new File(dataDir, path.substring(1)) : null;
        byte[] body;
        int status;
        if (path.equals("/api/user/register/") && exchange.getRequestMethod().equals("POST")) {
            String token = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("token=")) {
                    token = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
                }
            }
            String memberId = token.isEmpty() ? null : members.computeIfAbsent(token, t -> "M" + (members.size() + 1));
            body = (memberId == null ? "{\"ERRORCODE\":\"9001\",\"ERRORMESSAGE\":\"no token\",\"DATA\":[]}"
                    : "{\"ERRORCODE\":\"0000\",\"ERRORMESSAGE\":\"\",\"DATA\":[{\"MEM_ID\":\"" + memberId
                    + "\",\"MEM_TOKEN\":\"" + token.replace("\"", "") + "\"}]}").getBytes(StandardCharsets.UTF_8);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (path.equals("/media/silence.wav")) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            int seconds = query.matches("(.*&)?seconds=\\d+(&.*)?")
                    ? Integer.parseInt(query.replaceAll("(.*&)?seconds=(\\d+).*", "$2")) : 60;
            body = silence(seconds);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        } else if (file != null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        } else {
            body = ("no " + path).getBytes();
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A WAV file of [seconds] of silence: 16-bit mono PCM at 8 kHz. */
    private static byte[] silence(int seconds) {
        int data = seconds * 8000 * 2;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return wav.array();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".xml")) return "application/xml; charset=utf-8";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        return "image/png";
    }

    /** The server's key and a trust store with its certificate, made once by the JDK's keytool. */
    private static synchronized File keyStore() throws Exception {
        File dir = new File("target");
        File keyStore = new File(dir, "stub-server.p12");
        File trustStore = new File(dir, "stub-server-trust.p12");
        File cert = new File(dir, "stub-server.crt");
        if (!keyStore.isFile() || !trustStore.isFile()) {
            dir.mkdirs();
            keyStore.delete();
            trustStore.delete();
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            List<String> san = new ArrayList<>();
            for (String host : HOSTS.split(",")) {
                san.add("dns:" + host);
            }
            run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=api.example", "-ext", "SAN=" + String.join(",", san),
                    "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD);
            run(keytool, "-exportcert", "-alias", "stub", "-keystore", keyStore.getPath(),
                    "-storepass", PASSWORD, "-file", cert.getPath());
            run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(),
                    "-storetype", "PKCS12", "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
        }
        return keyStore;
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + new String(output));
        }
    }
}
