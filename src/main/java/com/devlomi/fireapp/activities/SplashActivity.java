/*
 * Start screen that routes the user once all required permissions are granted. It goes to
 * LoginActivity when GroupHelper.isLoggedIn is false. Otherwise it goes to MainActivity or
 * SetupUserActivity, depending on AuthUtils.isUserSetup. Missing permissions are requested first.
 * A refusal brings up a dialog whose buttons lead to PermissionRetryListener and
 * PermissionCloseListener. Each route finishes the splash activity.
 */
package com.devlomi.fireapp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.devlomi.fireapp.activities.main.MainActivity;
import com.devlomi.fireapp.activities.setup.SetupUserActivity;
import com.devlomi.fireapp.utils.AuthUtils;
import com.devlomi.fireapp.utils.DialogClickHandler;
import com.devlomi.fireapp.utils.GroupHelper;
import com.devlomi.fireapp.utils.PermissionUtils;
import com.to.gettalking.R;

public class SplashActivity extends AppCompatActivity {


    /**
     * Package-visible. Asks for every permission in PermissionUtils.REQUIRED_PERMISSIONS at once,
     * under request code 451.
     */
    final void requestPermissions() {
        ActivityCompat.requestPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS, 451);
    }

    private void showPermissionDialog() {
        DialogClickHandler yesClickHandler = DialogClickHandler.create(new PermissionRetryListener(this));
        DialogClickHandler noClickHandler = DialogClickHandler.create(new PermissionCloseListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.missing_permissions);
        builder.setMessage(R.string.you_have_to_grant_permissions);
        builder.setPositiveButton(R.string.ok, yesClickHandler);
        builder.setNegativeButton(R.string.no_close_the_app, noClickHandler);

        Dialog dialog = builder.create();
        // The click handlers are built before the dialog exists, so the dialog is passed to them
        // once create returns.
        yesClickHandler.setDialog(dialog);
        noClickHandler.setDialog(dialog);

        dialog.show();
    }


    private void goToLogin() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // The splash is finished right after starting login, so going back from login does not
        // return here.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();

    }

    private void goToMain() {
        Intent main;
        if (AuthUtils.isUserSetup()) {
            main = new Intent(SplashActivity.this, MainActivity.class);
        } else {
            main = new Intent(SplashActivity.this, SetupUserActivity.class);
        }
        startActivity(main);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        if (PermissionUtils.hasPermissions(this)) {

            if (!GroupHelper.isLoggedIn())
                goToLogin();
            else
                goToMain();

        } else {
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtils.allGranted(grantResults)) {
            if (!GroupHelper.isLoggedIn())
                goToLogin();
            else
                goToMain();
        } else {
            showPermissionDialog();
        }

    }
}
