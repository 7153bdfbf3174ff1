/*
 * Stand-in for the download-engine library's HTTP client: opens a GET on HttpURLConnection with the
 * configured timeouts and user agent, asking for the bytes from {@code from} on when it is above 0,
 * and follows redirects (also across http/https, which HttpURLConnection alone does not).
 */
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpClient {

    public HttpURLConnection connect(String url, long from, int readTimeout, int connectTimeout,
                                     String userAgent) throws IOException {
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setInstanceFollowRedirects(false);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code < 300 || code > 308 || location == null || redirects == 5) {
                return connection;
            }
            connection.disconnect();
            url = new URL(new URL(url), location).toString();
        }
    }
}
