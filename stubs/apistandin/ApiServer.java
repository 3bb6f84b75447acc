// Stand-in for the app's web API (the server list and the remote params ServerFetchTask asks for):
// an HTTPS server on localhost answering from its own data, with a key pair and self-signed
// certificate made at run time by the JDK's keytool.
package apistandin;

import android.app.ActivityThread;
import android.content.Context;

import app.vpn.Server;
import app.vpn.callbacks.ServerList;
import bbv.abdev.bbvpn.R;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {

    /** When set, the next answer has result "error". */
    public static volatile boolean failNext;
    public static HttpsServer server;

    /**
     * Starts the server on the host and port of api_url (once) and makes this JVM's
     * HttpsURLConnection trust its certificate.
     */
    public static synchronized void start() {
        if (server != null) return;
        try {
            Context context = ActivityThread.currentApplication();
            String servers = context.getString(R.string.api_url);
            String params = context.getString(R.string.api_url_params);
            int port = Integer.parseInt(servers.substring(servers.indexOf(':') + 1, servers.indexOf('/')));
            SSLContext ssl = makeSslContext();
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "localhost".equals(host));
            HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext(servers.substring(servers.indexOf('/')), handler(false));
            https.createContext(params.substring(params.indexOf('/')), handler(true));
            https.start();
            server = https;
        } catch (Exception ex) {
            throw new IllegalStateException("API stand-in did not start", ex);
        }
    }

    static SSLContext makeSslContext() throws Exception {
        File file = File.createTempFile("apistandin", ".p12");
        file.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", "apistandin", "-keypass", "apistandin").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        char[] pass = "apistandin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, pass);
        }
        file.delete();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("api", keys.getCertificate("api"));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ssl;
    }

    static HttpHandler handler(final boolean params) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                try {
                    body = answer(params, exchange.getRequestURI().getRawQuery()).toString().getBytes("UTF-8");
                } catch (JSONException ex) {
                    throw new IOException(ex);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    static JSONObject answer(boolean params, String query) throws JSONException {
        JSONObject answer = new JSONObject();
        if (failNext || !hasToken(query)) {
            failNext = false;
            return answer.put("result", "error");
        }
        answer.put("result", "success");
        if (params) return answer.put("params", new JSONArray().put(params()));
        JSONArray data = new JSONArray();
        ServerList.loadServers();
        for (Server server : ServerList.servers)
            data.put(new JSONObject().put("ip", server.address).put("active", 1));
        return answer.put("data", data);
    }

    /** The token parameter must be base64 of a JSON object holding "token". */
    static boolean hasToken(String query) {
        try {
            for (String pair : query.split("&")) {
                if (!pair.startsWith("token=")) continue;
                String base64 = URLDecoder.decode(pair.substring(6), "UTF-8");
                return new JSONObject(new String(Base64.getMimeDecoder().decode(base64), "UTF-8")).has("token");
            }
        } catch (Exception ex) {
        }
        return false;
    }

    static JSONObject params() throws JSONException {
        return new JSONObject()
                .put("ALLOW_TORRENT", 1)
                .put("CHECK_INVALID_CONNECTION", 30000)
                .put("WAIT_SERVERS", 1000)
                .put("ADV_LOAD_COUNT", 40)
                .put("SERVERS_PING_STEP", 20)
                .put("SERVERS_PING_MAX_THREADS", 8)
                .put("PAUSE_LOADER_NEED_SHOW", 16)
                .put("PAUSE_LOADER_NEED_SHOW_CREATE", 14)
                .put("PAUSE_LOADER_NEED_SHOW_RESUME", 4)
                .put("PAUSE_LOADER_ALL", 2)
                .put("ADS_CONNECT", 2)
                .put("ADS_DISCONNECT", 2)
                .put("ADS_SERVERS_BACK", 3)
                .put("PING_SERVERS", 1)
                .put("PING_BEST_ONLY", 0)
                .put("SAVE_SERVER_NOT_SUBSCRIBED", 0)
                .put("SCROLL_TO_SERVER_ALWAYS", 1)
                .put("NEED_CONSENT", 0)
                .put("NEED_UPDATE", 0)
                .put("MINS_RESUME", 3)
                .put("HOURS_LOADED", 1)
                .put("ADS_RELOAD_TIMEOUT", 0)
                .put("APPLOVIN_PRIORITY", 2)
                .put("REVIEW_DAYS", 3);
    }
}
