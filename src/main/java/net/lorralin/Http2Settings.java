/*
 * Holds up to ten numbered settings and a bitmask recording which ids hold a value. set stores a
 * value and marks its id present, and merge copies into this instance only the ids marked present
 * in the other.
 */
package net.lorralin;

import app.checks.Intrinsics;

public final class Http2Settings {
    public int presentFlags;
    public final int[] values = new int[10];
    
    // Bit 7 of the flags marks the initial window size as present
    public final int getInitialWindowSize() {
        return (presentFlags & 0x80) != 0 ? values[7] : 65535;
    }
    
    public final void merge(final Http2Settings other) {
        Intrinsics.checkNotNullParameter((Object)other, "other");
        int i = 0;
        while (i < 10) {
            int presented = 0;
            if ((1 << i & other.presentFlags) != 0x0) {
                presented = 1;
            }
            if (presented != 0) {
                this.set(i, other.values[i]);
            }
            ++i;
        }
    }
    
    public final void set(final int id, final int value) {
        // Ids outside 0 to 9 are ignored, leaving the values and flags unchanged.
        if (id < 0 || id >= this.values.length) {
            return;
        }
        this.presentFlags = 1 << id | this.presentFlags;
        this.values[id] = value;
    }
}
