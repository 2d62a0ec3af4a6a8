/*
 * Host activity used by the tests and the example run. It starts JyslSDK from onCreate and passes
 * every lifecycle step, new intent, activity result and back press to ProxyPluginSDK.
 */
package com.alnozo.hxdldycyucaz.ce.aligames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnetia.openapi.JyslSDK;
import com.prilelor.uc.ProxyPluginSDK;

import org.json.JSONObject;

/**
 * The example: the game's activity, the host's part only. It starts the SDK, prints what reaches
 * the game's callback and forwards its lifecycle to the plug-in.
 */
public class GameActivity extends Activity {
    /**
     * Static, so tests read the latest result without holding the activity. Each new result
     * overwrites them, and tests may reset them, for example lastCode to 0.
     */
    public static int lastCode;
    public static JSONObject lastData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plug-in gets onCreate before JyslSDK.init stores the activity and the callback.
        ProxyPluginSDK.getInstance().onCreate(savedInstanceState);
        JyslSDK.getInstance().init(this, new JyslSDK.ResultCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                System.out.println("game callback: " + code + " " + data);
                lastCode = code;
                lastData = data;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ProxyPluginSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ProxyPluginSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProxyPluginSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProxyPluginSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProxyPluginSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProxyPluginSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ProxyPluginSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProxyPluginSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone does not close the activity. The tests
        // show the plug-in opening the channel's exit instead.
        ProxyPluginSDK.getInstance().onBackPressed();
    }
}
