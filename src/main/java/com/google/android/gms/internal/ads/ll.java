/*
 * Forwards each f(name, value) call to f on field f of the owning nl.
 */
package com.google.android.gms.internal.ads;

public final class ll implements i9 {
    public final nl z;

    public ll(nl owner) {
        this.z = owner;
    }

    @Override
    public final void f(String name, String value) {
        nl owner = this.z;
        owner.f.f(name, value);
    }
}
