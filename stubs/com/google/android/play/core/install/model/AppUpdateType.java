package com.google.android.play.core.install.model;

/**
 * Stand-in for Play Core's AppUpdateType (the library is not served by any registry).
 * The kinds of in-app update flow.
 */
public final class AppUpdateType {

    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
