/*
 * Checks sign-in and logout against the local game server. A session id the server never opened
 * leaves no uid, while a known one fills PrileLorConfig with the server's account. A failed login
 * (event 5) opens the channel login again. Logout reports code 7 with the uid and account and ends
 * the session.
 */
package com.prilelor.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alnozo.hxdldycyucaz.ce.aligames.GameActivity;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.PlatformConfig;

import org.junit.Test;

public class LoginLogoutTest extends SdkTestBase {

	@Test
	public void loginSessionIsCheckedByGameServer() throws Exception {
		launch();
		sdk.lastCall = null;
		ProxyPluginSDK.getInstance().login();
		assertEquals("login", sdk.lastCall);
		// Event 4 hands this session id to the receivers; openSession never saw "unknown-sid", so
		// login/check answers code 1 and no uid is kept.
		sdk.fire(4, "unknown-sid");
		settle();
		assertNull(PrileLorConfig.sUid);

		String[] account = login("sid-1");
		assertEquals(account[0], PrileLorConfig.sUid);
		assertEquals(account[1], PrileLorConfig.sAccount);
		assertEquals(account[2], PrileLorConfig.sToken);

		sdk.lastCall = null;
		sdk.fire(5, "login failed");
		assertEquals("login", sdk.lastCall);
	}

	@Test
	public void logoutReportsCode7EndsSessionAndReopensLoginOnlyForH5() throws Exception {
		launch();
		String[] account = login("sid-2");
		ProxyPluginSDK.getInstance().logout();
		assertEquals(7, GameActivity.lastCode);
		assertEquals(account[0], GameActivity.lastData.get("uid"));
		assertEquals(account[1], GameActivity.lastData.get("account"));
		assertNull(PrileLorConfig.sUid);
		assertEquals("login", sdk.lastCall);

		login("sid-2");
		// With Game_Type native, logout reaches the channel SDK instead of reopening login; the
		// finally sets h5 back so the rest of the run sees it.
		PlatformConfig.getInstance().setProperty("Game_Type", "native");
		try {
			ProxyPluginSDK.getInstance().logout();
			assertEquals("logout", sdk.lastCall);
		} finally {
			PlatformConfig.getInstance().setProperty("Game_Type", "h5");
		}
	}
}
