package com.devlomi.fireapp;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.setup.SetupUserActivity;
import com.devlomi.fireapp.utils.GroupHelper;
import com.to.gettalking.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static android.content.pm.PackageManager.*;
import static com.devlomi.fireapp.utils.PermissionUtils.REQUIRED_PERMISSIONS;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends TestApp {
	@Test
	public void freshInstallAsksAgainWhenDeniedThenOpensLogin() {
		SplashActivity splash = start(SplashActivity.class, null);
		Object request = shadowOf(splash).getLastRequestedPermission();
		splash.onRequestPermissionsResult(451, REQUIRED_PERMISSIONS, new int[]{PERMISSION_DENIED});
		confirmDialog(null);
		assertNotSame(request, shadowOf(splash).getLastRequestedPermission());
		splash.onRequestPermissionsResult(451, REQUIRED_PERMISSIONS, new int[]{PERMISSION_GRANTED});
		opened(LoginActivity.class);
		splash.onRequestPermissionsResult(451, REQUIRED_PERMISSIONS, new int[]{PERMISSION_DENIED});
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loginAndSetupLeadToMain() {
		shadowOf(app).grantPermissions(REQUIRED_PERMISSIONS);
		submit(start(LoginActivity.class, null), R.id.et_phone, "", R.id.btn_login);
		assertToast(R.string.enter_phone_number);
		submit(start(LoginActivity.class, null), R.id.et_phone, "+15550001", R.id.btn_login);
		opened(SetupUserActivity.class);
		start(SplashActivity.class, null);
		SetupUserActivity setup = start(SetupUserActivity.class, opened(SetupUserActivity.class));
		submit(setup, R.id.et_name, " ", R.id.btn_next);
		assertToast(R.string.enter_your_name);
		submit(setup, R.id.et_name, "Alice", R.id.btn_next);
		opened(MainActivity.class);
		assertEquals("Alice", server("users/" + GroupHelper.getUid() + "/name"));
		start(SplashActivity.class, null);
		opened(MainActivity.class);
	}
}
