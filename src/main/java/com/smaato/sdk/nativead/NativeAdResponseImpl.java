/*
 * Holds one native ad response: its link, assets, trackers, headers and an optional privacy URL.
 * Instances come only from ImplBuilder, whose setters reject null for the four required fields and
 * whose build lists every required field still unset. equals accepts any NativeAdResponse and
 * compares it through its getters, and hashCode mixes the same five fields.
 */
package com.smaato.sdk.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.net.Headers;

import java.util.List;

final class NativeAdResponseImpl extends NativeAdResponse {

    private final NativeAdLink link;
    private final NativeAdAssets assets;
    private final List<NativeAdTracker> trackers;
    private final Headers headers;
    private final String privacyUrl;

    /**
     * Reached only from ImplBuilder.build, after the four required fields have been checked;
     * privacyUrl may be null.
     */
    private NativeAdResponseImpl(NativeAdLink link, NativeAdAssets assets, List<NativeAdTracker> trackers, Headers headers, @Nullable String privacyUrl) {
        this.link = link;
        this.assets = assets;
        // Stored by reference with no copy, so later changes to the caller's list show through
        // getTrackers.
        this.trackers = trackers;
        this.headers = headers;
        this.privacyUrl = privacyUrl;
    }

    @NonNull
    @Override
    final List<NativeAdTracker> getTrackers() {
        return trackers;
    }

    @Nullable
    @Override
    final String getPrivacyUrl() {
        return privacyUrl;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NativeAdResponse) {
            NativeAdResponse that = (NativeAdResponse) o;
            // Compares field by field with any NativeAdResponse subtype; privacyUrl is null-safe,
            // so two null values are equal.
            return this.link.equals(that.getLink()) && this.assets.equals(that.getAssets()) && this.trackers.equals(that.getTrackers()) && this.headers.equals(that.getHeaders()) && ((this.privacyUrl == null) ? (that.getPrivacyUrl() == null) : this.privacyUrl.equals(that.getPrivacyUrl()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starting from 1, each field is folded in by multiplying by 1000003 and then XOR-ing its
        // hash. After the first step h is 1000003 ^ link.hashCode(). A null privacyUrl contributes
        // 0.
        int h = 1;
        h *= 1000003;
        h ^= this.link.hashCode();
        h *= 1000003;
        h ^= this.assets.hashCode();
        h *= 1000003;
        h ^= this.trackers.hashCode();
        h *= 1000003;
        h ^= this.headers.hashCode();
        h *= 1000003;
        h ^= (this.privacyUrl == null) ? 0 : this.privacyUrl.hashCode();
        return h;
    }

    @Override
    @NonNull
    final NativeAdAssets getAssets() {
        return this.assets;
    }

    @Override
    @NonNull
    final NativeAdLink getLink() {
        return this.link;
    }

    @Override
    public final String toString() {
        // A null privacyUrl prints as "null".
        return "NativeAdResponse{link=" + this.link + ", assets=" + this.assets + ", trackers=" + this.trackers + ", headers=" + this.headers + ", privacyUrl=" + this.privacyUrl + "}";
    }

    @NonNull
    @Override
    final Headers getHeaders() {
        return this.headers;
    }

    /**
     * Mutable and chained, because each setter returns this; a builder can call build more than
     * once, and the instances it builds share the same trackers list.
     */
    static final class ImplBuilder extends Builder {

        private NativeAdLink link;
        private NativeAdAssets assets;
        private List<NativeAdTracker> trackers;
        private Headers headers;
        private String privacyUrl;

        @Override
        final Builder setLink(NativeAdLink link) {
            if (link == null) {
                throw new NullPointerException("Null link");
            }
            this.link = link;
            return this;
        }

        @Override
        final Builder setAssets(NativeAdAssets assets) {
            if (assets == null) {
                throw new NullPointerException("Null assets");
            }
            this.assets = assets;
            return this;
        }

        @Override
        final Builder setTrackers(List<NativeAdTracker> trackers) {
            if (trackers == null) {
                throw new NullPointerException("Null trackers");
            }
            this.trackers = trackers;
            return this;
        }

        @Override
        final Builder setHeaders(Headers headers) {
            if (headers == null) {
                throw new NullPointerException("Null headers");
            }
            this.headers = headers;
            return this;
        }

        @Override
        final Builder setPrivacyUrl(String privacyUrl) {
            // privacyUrl is the only optional property, so null is accepted here and not reported
            // by build.
            this.privacyUrl = privacyUrl;
            return this;
        }

        @Override
        final NativeAdResponse build() {
            // Collects the name of every missing required field before throwing. Example: with
            // link and headers unset, the message is "Missing required properties: link headers".
            String missing = "";
            if (this.link == null) {
                missing += " link";
            }
            if (this.assets == null) {
                missing += " assets";
            }
            if (this.trackers == null) {
                missing += " trackers";
            }
            if (this.headers == null) {
                missing += " headers";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new NativeAdResponseImpl(this.link, this.assets, this.trackers, this.headers, this.privacyUrl);
        }

    }
}
