// Stand-in for the networking library's GET request builder (minified name B3.r_2) that the link
// resolver uses; the library can't be had here. Fields as the app sets them: z = priority (kept, no
// effect), A = url, B = headers, C = query parameters, D = path parameters ("{name}" in the url).
// c() builds the request; b(listener) runs a real HTTP GET off the main thread and hands the body, or
// the failure, to the listener on the main thread.
package B3;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class r_2 {
    /** The answer listener: onResponse gets the body of a 2xx answer, onError anything else. */
    public interface Listener {
        void onResponse(String body);

        void onError(Exception error);
    }

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "link-resolver");
        thread.setDaemon(true);
        return thread;
    });

    public int z;
    public String A;
    public HashMap<String, String> B = new HashMap<>();
    public HashMap<String, String> C = new HashMap<>();
    public HashMap<String, String> D = new HashMap<>();

    /** build(): checks that the request has its url. */
    public r_2 c() {
        if (A == null) {
            throw new IllegalStateException("url is not set");
        }
        return this;
    }

    /** Runs the request; the listener is called on the main thread. */
    public void b(Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            try {
                String body = get();
                main.post(() -> listener.onResponse(body));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        });
    }

    private String get() throws IOException {
        String url = A;
        for (Map.Entry<String, String> p : D.entrySet()) {
            url = url.replace("{" + p.getKey() + "}", URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> q : C.entrySet()) {
            query.append(query.length() == 0 && !url.contains("?") ? '?' : '&')
                    .append(URLEncoder.encode(q.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(q.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            for (Map.Entry<String, String> h : B.entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
