/*
 * Downloads a JSON player config over HTTP and turns it into a VideoInfo with one VideoQuality per
 * progressive file. fetch opens the connection, refuses any status but 200, and reads the whole
 * body into memory. It then decodes the body as UTF-8 and walks the nested objects. Any JSON shape
 * error becomes an IOException. Once the try is entered, the connection is disconnected on every
 * way out.
 */
package remote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import video.VideoInfo;
import video.VideoQuality;

/**
 * Reads a player config: {"video":{"title":..},"request":{"files":{"progressive":[{"quality":..,
 * "url":..},..]}}}.
 */
public final class ConfigFetcher {
    private ConfigFetcher() {
    }

    /** GETs the config at url. A status other than 200 or a body of another shape is an IOException. */
    public static VideoInfo fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 15 s, and each read may stall for up to 10 s.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            JSONObject config = new JSONObject(body.toString("UTF-8"));
            JSONArray progressive = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
            ArrayList<VideoQuality> qualities = new ArrayList<>();
            for (int i = 0; i < progressive.length(); i++) {
                JSONObject file = progressive.getJSONObject(i);
                // A file without "url" throws and fails the whole fetch; a missing "quality" gives
                // an empty label.
                qualities.add(new VideoQuality(file.getString("url"), file.optString("quality")));
            }
            // A missing title becomes an empty string, and an empty progressive array gives an
            // empty list, not an error.
            return new VideoInfo(config.getJSONObject("video").optString("title"), qualities);
        } catch (JSONException e) {
            throw new IOException("Bad config from " + url, e);
        } finally {
            connection.disconnect();
        }
    }
}
