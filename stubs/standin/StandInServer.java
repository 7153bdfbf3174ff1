/*
 * Stand-in server for the remote hosts that the app asks and that can't be had here: the link-resolver
 * API (GET /getApiResponseGrtFast.php?url=<page>&key=.., answered from the page it fetches) and the
 * Vimeo player config host (GET /video/<id>/config, listing the video files served under that id),
 * plus a plain file server with Range for the downloads. It listens on 127.0.0.1 only; the default
 * SharedPreferences keys linkResolverHost and videoConfigHost point the app at it.
 * Run: java standin.StandInServer [port] [root dir]   (defaults 8080 and the current directory)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    private static final Pattern VIDEO_FILE = Pattern.compile("(?i).*\\.(mp4|webm|m3u8|mov|mkv|m4v|3gp|avi|flv|ts)");
    private static final Pattern QUALITY = Pattern.compile("(?i)\\d{3,4}p");
    private static final Pattern TAG = Pattern.compile("(?is)<(a|video|source|meta)\\b[^>]*>");
    private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");
    private static final Pattern CONFIG = Pattern.compile("/video/([^/.][^/]*)/config");
    private static final Pattern URL_PARAMETER = Pattern.compile("(?:^|&)url=([^&]*)");
    /**
     * Only a single range of the form bytes=start- or bytes=start-end matches here. A suffix range
     * such as bytes=-500, or a list of ranges, is not recognized, so serveFile answers 200 with
     * the whole file, as HTTP lets a server ignore Range.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private HttpServer server;
    private File root;

    /** Starts serving on 127.0.0.1 at the port (0: any free port), with the files under root. */
    public static StandInServer start(int port, File root) {
        StandInServer standIn = new StandInServer();
        try {
            standIn.root = root.getCanonicalFile();
            standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            // Several threads: the resolver fetches pages and sizes from this same server.
            standIn.server.setExecutor(Executors.newCachedThreadPool());
            standIn.server.createContext("/", standIn::handle);
            standIn.server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "."));
        System.out.println(standIn.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher config = CONFIG.matcher(path);
            if (path.equals("/getApiResponseGrtFast.php")) {
                resolve(exchange);
            } else if (config.matches()) {
                config(exchange, config.group(1));
            } else {
                serveFile(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    /** The link-resolver answer: the page's title, thumbnail and each video file it links, with its size. */
    private void resolve(HttpExchange exchange) throws IOException {
        Matcher query = URL_PARAMETER.matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        String pageUrl = query.find() ? URLDecoder.decode(query.group(1), StandardCharsets.UTF_8) : null;
        if (pageUrl == null || !pageUrl.matches("(?i)https?://\\S+")) {
            send(exchange, 400, error("missing or invalid url"));
            return;
        }
        URL page;
        String html;
        try {
            // getInputStream() throws on an HTTP error status too.
            HttpURLConnection connection = open(new URL(pageUrl), "GET");
            try (InputStream in = connection.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            page = connection.getURL();
        } catch (IOException e) {
            send(exchange, 502, error("page not reachable: " + e));
            return;
        }
        String thumbnail = "";
        Set<String> videos = new HashSet<>();
        StringBuilder medias = new StringBuilder();
        for (Matcher tag = TAG.matcher(html); tag.find(); ) {
            if (tag.group(1).equalsIgnoreCase("meta")) {
                URL image = resolveUrl(page, attribute(tag.group(), "content"));
                thumbnail = "og:image".equals(attribute(tag.group(), "property")) && image != null ? image.toString() : thumbnail;
                continue;
            }
            URL video = resolveUrl(page, attribute(tag.group(), "(?:href|src)"));
            if (video == null || !VIDEO_FILE.matcher(video.getPath()).matches() || !videos.add(video.toString())) {
                continue;
            }
            String fileName = video.getPath().substring(video.getPath().lastIndexOf('/') + 1);
            Matcher quality = QUALITY.matcher(fileName);
            long size = contentLength(video);
            medias.append(medias.length() == 0 ? "" : ",").append("{\"url\":").append(json(video.toString()))
                    .append(",\"quality\":").append(json(quality.find() ? quality.group().toLowerCase(Locale.ROOT) : "unknown"))
                    .append(",\"extension\":").append(json(fileName.replaceFirst(".*\\.", "").toLowerCase(Locale.ROOT)))
                    .append(",\"size\":").append(json(size < 0 ? "" : String.valueOf(size)))
                    .append(",\"formattedSize\":").append(json(size < 0 ? "" : formatSize(size))).append('}');
        }
        Matcher title = TITLE.matcher(html);
        send(exchange, 200, "{\"url\":" + json(pageUrl) + ",\"source\":" + json(page.getHost())
                + ",\"title\":" + json(title.find() ? text(title.group(1)) : "") + ",\"thumbnail\":" + json(thumbnail)
                + ",\"medias\":[" + medias + "]}");
    }

    /** The Vimeo-style config: every video file under <root>/video/<id>/, its name being its quality. */
    private void config(HttpExchange exchange, String id) throws IOException {
        File folder = new File(new File(root, "video"), id);
        File[] files = folder.listFiles((dir, name) -> VIDEO_FILE.matcher(name).matches());
        if (files == null) {
            send(exchange, 404, error("unknown video " + id));
            return;
        }
        Arrays.sort(files);
        File titleFile = new File(folder, "title.txt");
        String title = titleFile.isFile() ? Files.readString(titleFile.toPath()).trim() : id;
        StringBuilder progressive = new StringBuilder();
        for (File file : files) {
            String url = baseUrl() + "/video/" + encode(id) + "/" + encode(file.getName());
            progressive.append(progressive.length() == 0 ? "" : ",")
                    .append("{\"quality\":").append(json(file.getName().replaceFirst("\\.[^.]*$", "")))
                    .append(",\"url\":").append(json(url)).append("}");
        }
        send(exchange, 200, "{\"video\":{\"title\":" + json(title) + "},\"request\":{\"files\":{\"progressive\":["
                + progressive + "]}}}");
    }

    /** Serves a file under the root, whole or the byte range asked for. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(root, path).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            send(exchange, 404, error("not found"));
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int code = 200;
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type
                : file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = RANGE.matcher(range == null ? "" : range.trim());
        if (matcher.matches()) {
            start = Long.parseLong(matcher.group(1));
            end = matcher.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(matcher.group(2)), length - 1);
            if (start >= length || end < start) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                sendHeaders(exchange, 416, 0);
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        if (sendHeaders(exchange, code, count)) {
            try (FileChannel in = FileChannel.open(file.toPath())) {
                for (long sent = 0, n = 1; sent < count && n > 0; sent += n) {
                    n = in.transferTo(start + sent, count - sent, Channels.newChannel(exchange.getResponseBody()));
                }
            }
        }
    }

    private static HttpURLConnection open(URL url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /** The Content-Length that the file's server gives to HEAD, or -1 when it gives none. */
    private static long contentLength(URL url) {
        try {
            HttpURLConnection connection = open(url, "HEAD");
            return connection.getResponseCode() < 400 ? connection.getContentLengthLong() : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The link resolved against the page, without its fragment; null unless it is an http(s) URL. */
    private static URL resolveUrl(URL page, String link) {
        try {
            URL url = link == null ? null : new URL(page, text(link).replaceFirst("#.*", ""));
            return url != null && url.getProtocol().startsWith("http") ? url : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private static String attribute(String tag, String name) {
        Matcher matcher = Pattern.compile("(?is)\\s" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
        return !matcher.find() ? null : matcher.group(1) != null ? matcher.group(1)
                : matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
    }

    /** HTML text as plain text: the common entities decoded, white space collapsed. */
    private static String text(String html) {
        return html.replaceAll("\\s+", " ").trim().replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    private static String encode(String pathSegment) {
        return URLEncoder.encode(pathSegment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** A size for people: 1023 B, 97.7 KB, 1.2 MB... (the unit is the power of 1024 below the size). */
    private static String formatSize(long bytes) {
        int unit = Math.min(4, (63 - Long.numberOfLeadingZeros(bytes)) / 10);
        return unit <= 0 ? bytes + " B" : String.format(Locale.US, "%.1f %cB", bytes / Math.pow(1024, unit), "KMGT".charAt(unit - 1));
    }

    private static String error(String message) {
        return "{\"error\":" + json(message) + "}";
    }

    private static String json(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (sendHeaders(exchange, code, body.length)) {
            exchange.getResponseBody().write(body);
        }
    }

    /** Sends the status and Content-Length; true when a body of that length is to follow. */
    private static boolean sendHeaders(HttpExchange exchange, int code, long length) throws IOException {
        if (exchange.getRequestMethod().equals("HEAD") || length == 0) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(code, -1);
            return false;
        }
        exchange.sendResponseHeaders(code, length);
        return true;
    }
}
