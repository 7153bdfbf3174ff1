/*
 * Declares a single callback, onResult, which receives one Kb value.
 */
package app.text;

import com.google.android.gms.internal.ads.Kb;

public interface TextCallback {
    void onResult(Kb kb);
}
