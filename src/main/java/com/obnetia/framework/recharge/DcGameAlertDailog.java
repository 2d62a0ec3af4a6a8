/*
 * Builds an untitled alert from the layout named prilelor_alert_dialog and looks each view up by
 * resource name every time it is used. Commit and cancel notify the optional listener and then
 * close the dialog, while the ad view only notifies, so the alert stays up. The content view is
 * set in the constructor, so callers can change texts, the commit colour and which optional views
 * show at any time after construction.
 */
package com.obnetia.framework.recharge;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obnetia.framework.util.ResourcesUtil;

/**
 * An alert with a title, a message, an ad view, and commit and cancel buttons that close it.
 */
public class DcGameAlertDailog extends DcBaseDialog {
    private final Context mContext;
    private GameDialogListener mListener;

    /**
     * One callback for each tappable view. With no listener set, commit and cancel just close the
     * dialog and the ad view does nothing.
     */
    public interface GameDialogListener {
        void onclick();

        void onCancelclick();

        void onAdclick();
    }

    public DcGameAlertDailog(Context context) {
        super(context);
        mContext = context;
        // Window features must be requested before setContentView, which is why the layout is set
        // here in the constructor and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtil.getLayoutId(context, "prilelor_alert_dialog"));
        view("alert_commit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onclick();
                }
                dismiss();
            }
        });
        view("alert_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelclick();
                }
                dismiss();
            }
        });
        // No dismiss in this handler, so tapping the ad leaves the alert showing.
        view("alert_ad").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdclick();
                }
            }
        });
    }

    /**
     * Casts each looked-up view to TextView, so every name used here must belong to a TextView or
     * a subclass such as Button in the layout.
     */
    private TextView view(String name) {
        return (TextView) findViewById(ResourcesUtil.getViewID(mContext, name));
    }

    public void replaceResource(String title, String commit, String cancel) {
        view("alert_title").setText(title);
        view("alert_commit").setText(commit);
        view("alert_cancel").setText(cancel);
    }

    public void setMessage(String message) {
        view("alert_message").setText(message);
    }

    public void setCommitButtonMsgColor(String colorName) {
        // colorName is the name of a colour resource in the app package, not a colour value such
        // as "#ff0000".
        view("alert_commit").setTextColor(mContext.getResources().getColor(ResourcesUtil.getColorId(mContext, colorName)));
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
     */
    public void setOpenAd(boolean open) {
        view("alert_ad").setVisibility(open ? View.VISIBLE : View.GONE);
    }

    public void setCancelButtonShow(boolean show) {
        view("alert_cancel").setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setDialogListener(GameDialogListener listener) {
        mListener = listener;
    }
}
