/*
 * AsyncTask that waits off the main thread for an AdRequestTask's pending ad response, builds a
 * URL from the task's request parameters and returns it; on the main thread it then loads that URL
 * into the task's web view. doInBackground writes adResponse on payload and reads it back later,
 * so that field is state shared between the wait and the URL step. Both methods cast payload to
 * AdRequestTask and switch on mode, which has only a default branch.
 */
package app.gallery2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdRequestTask;
import app.ads.params.AdRequestParams;
import app.logging.Logger;
import app.storage.FileStorage;
import app.util.UrlUtil;

import com.google.android.gms.internal.ads.G4_2;
import com.google.android.gms.internal.ads.H4_2;
import com.google.android.gms.internal.ads.I7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The ads-SDK task (search-ads URL builder) that R8 merged into BackgroundTask as its default mode;
 * nothing builds that mode, so its bodies stay here, out of the build (pom excludes).
 */
public final class BackgroundTaskLibrary extends AsyncTask {
    public final Object payload;
    public final int mode;

    @Override
    public final Object doInBackground(final Object[] array) {
        // With no case labels, every mode value runs this body.
        switch (mode) {
            default: {
                // Waits at most 1000 ms for the ad response. On timeout or failure the field keeps
                // its previous value.
                try {
                    ((AdRequestTask) payload).adResponse = (G4_2) ((AdRequestTask) payload).adFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    Logger.log("", e);
                }
                final AdRequestTask task = (AdRequestTask) payload;
                task.getClass();
                final Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) I7.d.r());
                final AdRequestParams requestParams = ((AdRequestTask) payload).requestParams;
                // The three fixed parameters are appended in this order, before any extras.
                // appendQueryParameter encodes each key and value.
                builder.appendQueryParameter("query", (String) requestParams.query);
                builder.appendQueryParameter("pubId", (String) requestParams.pubId);
                builder.appendQueryParameter("mappver", (String) requestParams.mappver);
                final TreeMap extras = (TreeMap) requestParams.extras;
                // Extras come from a TreeMap, so they are appended in sorted key order after the
                // three fixed parameters.
                for (final String str : (Set<String>) extras.keySet()) {
                    // For extras {"zone": "1", "app": "2"}, the query ends in app=2&zone=1
                    // whatever order the entries were put in.
                    builder.appendQueryParameter(str, (String) extras.get(str));
                }
                Uri build = builder.build();
                final G4_2 adResponse = ((AdRequestTask) payload).adResponse;
                // Ad data is merged only when a response is present. A processing error keeps the
                // plain URL.
                if (adResponse != null) {
                    try {
                        final Context context = ((AdRequestTask) payload).context;
                        // G4_2.d takes the built Uri and the result of adResponse.b.e with the
                        // task's context, and the Uri it returns replaces build.
                        build = G4_2.d(build, adResponse.b.e(context));
                    } catch (H4_2 h4_2) {
                        Logger.log("Unable to process ad data", h4_2);
                    }
                }

                // The encoded query is placed after "#", as a fragment of the base URL.
                return UrlUtil.join(task.getBaseUrl(), "#", build.getEncodedQuery());
            }
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        // Runs on the main thread, where AsyncTask delivers the String that doInBackground
        // returned.
        switch (mode) {
            default: {
                final String s = (String) o;
                // Loads only when both the web view and the URL are present.
                if (((AdRequestTask) payload).webView != null && s != null)
                    ((AdRequestTask) payload).webView.loadUrl(s);
            }
        }
    }
}
