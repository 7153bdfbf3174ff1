/*
 * Runs one of two jobs off the main thread, picked by mode. In mode 0 the payload is the status
 * adapter: doInBackground copies the content URI in params[0] into a file named by the adapter's
 * fileName under FileStorage.ROOT_PATH, and onPostExecute shows a saved message and has the media
 * scanner index that file. In any other mode params[0] is a URL whose content length is fetched
 * with a GET; only mode 1 then writes it in megabytes into a TextView inside the LinearLayout
 * payload. doInBackground returns null, an IOException or a Long, and onPostExecute branches on
 * that result.
 */
package app.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.storage.FileStorage;

import com.soltevo.downloadsocialsaver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

// Mode 0 saves a status file, mode 1 reads a remote content length.
public final class BackgroundTask extends AsyncTask {
    /**
     * Assigned 0 in the static block below; ScanCompletedListener reads it.
     */
    public static final int DEFAULT_MODE;

    public final Object payload;
    public final int mode;

    @Override
    public final Object doInBackground(final Object[] params) {
        switch (mode) {
            case 0: {
                try {
                    final InputStream inputStream = ((WhatsappStatusAdapter) payload).context.
                            getContentResolver().openInputStream(Uri.parse((String) params[0]));
                    // The adapter's fileName is read when the task runs, and onPostExecute
                    // rebuilds the same path from it, so it must be set before execute and kept
                    // unchanged until the task ends.
                    File file = new File(FileStorage.ROOT_PATH +
                            File.separator + ((WhatsappStatusAdapter) payload).fileName);
                    file.setWritable(true, false);
                    // FileOutputStream truncates a file that already exists, so saving the same
                    // name twice replaces the earlier copy.
                    OutputStream outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        final int read = inputStream.read(buffer);
                        // read returns -1 at end of stream; copying goes in chunks of at most 1024
                        // bytes, so a 2,500-byte status takes three writes of 1024, 1024 and 452
                        // bytes.
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.close();
                    inputStream.close();
                    // Null tells onPostExecute that the copy succeeded.
                    return null;
                } catch (IOException e) {
                    // A failure is logged and handed to onPostExecute, which then shows no
                    // message and scans nothing.
                    System.out.println("error in creating a file");
                    e.printStackTrace();
                    return e;
                }
            }
            default: {
                final String[] urls = (String[]) params;
                try {
                    URL url = null;
                    try {
                        // A malformed URL only prints the trace; url stays null and the task
                        // returns 0 without connecting.
                        url = new URL(urls[0]);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    long contentLength = 0L;
                    if (url != null) {
                        final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.setDoInput(true);
                        // Timeouts are 10 s to read and 15 s to connect; hitting either throws a
                        // SocketTimeoutException, an IOException, so the task returns null.
                        httpURLConnection.setReadTimeout(10000);
                        httpURLConnection.setConnectTimeout(15000);
                        httpURLConnection.connect();
                        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // getContentLength returns an int, -1 when the length is unknown,
                            // widened here to long.
                            contentLength = httpURLConnection.getContentLength();
                            httpURLConnection.disconnect();
                        } else {
                            httpURLConnection.disconnect();
                        }
                    }
                    // Boxed to a Long, the type onPostExecute casts the result to.
                    return contentLength;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    @Override
    public void onCancelled() {
        switch (this.mode) {
            case 0: {
                super.onCancelled();
                break;
            }
            default: {
                super.onCancelled();
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        switch (mode) {
            case 0: {
                // An IOException result means the copy failed.
                if (result instanceof IOException) {
                    break;
                }
                FileStorage.showToast(((WhatsappStatusAdapter) payload).context, ((WhatsappStatusAdapter) payload).context.getResources().getString(R.string.status_saved));
                try {
                    // Scanning the absolute path lets media apps list the new file; the null
                    // argument leaves MIME types to the scanner, and any exception is only
                    // printed.
                    MediaScannerConnection.scanFile(((WhatsappStatusAdapter) payload).context, new String[]{
                            new File(FileStorage.ROOT_PATH +
                                    File.separator + ((WhatsappStatusAdapter) payload).fileName).getAbsolutePath()
                    }, null, new ScanCompletedListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                final Long size = (Long) result;
                // Null (failure), 0 (bad URL or non-200 status) and -1 (unknown length) show
                // nothing. Example: 5,242,880 bytes is 5.00 MB, shown as "05.00MB".
                if (size != null && size > 0) {

                    ((TextView) ((LinearLayout) payload).findViewById(R.id.vimeo_size)).setText(new DecimalFormat("00.00").format(size / 1024.0 / 1024.0) + "MB");
                    super.onPostExecute(size);
                }
                break;
            }
        }
    }

    @Override
    public void onProgressUpdate(final Object[] array) {
        switch (mode) {
            case 0: {
                final String[] values = (String[]) array;
                break;
            }
            default: {
                super.onProgressUpdate(array);
            }
        }
    }

    /**
     * The payload type must match mode: the status adapter for 0 and a LinearLayout for 1.
     */
    public BackgroundTask(final Object payload, final int mode) {
        super();
        this.mode = mode;
        this.payload = payload;
    }

    static {
        DEFAULT_MODE = 0;
    }
}
