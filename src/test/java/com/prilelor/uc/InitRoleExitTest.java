/*
 * Drives the plug-in through GameActivity. It checks what reaches the channel SDK through sdk's
 * recorded lastCall and lastParams, and what reaches the game through GameActivity's lastCode and
 * lastData. sdk.fire injects channel events by code, and settle lets posted work run. Covered are
 * init and its offline path, a repeated launch, role reports and the back-to-exit flow.
 */
package com.prilelor.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;

import com.alnozo.hxdldycyucaz.ce.aligames.GameActivity;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcRoleParam;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class InitRoleExitTest extends SdkTestBase {

	@Test
	public void initStartsChannelSdkFromSettingsAndReportsGameIds() throws Exception {
		launch();
		// The channel's game id and orientation come from the settings and reach the channel SDK
		// inside gameParams.
		ParamInfo gameParams = (ParamInfo) sdk.lastParams.get("gameParams");
		assertEquals(1191203, gameParams.gameId);
		assertEquals(UCOrientation.LANDSCAPE, gameParams.orientation);
		JSONObject info = GameActivity.lastData;
		// Code 1 carries the three ids from the settings plus the app's package name.
		assertEquals(1, GameActivity.lastCode);
		assertEquals("1101", info.get("game_id"));
		assertEquals("21", info.get("partner_id"));
		assertEquals("3605", info.get("channel_id"));
		assertEquals("com.alnozo.hxdldycyucaz.ce.aligames", info.get("game_pkg"));

		// A failure while online is not retried: init would only fail again.
		sdk.lastCall = null;
		sdk.fire(2, "init failed");
		settle();
		// No new channel call after settling, which shows the failure was not retried.
		assertNull(sdk.lastCall);
	}

	@Test
	public void offlineInitOpensNetworkSettingsAndInitsOnReturn() throws Exception {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, launch must show the prompt and must not start the channel SDK.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		sdk.lastCall = null;
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
		assertNull(sdk.lastCall);
		// The positive button opens the system settings screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Returning from settings, even with RESULT_CANCELED, runs init once the network is back;
		// result code 1 shows that it ran.
		shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
		settle();
		assertEquals(1, GameActivity.lastCode);
	}

	@Test
	public void activityBroughtToFrontIsMarkedRepeatedAndFinished() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// Only create is run: the plug-in marks the repeat and finishes the activity straight
		// away.
		GameActivity repeated = Robolectric.buildActivity(GameActivity.class, intent).create().get();
		assertTrue(ProxyPluginSDK.getInstance().mRepeatCreate);
		assertTrue(repeated.isFinishing());
	}

	@Test
	public void roleDataReachesSubmitRoleData() throws Exception {
		launch();
		sdk.lastCall = null;
		// With no role set, enterGame sends nothing to the channel SDK.
		ProxyPluginSDK.getInstance().enterGame();
		assertNull(sdk.lastCall);

		DcRoleParam role = new DcRoleParam();
		role.setRoleId("r1");
		role.setRoleName("hero");
		role.setServerId("s1");
		role.setServerName("zone one");
		role.setRoleCreateTime("1700000000");
		role.setRoleLevel(30);
		PrileLorConfig.onEnterRoleInfo = role;
		ProxyPluginSDK.getInstance().enterGame();
		SDKParams params = sdk.lastParams;
		assertEquals("submitRoleData", sdk.lastCall);
		assertEquals("r1", params.get("roleId"));
		assertEquals("hero", params.get("roleName"));
		assertEquals("s1", params.get("zoneId"));
		assertEquals("zone one", params.get("zoneName"));
		// The creation-time text becomes a long and the level is widened to a long, so 30 is sent
		// as 30L.
		assertEquals(1700000000L, params.get("roleCTime"));
		assertEquals(30L, params.get("roleLevel"));

		// After roleUpLevel with a non-numeric creation time, the role id is still sent, but
		// neither roleCTime nor roleLevel is.
		role.setRoleCreateTime("yesterday");
		ProxyPluginSDK.getInstance().roleUpLevel();
		assertEquals("r1", sdk.lastParams.get("roleId"));
		assertFalse(sdk.lastParams.containsKey("roleCTime"));
		assertFalse(sdk.lastParams.containsKey("roleLevel"));
	}

	@Test
	public void backOpensExitAndExitCancelledReportsCode14OnlyWhenLoggedOut() throws Exception {
		launch();
		// Back on the game activity opens the channel's exit instead of closing it.
		activity.onBackPressed();
		assertEquals("exit", sdk.lastCall);
		// Code 16 from the channel cancels the exit; while logged out, the game then receives code
		// 14.
		sdk.fire(16, "");
		assertEquals(14, GameActivity.lastCode);

		// Once logged in, the same event sends the game nothing, so lastCode stays at the 0 set
		// below.
		login("exit-sid");
		GameActivity.lastCode = 0;
		sdk.fire(16, "");
		assertEquals(0, GameActivity.lastCode);
	}
}
