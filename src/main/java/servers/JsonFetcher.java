/*
 * Opens an HTTP connection to the URL with 15-second connect and read timeouts, reads the whole
 * response body into memory, decodes it as UTF-8 and parses it as one JSON object.
 */
package servers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL with GET and parses the body as a JSON object.
 */
public final class JsonFetcher {

    public static JSONObject get(String url) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs after the try-with-resources has closed the stream, and also when reading or
            // parsing throws.
            conn.disconnect();
        }
    }
}
