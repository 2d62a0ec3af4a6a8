/*
 * Drives PermissionHelper against Robolectric's permission shadows, with only CAMERA granted. A
 * check passes only when every permission asked about is granted. A request asks only for the
 * missing ones and calls back only for its own request code. The permission dialog's settings
 * button opens this app's details page.
 */
package com.prilelor.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.framework.util.permissions.PermissionHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PermissionHelperTest extends SdkTestBase {
	private static final String CAMERA = Manifest.permission.CAMERA;
	private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
	private PermissionHelper helper;

	@Before
	public void startGame() throws Exception {
		// The helper keeps the first activity for the process; each test has a new one.
		Field instance = PermissionHelper.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		launch();
		helper = PermissionHelper.getInstance(activity);
		// RECORD_AUDIO is left ungranted, so in every test it is the one permission missing.
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
	}

	@Test
	public void checkPermissionsNeedsEveryOneGranted() {
		assertTrue(helper.checkPermissions(new String[] {CAMERA}));
		assertFalse(helper.checkPermissions(new String[] {CAMERA, AUDIO}));
	}

	@Test
	public void requestAsksForMissingOnesAndCallsBackByCode() {
		final int[] results = {0};
		helper.requestPermissions(new String[] {CAMERA, AUDIO}, 7, new PermissionHelper.PermissionCallback() {
			@Override
			public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
				results[0]++;
			}
		});
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(7, request.requestCode);
		// CAMERA is already granted, so only AUDIO is requested, under the caller's code 7.
		assertArrayEquals(new String[] {AUDIO}, request.requestedPermissions);
		// A result under code 8 does not reach the callback; the result under code 7 reaches it
		// once.
		helper.onRequestPermissionsResult(8, new String[] {AUDIO}, new int[] {0});
		assertEquals(0, results[0]);
		helper.onRequestPermissionsResult(7, new String[] {AUDIO}, new int[] {0});
		assertEquals(1, results[0]);

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
		// With the rationale flag set, AUDIO counts as forbidden; the granted CAMERA does not.
		assertTrue(helper.isPermissionForbiden(AUDIO));
		assertFalse(helper.isPermissionForbiden(CAMERA));
	}

	@Test
	public void permissionDialogOpensThisAppsSettings() {
		helper.showPermissionDialog(activity, AUDIO);
		// The permission_setting button starts the details settings screen for this package's URI.
		ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getViewID(activity, "permission_setting")).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:com.alnozo.hxdldycyucaz.ce.aligames", intent.getDataString());
	}
}
