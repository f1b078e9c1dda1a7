package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (the library is not served by any registry).
 * A request for an ad; since the stand-in never serves one, it carries nothing.
 */
public class AdRequest {

    /** The "no fill" error code the stand-in's loads fail with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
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
