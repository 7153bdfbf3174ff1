/*
 * A WebView value callback whose handler ignores every value it receives.
 */
package app.listeners;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback {

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {

    }
}
