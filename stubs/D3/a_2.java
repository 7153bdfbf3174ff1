// Stand-in for the Google Mobile Ads SDK's InterstitialAd (minified name D3.a_2). No ad service can be
// reached here: every load answers "no fill" through the callback's failure method, on the main thread
// as the SDK does, so the app keeps no ad and runs its no-ad paths.
package D3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class a_2 {
    /** The SDK's ERROR_CODE_NO_FILL. */
    public static final int NO_FILL = 3;

    /** InterstitialAd.load(context, adUnitId, request, callback). */
    public static void a(Context context, String adUnitId, s3.d_2 request, final b_2 callback) {
        // context, adUnitId and request are ignored; the SDK uses them to request an ad.
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new s3.i_2(NO_FILL, "No fill.")));
    }

    /** InterstitialAd.show(activity): no ad is ever loaded, so there is nothing to show. */
    public void b(Activity activity) {
    }
}
