package com.obnetia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.openapi.JyslSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders are recorded (order id to price) in shared preferences before they are paid, so they are
 * kept across restarts, until the game server reports them paid.
 */
public class checkOrderId {
    private static final String ORDERS = "jysl_pending_orders";

    public static void addOrderId(Activity activity, String orderId, DcPayParam param) {
        // The order id is the key, so recording the same order again replaces its price.
        activity.getSharedPreferences(ORDERS, Context.MODE_PRIVATE).edit().putInt(orderId, param.getPrice()).apply();
    }

    /** Asks the game server for each pending order; a paid one is dropped and the player told. */
    public static void checkState() {
        // Needs JyslSDK.init to have stored the activity.
        final Activity activity = JyslSDK.getInstance().getActivity();
        final SharedPreferences orders = activity.getSharedPreferences(ORDERS, Context.MODE_PRIVATE);
        // One request per pending order. Answers return in any order, each on the main thread.
        for (final Map.Entry<String, ?> order : orders.getAll().entrySet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderId", order.getKey());
            DcHttpUtil.post("order/state", params, new DcHttpUtil.SuccessCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Init and the first resume both ask; only the first paid answer tells the player.
                    if (data.optInt("state") == 1 && orders.contains(order.getKey())) {
                        orders.edit().remove(order.getKey()).apply();
                        // The value is the price that addOrderId stored.
                        ToastUtil.showToast(activity, "充值" + order.getValue() + "元成功");
                    }
                }

                @Override
                public void onFaile(String msg) {
                    // A failed check keeps the order for the next check.
                    DcLogUtil.e("order " + order.getKey() + " state failed: " + msg);
                }
            });
        }
    }

    /** At init: checks the orders kept from before. */
    public static void checkOderIdStatus() {
        checkState();
    }
}
