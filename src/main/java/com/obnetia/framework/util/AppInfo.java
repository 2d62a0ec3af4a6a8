/*
 * Reads the app's display label through the activity given to JyslSDK.init, so it must not be
 * called before init.
 */
package com.obnetia.framework.util;

import android.app.Activity;

import com.obnetia.openapi.JyslSDK;

public class AppInfo {
    /** The application's label. */
    public static String getAppName() {
        Activity activity = JyslSDK.getInstance().getActivity();
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }
}
