package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions (the library is not served by any registry).
 * Video settings of a native ad request; nothing to apply them to, since no ad is served.
 */
public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
