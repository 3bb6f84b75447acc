/*
 * Fetches JSON from one of two configured hosts on a background thread and applies it to static
 * AppState fields on the UI thread. defineMode chooses the host resource, whether the version
 * joins the query, and which reply fields are read. The request payload holds a token, the current
 * time and the app version; it is serialized, Base64-encoded and URL-encoded into the query. A
 * servers reply rebuilds AppState.activeIps and serversLoaded. A params reply sets tuning values
 * and may start the ping runnable once.
 */
package servers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import bbv.abdev.bbvpn.R;

import app.vpn.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerFetchTask extends AsyncTask<Context, Void, JSONObject> {

    /**
     * @param defineMode DEFINE_MODE_SERVERS fetches the server list, any other value fetches the params
     */
    public ServerFetchTask(final int defineMode) {
        super();
        this.defineMode = defineMode;
    }

    /**
     * Fetch the list of active server ips.
     */
    public static final int DEFINE_MODE_SERVERS = 0;

    /**
     * Fetch the remote app params.
     */
    public static final int DEFINE_MODE_PARAMS = 1;

    /**
     * Fixed at construction, so a single task instance always runs one kind of request.
     */
    public final int defineMode;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Do a fetch of JSON data in background.
     */
    @Override
    public final JSONObject doInBackground(final Context... params) {
        // Both branches behave the same, because fetch reads defineMode itself to pick the URL.
        switch (this.defineMode) {
            case DEFINE_MODE_SERVERS:
                return fetch(params);
            default:
                return fetch(params);
        }
    }

    @Override
    public final void onPostExecute(JSONObject result) {
        // AsyncTask runs this on the UI thread, so every AppState write in applyResult happens
        // there.
        switch (this.defineMode) {
            case DEFINE_MODE_SERVERS:
                applyResult(result);
                return;
            default:
                applyResult(result);
                return;
        }
    }

    public final JSONObject fetch(final Context... params) {
        final String apiUrl;
        switch (this.defineMode) {
            case DEFINE_MODE_SERVERS:
                // params[0] must be a non-null Context, since it is used only to read the host
                // string; without one the method throws before any request is made.
                apiUrl = params[0].getString(R.string.api_url);
                break;
            default:
                apiUrl = params[0].getString(R.string.api_url_params);
                break;
        }
        final JSONObject obj = new JSONObject();
        try {
            obj.put("token", "API_TOKEN_PLACEHOLDER");
            // The current time in milliseconds, so the encoded payload differs from one request to
            // the next.
            obj.put("hash", System.currentTimeMillis());
            obj.put("version", AppState.version);
        } catch (JSONException ex) {
        }
        final String json = obj.toString();
        // the plain token is sent when the payload can't be encoded
        String param = "API_TOKEN_PLACEHOLDER";
        try {
            // Base64.DEFAULT wraps lines and adds a trailing newline; the result is URL-encoded so
            // the server reads back the same text.
            param = URLEncoder.encode(Base64.encodeToString(json.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        String query = "?token=" + param;
        if (this.defineMode != DEFINE_MODE_SERVERS) {
            // the params request also carries the app version
            query += "&v=" + AppState.version;
        }
        // Stays null if JsonFetcher.get throws; applyResult treats null as nothing to apply.
        JSONObject jsonUser = null;
        try {
            jsonUser = JsonFetcher.get("https://" + apiUrl + query);
        } catch (Exception ex) {
        }
        return jsonUser;
    }

    public final void applyResult(JSONObject result) {
        switch (this.defineMode) {
            case DEFINE_MODE_SERVERS:
                String resultS;
                if (result != null) {
                    try {
                        // A missing or non-string "result" becomes "false", so the success check
                        // fails and AppState is left unchanged.
                        resultS = result.getString("result");
                    } catch (Exception ex) {
                        resultS = "false";
                    }
                    if (resultS.equals("success")) {
                        try {
                            final JSONArray data = result.getJSONArray("data");
                            // Cleared before the rebuild; it becomes true again only through the
                            // size check below.
                            AppState.serversLoaded = false;
                            AppState.activeIps.clear();
                            for (int i = 0; i < data.length(); i++) {
                                final JSONObject json = data.getJSONObject(i);
                                final String ip = json.getString("ip");
                                // Any "active" value other than 1 removes the ip, so a later
                                // inactive entry can cancel an earlier active one with the same
                                // ip.
                                if (json.getInt("active") == 1)
                                    AppState.activeIps.add(ip);
                                else
                                    AppState.activeIps.remove(ip);
                            }
                            // Updated only when the whole array was read without an exception.
                            AppState.serversUpdatedAt = System.currentTimeMillis();
                        } catch (Exception ex) {
                            // A malformed entry stops the loop partway. IPs added before it stay
                            // in activeIps, so the size check can still set serversLoaded to true.
                            AppState.serversLoaded = false;
                        }
                        if (AppState.activeIps.size() > 0) {
                            AppState.serversLoaded = true;
                        }
                    }
                }
                break;
            default:
                if (result != null) {
                    try {
                        resultS = result.getString("result");
                    } catch (Exception ex) {
                        resultS = "false";
                    }
                    if (resultS.equals("success")) {
                        try {
                            final JSONArray data = result.getJSONArray("params");
                            // Only the first object in "params" is read. A missing key falls back
                            // to the default given to optInt; for example, no ALLOW_TORRENT gives
                            // 0 and so false.
                            if (data.length() > 0) {
                                final JSONObject json = data.getJSONObject(0);
                                AppState.allowTorrent = json.optInt("ALLOW_TORRENT", 0) == 1;
                                AppState.checkInvalidConnection = json.optInt("CHECK_INVALID_CONNECTION", 40000);
                                AppState.advLoadCount = json.optInt("ADV_LOAD_COUNT", 50);
                                AppState.serversPingStep = json.optInt("SERVERS_PING_STEP", 28);
                                AppState.serversPingMaxThreads = json.optInt("SERVERS_PING_MAX_THREADS", 4);
                                AppState.pauseLoaderNeedShow = json.optInt("PAUSE_LOADER_NEED_SHOW", 16);
                                AppState.pauseLoaderNeedShowCreate = json.optInt("PAUSE_LOADER_NEED_SHOW_CREATE", 14);
                                AppState.pauseLoaderNeedShowResume = json.optInt("PAUSE_LOADER_NEED_SHOW_RESUME", 4);
                                AppState.pauseLoaderAll = json.optInt("PAUSE_LOADER_ALL", 2);
                                AppState.adsConnect = json.optInt("ADS_CONNECT", 2);
                                AppState.adsDisconnect = json.optInt("ADS_DISCONNECT", 2);
                                AppState.adsServersBack = json.optInt("ADS_SERVERS_BACK", 2);
                                AppState.pingServers = json.optInt("PING_SERVERS", 1) == 1;
                                AppState.pingBestOnly = json.optInt("PING_BEST_ONLY", 0) == 1;
                                AppState.saveServerNotSubscribed = json.optInt("SAVE_SERVER_NOT_SUBSCRIBED", 0) == 1;
                                AppState.scrollToSelected = json.optInt("SCROLL_TO_SERVER_ALWAYS", 1) == 1;
                                AppState.needConsent = json.optInt("NEED_CONSENT", 0) == 1;
                                AppState.needUpdate = json.optInt("NEED_UPDATE", 0) == 1;
                                AppState.reviewDays = json.optInt("REVIEW_DAYS", 1);
                            }
                            // Set even when the params array is empty, meaning no values changed.
                            AppState.paramsLoadedAt = System.currentTimeMillis();
                        } catch (Exception ex) {
                        }
                    }
                    // Runs for any non-null reply, including an unsuccessful one, and uses
                    // whatever pingServers holds at that point. pingStarted is set before posting,
                    // so later replies do not post again while it stays true.
                    if (AppState.pingServers && !AppState.pingStarted) {
                        AppState.pingStarted = true;
                        AppState.handler.post(AppState.runnable);
                    }
                }
                break;
        }
    }

}
