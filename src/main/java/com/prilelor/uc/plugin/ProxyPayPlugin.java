/*
 * Turns a purchase into a form POST to the pay/order path through DcHttpUtil.post, so the callback
 * runs on the main thread.
 */
package com.prilelor.uc.plugin;

import android.app.Activity;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.util.DcHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ProxyPayPlugin {
	/**
	 * Asks the game server for an order; its answer (orderId, payType, sign, pay_type_info) reaches
	 * the callback.
	 */
	public static void payOrderId(Activity activity, String uid, String accountId, String appId,
			DcPayParam param, DcHttpUtil.SuccessCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("accountId", accountId);
		params.put("appId", appId);
		params.put("serverId", param.getServerId());
		params.put("roleId", param.getRoleId());
		params.put("roleName", param.getRoleName());
		// The price is sent as decimal text, so 6 becomes "6". Null role fields become the text
		// "null" in the body.
		params.put("price", String.valueOf(param.getPrice()));
		DcHttpUtil.post("pay/order", params, callback);
	}
}
