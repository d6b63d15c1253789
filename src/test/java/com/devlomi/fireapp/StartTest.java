package com.devlomi.fireapp;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.devlomi.fireapp.activities.*;
import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.setup.SetupUserActivity;
import com.devlomi.fireapp.utils.*;
import com.google.firebase.auth.FirebaseAuth;
import com.to.gettalking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;


import static org.junit.Assert.*;
import static com.devlomi.fireapp.TestApp.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static SplashActivity answerPermissions(int result) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int[] results = new int[PermissionUtils.REQUIRED_PERMISSIONS.length];
        java.util.Arrays.fill(results, result);
        splash.onRequestPermissionsResult(451, PermissionUtils.REQUIRED_PERMISSIONS, results);
        idle();
        return splash;
    }

    @Test
    public void freshInstallWithPermissionsGrantedOpensLogin() {
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void deniedPermissionsShowTheDialogWhoseOkAsksAgainAndWhoseNoCloses() {
        SplashActivity splash = answerPermissions(PackageManager.PERMISSION_DENIED);
        assertNull(next());
        Object firstRequest = shadowOf(splash).getLastRequestedPermission();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(firstRequest, shadowOf(splash).getLastRequestedPermission());
        assertEquals(451, shadowOf(splash).getLastRequestedPermission().requestCode);

        splash.onRequestPermissionsResult(451, PermissionUtils.REQUIRED_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserStartsIntoMainOnceSetUpAndIntoSetupBefore() {
        grantAll();
        FirebaseAuth.getInstance().signInWithPhoneNumber("+15550002");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(SetupUserActivity.class.getName(), next());
        AuthUtils.setUserSetup(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void loginThenSetupSavesTheUserAndOpensMainWithItsTabs() {
        grantAll();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals(login.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("+15550001");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals(SetupUserActivity.class.getName(), next());
        assertEquals("+15550001", GroupHelper.getPhoneNumber());

        SetupUserActivity setup = Robolectric.buildActivity(SetupUserActivity.class).setup().get();
        setup.findViewById(R.id.btn_next).performClick();
        idle();
        assertNull(next());
        ((EditText) setup.findViewById(R.id.et_name)).setText("Alice");
        setup.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(AuthUtils.isUserSetup());
        assertEquals("Alice", server("users/" + GroupHelper.getUid() + "/name"));
        assertEquals("Alice", DatabaseHelper.getInstance().getUser(GroupHelper.getUid()).getUserName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Chats Status Calls", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
    }
}
