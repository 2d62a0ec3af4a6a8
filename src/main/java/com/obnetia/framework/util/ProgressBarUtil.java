/*
 * Keeps at most one spinner in a static field and adds it centred over the activity's content.
 */
package com.obnetia.framework.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the activity's content.
 */
public class ProgressBarUtil {
    private static ProgressBar sProgressBar;

    public static void showProgressBar(Activity activity) {
        // Any earlier spinner is removed first, so repeated shows never stack.
        hideProgressBar(activity);
        sProgressBar = new ProgressBar(activity);
        activity.addContentView(sProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void hideProgressBar(Activity activity) {
        // The spinner is removed from its own parent, whichever activity it was shown on.
        if (sProgressBar != null && sProgressBar.getParent() != null) {
            ((ViewGroup) sProgressBar.getParent()).removeView(sProgressBar);
        }
        sProgressBar = null;
    }
}
