package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's AppUpdateManagerFactory (the library is not served by any registry).
 * Makes an update manager for a stand-in store that always answers that no update is available,
 * so no update flow is ever started.
 */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return new Task<AppUpdateInfo>(new AppUpdateInfo());
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int updateType,
                                                    Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
