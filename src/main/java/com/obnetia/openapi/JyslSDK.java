/*
 * Holds the one shared instance that other code uses to reach the game's activity and result
 * callback. init must run first. It stores both, copies the three ids from the settings into
 * PrileLorConfig, and only then starts the channel plug-in.
 */
package com.obnetia.openapi;

import android.app.Activity;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.PlatformConfig;
import com.prilelor.uc.ProxyPluginSDK;

import org.json.JSONObject;

/**
 * The game's entry: init keeps the game's activity and result callback, then starts the channel
 * plug-in.
 */
public class JyslSDK {
    private static JyslSDK instance;
    private Activity mActivity;
    private ResultCallback mResultCallback;

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    public static JyslSDK getInstance() {
        if (null == instance) {
            instance = new JyslSDK();
        }
        return instance;
    }

    public void init(Activity activity, ResultCallback callback) {
        mActivity = activity;
        mResultCallback = callback;
        // The activity is stored first because PlatformConfig.getInstance loads its file through
        // getActivity.
        PlatformConfig config = PlatformConfig.getInstance();
        // Missing keys become empty strings. The tests show these ids reported to the game as
        // game_id, partner_id and channel_id.
        PrileLorConfig.JYSL_GAMEID = config.getData("JYSL_GAMEID", "");
        PrileLorConfig.JYSL_PARTNERID = config.getData("JYSL_PARTNERID", "");
        PrileLorConfig.JYSL_CHANNEL_ID = config.getData("JYSL_CHANNEL_ID", "");
        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ResultCallback getResultCallback() {
        return mResultCallback;
    }
}
