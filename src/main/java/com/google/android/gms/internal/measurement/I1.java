/*
 * Holds one ValueStore, given at construction, in a final field.
 */
package com.google.android.gms.internal.measurement;

import collection.ValueStore;

public final class I1 {
    public final ValueStore a;

    public I1(ValueStore store) {
        this.a = store;
    }
}
