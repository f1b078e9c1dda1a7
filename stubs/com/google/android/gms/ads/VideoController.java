package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoController (the library is not served by any registry).
 * The video of a native ad; the stand-in never has video content, so no callback is ever made.
 */
public class VideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
