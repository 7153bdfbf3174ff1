/*
 * Reacts to a WebView starting a download in one of two ways, picked by mode. In mode 0 the
 * callback is a TikaTokaActivity, and the URL goes straight to Downloader_service under a
 * time-stamped name. Otherwise the callback is a SaverWebView. Its BrowserFragment shows a
 * download bar only for URLs whose file extension maps to a video MIME type.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import app.downloader.ui.BrowserFragment;
import app.downloader.web.SaverWebView;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.TikaTokaActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

public final class TikTokDownloadListener implements DownloadListener {

    // 0 = callback is a TikaTokaActivity, otherwise a SaverWebView
    public final int mode;
    /**
     * Cast to TikaTokaActivity or SaverWebView according to mode, so a callback of the other type
     * throws ClassCastException.
     */
    public final KeyEvent.Callback callback;

    public TikTokDownloadListener(KeyEvent.Callback callback, int index) {
        this.mode = index;
        this.callback = callback;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

            switch (mode) {
                case 0:
                    System.currentTimeMillis();
                    Intent intent = new Intent((TikaTokaActivity) callback, Downloader_service.class);
                    intent.putExtra("key", url);
                    // The name is Tiktok_ followed by the current time in milliseconds, so two
                    // downloads started in the same millisecond get the same name.
                    intent.putExtra("videoName", "Tiktok_" + System.currentTimeMillis());
                    ((TikaTokaActivity) callback).startService(intent);
                    break;
                default:

                    System.out.println("downlaod listeneer is invoked");
                    BrowserFragment fragment = ((SaverWebView) callback).browserFragment;

                    fragment.getClass();
                    // The extension comes from the URL text alone; the mimeType argument the
                    // WebView supplies is not consulted.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);

                    String mimeTypeFromExtension = null;
                    if (extension != null) {
                        mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                    }
                    // E.g. a URL ending in clip.mp4 maps to video/mp4 and shows the bar, while a
                    // URL with no extension, or one mapping to image or audio types, is ignored.
                    if (mimeTypeFromExtension != null && mimeTypeFromExtension.contains("video")) {
                        // Assign the pre downloadable url to the public variable
                        fragment.showDownloadBar(url);
                        return;
                    }

            }
        }

}
