/*
 * Shows an untitled dialog from the layout prilelor_permission_dialog. The view named
 * permission_setting is its only wired control: it calls the optional listener, then dismisses.
 * The handler reads the listener field at tap time, so the listener can be set after construction.
 */
package com.obnetia.framework.util.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.obnetia.framework.util.ResourcesUtil;

/**
 * Tells the player that a permission is off; its button calls the listener and closes.
 */
public class PermissionDialog extends Dialog {
    private PermissionDialogListener mListener;

    public interface PermissionDialogListener {
        void onclick();
    }

    public PermissionDialog(Activity activity) {
        super(activity);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtil.getLayoutId(activity, "prilelor_permission_dialog"));
        findViewById(ResourcesUtil.getViewID(activity, "permission_setting")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onclick();
                }
                dismiss();
            }
        });
    }

    public void setDialogListener(PermissionDialogListener listener) {
        mListener = listener;
    }
}
