/*
 * Runnable that calls a on field a of the Kl in pair.second, passing the ConcurrentHashMap in
 * pair.first and false for kind 0 or true for any other kind.
 */
package com.google.android.gms.internal.ads;

import adsclient.ObjectPair;

import java.util.concurrent.ConcurrentHashMap;

public final class Il implements Runnable {
    public final int z;
    public final ObjectPair A;

    public Il(ObjectPair pair, int kind) {
        this.z = kind;
        this.A = pair;
    }

    @Override
    public final void run() {
        int kind = this.z;
        ObjectPair pair = this.A;
        switch (kind) {
            case 0:
                ((Kl) pair.second).a.a((ConcurrentHashMap) pair.first, false);break;
            default:
                ((Kl) pair.second).a.a((ConcurrentHashMap) pair.first, true);break;
        }
    }
}
