/*
 * Immutable settings for one DRM scheme, copied out of an R1_2 builder: the scheme UUID, license
 * source and URI, three session flags, a key store and initialization data. The constructor
 * requires a license URI whenever forceSessionKey is set, and equals and hashCode cover the same
 * eight fields, so configs with equal content match as hash keys.
 */
package app.media;

import android.net.Uri;

import app.drm.KeyStore;
import app.drm.LicenseSource;

import com.google.android.gms.internal.measurement.R1_2;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import app.util.Assertions;
import app.util.Util;

public final class DrmConfig {
    public final UUID uuid;
    public final LicenseSource licenseSource;
    public final Uri licenseUri;
    public final boolean multiSession;
    public final boolean forceSessionKey;
    public final boolean sessionsShared;
    public final KeyStore keyStore;
    public final byte[] initData;

    public DrmConfig(R1_2 builder) {
        Assertions.checkArgument(!builder.d || builder.a != null);
        // A null UUID fails here with a NullPointerException.
        this.uuid = Objects.requireNonNull((UUID) builder.e);
        this.licenseUri = builder.a;
        this.licenseSource = (LicenseSource) builder.f;
        this.multiSession = builder.b;
        this.forceSessionKey = builder.d;
        this.sessionsShared = builder.c;
        this.keyStore = (KeyStore) builder.g;
        byte[] initData = (byte[]) builder.h;
        // Copying the array keeps later changes to the builder's bytes out of this config.
        this.initData = initData != null ? Arrays.copyOf(initData, initData.length) : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrmConfig)) {
            return false;
        }
        DrmConfig other = (DrmConfig) obj;
        // Arrays.equals compares initData by content, so two separate arrays holding the same
        // bytes are equal.
        return uuid.equals(other.uuid)
                && Util.areEqual(licenseUri, other.licenseUri)
                && Util.areEqual(licenseSource, other.licenseSource)
                && multiSession == other.multiSession
                && forceSessionKey == other.forceSessionKey
                && sessionsShared == other.sessionsShared
                && keyStore.equals(other.keyStore)
                && Arrays.equals(initData, other.initData);
    }

    @Override
    public final int hashCode() {
        int result = uuid.hashCode();
        // A null licenseUri contributes 0.
        result = 31 * result + (licenseUri != null ? licenseUri.hashCode() : 0);
        result = 31 * result + licenseSource.hashCode();
        result = 31 * result + (multiSession ? 1 : 0);
        result = 31 * result + (forceSessionKey ? 1 : 0);
        result = 31 * result + (sessionsShared ? 1 : 0);
        result = 31 * result + keyStore.hashCode();
        result = 31 * result + Arrays.hashCode(initData);
        return result;
    }
}
