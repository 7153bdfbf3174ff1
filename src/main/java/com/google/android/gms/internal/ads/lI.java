package com.google.android.gms.internal.ads;

/**
 * A null obj throws NullPointerException at getClass, and any other non-NI object throws
 * ClassCastException.
 */
public final class lI implements Kq {
    public lI() {
    }

    @Override
    public void k(Object obj) {
        // Only verifies the value is an NI
        ((NI) obj).getClass();
    }
}
