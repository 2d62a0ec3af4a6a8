package com.prilelor.uc;

import org.junit.Test;

/**
 * The README's start command: the example game under Robolectric with the stand-in game server up.
 * The player cancels exit, signs in and out; each result prints as "game callback: code data".
 */
public class ExampleRun extends SdkTestBase {

	@Test
	public void playTheExampleGame() throws Exception {
		launch();
		activity.onBackPressed();
		// Code 16 is the cancelled exit, fired while still logged out.
		sdk.fire(16, "");
		login("example-session");
		ProxyPluginSDK.getInstance().logout();
	}
}
