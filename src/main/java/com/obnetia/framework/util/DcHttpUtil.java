/*
 * post does the work. It builds the body from the map, opens one HttpURLConnection per call on its
 * own thread, reads the reply as a single JSON object and hands the outcome to a main-looper
 * Handler. authLogin wraps post for the login/check path and stores uid, account and token before
 * the caller's callback runs.
 */
package com.obnetia.framework.util;

import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.PrileLorConfig;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.SortedMap;

/**
 * Requests to the game server (JYSL_SERVER_URL in the settings). Each is a form POST sent off the
 * main thread; the answer {"code":0,"data":{...}} reaches onSuccess with its data, any other answer
 * or a failed request reaches onFaile, both on the main thread.
 */
public class DcHttpUtil {

    /**
     * onFaile gets the reply's msg field, which is an empty string if absent, or the exception's
     * text. If code is 0 but data is missing or not an object, onSuccess gets null.
     */
    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    /** Verifies the channel's session id; on success the answer opens the session in PrileLorConfig. */
    public static void authLogin(SortedMap<String, String> params, final SuccessCallback callback) {
        post("login/check", params, new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString gives "" for a missing field, so a reply without a token leaves sToken
                // empty and, by PrileLorConfig's rule, the session closed.
                PrileLorConfig.sUid = data.optString("uid");
                PrileLorConfig.sAccount = data.optString("account");
                PrileLorConfig.sToken = data.optString("token");
                callback.onSuccess(data);
            }

            @Override
            public void onFaile(String msg) {
                // Failures pass through unchanged and leave any earlier session fields as they
                // were.
                callback.onFaile(msg);
            }
        });
    }

    public static void post(String path, final Map<String, String> params, final SuccessCallback callback) {
        // The path is appended as-is, so JYSL_SERVER_URL has to end with a slash. Without the
        // setting the URL is just the path, the URL constructor throws, and the call ends in
        // onFaile.
        final String url = PlatformConfig.getInstance().getData("JYSL_SERVER_URL", "") + path;
        // Created on the calling thread but bound to the main looper, so post can be called from
        // any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = new JSONObject();
                String error;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // Pairs follow the map's iteration order, so a SortedMap gives sorted
                        // keys. Keys go in raw and only values are encoded, and String.valueOf
                        // turns a null value into "null". Example: {a=1, b=x y} gives a=1&b=x+y.
                        body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                                .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // With setDoOutput on, HttpURLConnection sends the request as a POST.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                        // The \A delimiter makes next() return the whole stream as one token. An
                        // empty body throws NoSuchElementException, and an error status makes
                        // getInputStream throw; both land in the catch.
                        answer = new JSONObject(in.useDelimiter("\\A").next());
                    }
                    error = answer.optString("msg");
                } catch (Exception e) {
                    error = e.toString();
                }
                final JSONObject result = answer;
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a code of 0 counts as success; a missing code reads as -1, as it
                        // does after any exception.
                        if (result.optInt("code", -1) == 0) {
                            callback.onSuccess(result.optJSONObject("data"));
                        } else {
                            callback.onFaile(msg);
                        }
                    }
                });
            }
        }, "DcHttpUtil").start();
    }
}
