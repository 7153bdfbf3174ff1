/*
 * Stand-in for the download-engine library's shared configuration (not served by any registry):
 * the timeouts, user agent, HTTP client and database that Downloader_service writes and the worker
 * (core.DownloadRunnable) reads.
 */
package core;

import database.DownloadEntry;
import http.HttpClient;

public final class DownloaderConfig {
    public static final DownloaderConfig instance = new DownloaderConfig();

    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public HttpClient httpClient = new HttpClient();
    public DownloadEntry downloadEntry;

    private DownloaderConfig() {
    }
}
