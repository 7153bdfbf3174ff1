package com.google.android.gms.internal.ads;

/** Stand-in for an ads SDK flag (background loading of app-open ads): off. */
public final class S7 {
    public static final Flag b = new Flag();

    public static final class Flag {
        public Object r() {
            return Boolean.FALSE;
        }
    }
}
