package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * Stand-in for Google Mobile Ads' AdRequest (the library is not served by any registry).
 * A request for an ad; since the stand-in never serves one, it carries nothing.
 */
public class AdRequest {

    /** The "no fill" error code the stand-in's loads fail with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Every load ends in onAdFailedToLoad, posted on the main looper: callers set the listener
     * right after calling loadAd, so it is read when the failure is delivered.
     */
    static void failLater(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
