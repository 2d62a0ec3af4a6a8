/*
 * Drives localpay through the local game server, which makes orders P1, P2 and so on. Pay way 1 or
 * an unknown way ends in a channel pay call. Way 2 lists the server's channels in a dialog, and
 * way 3 opens nothing. A tracked order gives one success toast once the server marks it paid,
 * whether that shows at event 8, at resume or when the game starts again.
 */
package com.prilelor.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import com.alnozo.hxdldycyucaz.ce.aligames.GameActivity;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.recharge.DcRechargeSelectActivity;
import com.obnetia.framework.util.ResourcesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

	/**
	 * Places a 6-unit order for role r1 on server s1, then settles so the order request and what
	 * it posts to the main thread have both run.
	 */
	private void pay() throws Exception {
		DcPayParam param = new DcPayParam();
		param.setServerId("s1");
		param.setRoleId("r1");
		param.setRoleName("hero");
		param.setPrice(6);
		ProxyPluginSDK.getInstance().localpay(param);
		settle();
	}

	@Test
	public void wayOneAndUnknownWaysPayThroughChannelSdk() throws Exception {
		launch();
		String[] account = login("pay-sid");
		pay();
		SDKParams params = sdk.lastParams;
		assertEquals("pay", sdk.lastCall);
		// P1 is the first order this server makes.
		assertEquals("P1|1191203", params.get("callbackInfo"));
		assertEquals("s1", params.get("serverId"));
		assertEquals("r1", params.get("roleId"));
		assertEquals("hero", params.get("roleName"));
		assertEquals("6", params.get("amount"));
		assertEquals("P1", params.get("cpOrderId"));
		// accountId is the openid from the login check, the fourth entry of the account.
		assertEquals(account[3], params.get("accountId"));
		assertEquals("MD5", params.get("signType"));
		// The sign is the server's MD5 of order id, price and app id as 32 hex digits.
		assertEquals(32, ((String) params.get("sign")).length());

		// An unknown pay way, 9, still ends in a channel pay call, for the second order P2.
		server.payType = 9;
		pay();
		assertEquals("P2", sdk.lastParams.get("cpOrderId"));
	}

	@Test
	public void payWithoutSessionOpensLoginAndMakesNoOrder() throws Exception {
		launch();
		// Without a session, pay opens the channel login and the server's order map stays empty.
		pay();
		assertEquals("login", sdk.lastCall);
		assertTrue(server.orders.isEmpty());
	}

	@Test
	public void wayTwoListsServerChannelsAndPaysThroughChosenLink() throws Exception {
		launch();
		login("pay-sid");
		server.payType = 2;
		pay();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DcRechargeSelectActivity);
		ListView list = dialog.findViewById(ResourcesUtil.getViewID(activity, "pay_list"));
		// Way 2 shows the channels from pay_type_info, in the server's order.
		assertEquals(2, list.getCount());
		assertEquals("支付宝", list.getItemAtPosition(0));
		assertEquals("微信", list.getItemAtPosition(1));

		// Choosing the second channel opens its link for P1 in a view intent and closes the
		// dialog; once P1 is paid, resume reads state 1 and toasts the amount.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(serverUrl + "pay/wechat?orderId=P1", intent.getDataString());
		assertFalse(dialog.isShowing());
		server.markPaid("P1");
		ProxyPluginSDK.getInstance().onResume();
		settle();
		assertEquals("充值6元成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wayTwoWithoutUsableChannelsAndWayThreeOpenNothing() throws Exception {
		launch();
		login("pay-sid");
		server.payType = 2;
		server.payTypeInfo = "[]";
		pay();
		// An empty channel list gives this toast instead of a dialog.
		assertEquals("获取支付渠道失败！", ShadowToast.getTextOfLatestToast());
		// A channel with no pay link, and then way 3, both leave no dialog, and way 3 makes no
		// channel call.
		server.payTypeInfo = "[{\"name\":\"支付宝\",\"ico\":\"\"}]";
		pay();
		server.payType = 3;
		sdk.lastCall = null;
		pay();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(sdk.lastCall);
	}

	@Test
	public void trackedOrderIsDroppedOncePaidAndCheckedAgainAfterRestart() throws Exception {
		launch();
		login("pay-sid");
		pay();
		ProxyPluginSDK.getInstance().onResume();
		settle();
		// P1 is still at state 0, so resume toasts nothing.
		assertEquals(0, ShadowToast.shownToastCount());

		server.markPaid("P1");
		// Event 8 with the now-paid order shows the toast; the next resume adds none, so P1 is no
		// longer tracked.
		sdk.fire(8, new OrderInfo("P1", 6f, 1, "alipay"));
		settle();
		assertEquals("充值6元成功", ShadowToast.getTextOfLatestToast());
		ProxyPluginSDK.getInstance().onResume();
		settle();
		assertEquals(1, ShadowToast.shownToastCount());

		pay();
		server.markPaid("P2");
		// P2 is paid while the game is closed; a freshly created GameActivity checks it again and
		// adds the second toast.
		activity.finish();
		Robolectric.buildActivity(GameActivity.class).create();
		settle();
		assertEquals(2, ShadowToast.shownToastCount());

		// Init and the first resume both ask for a paid order: the player is told once.
		pay();
		server.markPaid("P3");
		launch();
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
