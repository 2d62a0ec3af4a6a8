/*
 * Every lookup goes through getIdentifier with a resource type and the context's package name, so
 * names resolve only among the app's own resources.
 */
package com.obnetia.framework.util;

import android.content.Context;

/**
 * Resource ids by name, in the application's package.
 */
public class ResourcesUtil {
    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    /**
     * getIdentifier returns 0 when nothing matches, for example a misspelled layout name.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
