/*
 * Reads Opus headers for a PacketReader. g accepts the identification header, found by the 8-byte
 * signature o, and builds an audio/opus format only while none exists yet. It takes the comment
 * header, found by signature p, at most once per reset to add any metadata parsed from it, and
 * reports false for other packets. e derives a value from a packet's first bytes, scaled by
 * sampleRate. Flag n marks the comment header as handled, and f(true) clears it.
 */
package com.google.android.gms.internal.ads;

import holders.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;

import media.PacketReader;

public final class I1 extends PacketReader {
    // Signatures of the identification and comment headers
    public static final byte[] o;
    public static final byte[] p;
    public boolean n;

    static {
        byte[] head = {79, 112, 117, 115, 72, 101, 97, 100};
        o = head;
        p = new byte[]{79, 112, 117, 115, 84, 97, 103, 115};
    }

    public I1(int i) {
        super(i);
    }

    /**
     * Needs at least 8 readable bytes; reads them, then moves back to the saved position b, so the
     * check consumes nothing.
     */
    public static boolean i(Yu data, byte[] expected) {
        if (data.n() < 8) {
            return false;
        }
        int position = data.b;
        byte[] header = new byte[8];
        data.e(header, 0, 8);
        data.i(position);
        return Arrays.equals(header, expected);
    }

    @Override
    public final long e(Yu data) {
        byte[] bytes = data.a;
        long samples = V_2.c0(bytes[0], bytes.length > 1 ? bytes[1] : (byte) 0);
        // For example, if V_2.c0 returns 20000 and sampleRate is 48000, the result is 20000 *
        // 48000 / 1000000 = 960; a one-byte packet passes 0 as the second byte.
        return (samples * sampleRate) / 1000000;
    }

    @Override
    public final void f(boolean reset) {
        super.f(reset);
        if (reset) {
            this.n = false;
        }
    }

    @Override
    public final boolean g(Yu data, long position, ValueHolder setup) throws Ae {
        if (i(data, o)) {
            byte[] headerCopy = Arrays.copyOf(data.a, data.c);
            int channelCount = headerCopy[9] & 0xff;
            ArrayList initData = V_2.U(headerCopy);
            if (((m2_2) setup.value) == null) {
                F1_2 builder = new F1_2();
                builder.f("audio/opus");
                builder.y = channelCount;
                builder.z = 48000;
                builder.n = initData;
                setup.value = new m2_2(builder);
                return true;
            }
        } else {
            if (!i(data, p)) {
                V_2.D((m2_2) setup.value);
                return false;
            }
            V_2.D((m2_2) setup.value);
            if (!this.n) {
                this.n = true;
                data.j(8);
                Dd dd = S_2.u(xw.r((String[]) S_2.F(data, false, false).A));
                if (dd != null) {
                    m2_2 format = (m2_2) setup.value;
                    format.getClass();
                    F1_2 builder = new F1_2(format);
                    builder.j = dd.g(((m2_2) setup.value).k);
                    setup.value = new m2_2(builder);
                    return true;
                }
            }
        }
        return true;
    }
}
