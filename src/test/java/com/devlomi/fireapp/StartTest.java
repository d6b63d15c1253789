package com.devlomi.fireapp;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.setup.SetupUserActivity;
import com.devlomi.fireapp.utils.GroupHelper;
import com.to.gettalking.R;
import org.junit.Test;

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
	}

	@Test
	public void loginAndSetupLeadToMain() {
		shadowOf(app).grantPermissions(REQUIRED_PERMISSIONS);
		submit(start(LoginActivity.class, null), R.id.et_phone, "+15550001", R.id.btn_login);
		opened(SetupUserActivity.class);
		start(SplashActivity.class, null);
		submit(start(SetupUserActivity.class, opened(SetupUserActivity.class)), R.id.et_name, "Alice", R.id.btn_next);
		opened(MainActivity.class);
		assertEquals("Alice", server("users/" + GroupHelper.getUid() + "/name"));
		start(SplashActivity.class, null);
		opened(MainActivity.class);
	}
}
