/*
 * Covers the signed-out start: the permission prompts on the splash screen, login and profile
 * setup leading to main, and a walk from the launcher intent through each screen it starts. signIn
 * is overridden with an empty body, so no permission grant, sign-in or setup flag comes before a
 * test, and me stays null. Each test grants what it needs itself.
 */
package com.devlomi.fireapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;
import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.setup.SetupUserActivity;
import com.devlomi.fireapp.utils.GroupHelper;
import com.to.gettalking.R;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;

import static android.content.pm.PackageManager.*;
import static com.devlomi.fireapp.utils.PermissionUtils.REQUIRED_PERMISSIONS;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends TestApp {
	/** Starts signed out. */
	@Override
	public void signIn() {
	}

	@Test
	public void deniedPermissionsAskAgainOrClose() {
		SplashActivity splash = start(SplashActivity.class, null);
		Object request = shadowOf(splash).getLastRequestedPermission();
		splash.onRequestPermissionsResult(451, REQUIRED_PERMISSIONS, new int[]{PERMISSION_DENIED});
		confirmDialog(null);
		assertNotSame(request, shadowOf(splash).getLastRequestedPermission());
		splash.onRequestPermissionsResult(451, REQUIRED_PERMISSIONS, new int[]{PERMISSION_DENIED});
		// On the second denial the negative button is pressed, and the splash is expected to
		// finish.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loginAndSetupLeadToMain() {
		shadowOf(app).grantPermissions(REQUIRED_PERMISSIONS);
		// An empty number is expected to be refused with a toast.
		submit(start(LoginActivity.class, null), R.id.et_phone, "", R.id.btn_login);
		assertToast(R.string.enter_phone_number);
		submit(start(LoginActivity.class, null), R.id.et_phone, "+15550001", R.id.btn_login);
		opened(SetupUserActivity.class);
		// Starting the splash during setup is expected to send the user back to setup, and that
		// intent is then used to start it.
		start(SplashActivity.class, null);
		SetupUserActivity setup = start(SetupUserActivity.class, opened(SetupUserActivity.class));
		// A name of one space is expected to count as empty.
		submit(setup, R.id.et_name, " ", R.id.btn_next);
		assertToast(R.string.enter_your_name);
		submit(setup, R.id.et_name, "Alice", R.id.btn_next);
		opened(MainActivity.class);
		assertEquals("Alice", server("users/" + GroupHelper.getUid() + "/name"));
		// Once setup is done, the splash is expected to go straight to main.
		start(SplashActivity.class, null);
		opened(MainActivity.class);
	}

	/** The README's start: the launcher activity as a user starts it, and each screen it opens. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void appStart() throws Exception {
		Activity activity = null;
		// Follows each started intent in turn until none is left or one has no component; activity
		// ends up as the last screen opened.
		for (Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()); intent != null && intent.getComponent() != null; intent = nextIntent()) {
			activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
			// Granting whatever a screen asked for keeps the walk from stopping at a prompt.
			if (asked != null) {
				shadowOf(app).grantPermissions(asked.requestedPermissions);
				activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // 0: granted
				idle();
			}
		}
		System.out.println("In front: " + activity.getClass().getName());
		// Signed out, the walk is expected to end on the login screen.
		assertEquals(LoginActivity.class, activity.getClass());
		View root = activity.getWindow().getDecorView();
		print(root);
		// Draws the decor view at its laid-out size; native graphics mode lets it render real
		// pixels for the saved PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Prints each shown TextView's text, or its hint when the text is empty, walking the tree
	 * depth first.
	 */
	void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
			if (shown != null) System.out.println("  " + shown);
		}
		// The instanceof test in the loop condition makes a plain view end the walk with no
		// children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
