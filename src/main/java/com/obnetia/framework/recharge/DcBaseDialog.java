/*
 * Common Dialog base that only passes its constructors through; the alert and pay-select dialogs
 * extend it.
 */
package com.obnetia.framework.recharge;

import android.app.Dialog;
import android.content.Context;

/**
 * The framework's dialogs.
 */
public class DcBaseDialog extends Dialog {
    public DcBaseDialog(Context context) {
        super(context);
    }

    public DcBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
