/*
 * Robolectric tests of the customer-service dialog. Each test opens a fresh dialog on a launched
 * activity and drops the shared instance afterwards. The tests cover the page URL built from the
 * session, the phone button's confirm-then-dial alert, the page bridge's copy, call and close, and
 * the error view that reloads the failed page.
 */
package com.prilelor.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obnetia.framework.recharge.DcPayCustomerActivity;
import com.obnetia.framework.util.ResourcesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomerServiceTest extends SdkTestBase {
	private DcPayCustomerActivity dialog;

	private void open() throws Exception {
		launch();
		// getInstance runs after launch, so the dialog uses the launched activity.
		dialog = DcPayCustomerActivity.getInstance(activity);
		dialog.show();
	}

	@After
	public void closeDialog() {
		// Dropping the shared instance after each test keeps one test's dialog out of the next.
		DcPayCustomerActivity.DestoryInstance();
	}

	private <T extends View> T view(Dialog shown, String name) {
		return shown.findViewById(ResourcesUtil.getViewID(activity, name));
	}

	@Test
	public void opensServicePageWithSessionOrEmptyOne() throws Exception {
		open();
		// Before any login, uid and token are empty, which gives open?uid=&token=&type=kefu.
		assertEquals(serverUrl + "open?uid=&token=&type=kefu", shadowOf((WebView) view(dialog, "webview")).getLastLoadedUrl());

		// Index 0 of the returned account is the uid and index 2 the token, as the URL check below
		// relies on.
		String[] account = login("kefu-sid");
		// The instance is rebuilt so the URL is formed again from the new session.
		DcPayCustomerActivity.DestoryInstance();
		dialog = DcPayCustomerActivity.getInstance(activity);
		dialog.show();
		assertEquals(serverUrl + "open?uid=" + account[0] + "&token=" + account[2] + "&type=kefu",
				shadowOf((WebView) view(dialog, "webview")).getLastLoadedUrl());
	}

	@Test
	public void phoneButtonDialsOnlyWhenPlayerCalls() throws Exception {
		open();
		view(dialog, "iv_phone").performClick();
		Dialog alert = ShadowDialog.getLatestDialog();
		// The alert shows the number with a dash. The dial intent below carries it without the
		// dash: 020-55501234 becomes tel:02055501234.
		assertEquals("客服电话：020-55501234", ((TextView) view(alert, "alert_message")).getText().toString());
		view(alert, "alert_cancel").performClick();
		assertFalse(alert.isShowing());
		// Cancel must start nothing, so no call is placed without the player's confirm.
		assertNull(shadowOf(activity).getNextStartedActivity());

		view(dialog, "iv_phone").performClick();
		view(ShadowDialog.getLatestDialog(), "alert_commit").performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02055501234", dial.getDataString());
	}

	@Test
	public void pageBridgeCopiesDialsAndCloses() throws Exception {
		open();
		DcPayCustomerActivity.webplugin bridge = (DcPayCustomerActivity.webplugin) shadowOf((WebView) view(dialog, "webview"))
				.getJavascriptInterface("webplugin");
		bridge.copy("KF-2048");
		assertEquals("KF-2048", activity.getSystemService(ClipboardManager.class).getText().toString());
		bridge.callphone("tel:02055509999");
		assertEquals("tel:02055509999", shadowOf(activity).getNextStartedActivity().getDataString());
		// The page calls the bridge on a thread of its own.
		settle();
		// closeweb is run off the main thread, the way a page calls it. settle lets the close
		// reach the main thread before the checks.
		Thread page = new Thread(bridge::closeweb, "JavaBridge");
		page.start();
		page.join();
		settle();
		assertFalse(dialog.isShowing());
		// Closing also drops the shared instance, so getInstance builds a new dialog.
		assertNotSame(dialog, DcPayCustomerActivity.getInstance(activity));
	}

	@Test
	public void loadErrorShowsErrorViewThatReloadsOnTap() throws Exception {
		open();
		WebView webView = view(dialog, "webview");
		View error = view(dialog, "webviewerror");
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The failing URL given here is the one a tap on the error view loads again.
		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "unreachable", serverUrl + "kefu/faq");
		assertEquals(View.VISIBLE, error.getVisibility());
		error.performClick();
		assertEquals(serverUrl + "kefu/faq", shadowOf(webView).getLastLoadedUrl());
		// A new page load hides the error view again.
		client.onPageStarted(webView, serverUrl + "kefu/faq", null);
		assertEquals(View.GONE, error.getVisibility());

		// Back closes the dialog rather than moving back through the page's history.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
	}
}
