package com.prilelor.uc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.alnozo.hxdldycyucaz.ce.aligames.GameActivity;
import com.obnetia.framework.PrileLorConfig;

import gameserver.GameServer;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test: the stand-in game server up at the settings' address, no session, the example game. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	/**
	 * One SDK serves the whole process, so lastCall carries over between calls and tests. That is
	 * why tests clear it before checking.
	 */
	protected final UCGameSdk sdk = UCGameSdk.defaultSdk();
	protected String serverUrl;
	protected GameServer server;
	protected GameActivity activity;

	@Before
	public void startServer() throws Exception {
		Properties settings = new Properties();
		settings.load(RuntimeEnvironment.getApplication().getAssets().open("platform_config.properties"));
		serverUrl = settings.getProperty("JYSL_SERVER_URL");
		server = GameServer.start(serverUrl);
		// Clears process-wide state an earlier test may have left: login, init, the role callback,
		// the repeat-create flag and the last reported code.
		PrileLorConfig.getInstance().setIsLogin(false);
		PrileLorConfig.getInstance().setIsInit(false);
		PrileLorConfig.onEnterRoleInfo = null;
		ProxyPluginSDK.getInstance().mRepeatCreate = false;
		GameActivity.lastCode = 0;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The game starts: created, started and resumed. */
	protected void launch() throws Exception {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		settle();
	}

	/** The player signs in to the channel under this session id: { uid, account, token, openid }. */
	protected String[] login(String sid) throws Exception {
		String[] account = server.openSession(sid);
		ProxyPluginSDK.getInstance().login();
		sdk.fire(4, sid);
		settle();
		return account;
	}

	/** Waits for the game server's answers and runs what they posted to the main thread. */
	protected static void settle() throws InterruptedException {
		// Server answers arrive on threads named DcHttpUtil. Joining them, up to 5 s each, puts
		// their posts on the main queue before it is idled.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("DcHttpUtil")) {
				thread.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
