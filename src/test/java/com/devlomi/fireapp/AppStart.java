package com.devlomi.fireapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The README's start: the launcher activity as a user starts it, and each screen it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends TestApp {
	@Test
	public void run() throws Exception {
		Activity activity = null;
		for (Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()); intent != null && intent.getComponent() != null; intent = nextIntent()) {
			activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
			if (asked != null) {
				shadowOf(app).grantPermissions(asked.requestedPermissions);
				activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // 0: granted
				idle();
			}
		}
		System.out.println("In front: " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
			if (shown != null) System.out.println("  " + shown);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
