/*
 * Shows a battery-optimisation prompt with a don't-show-again check box and a Settings button, and
 * reports both actions to a listener. setListener must be called before show, because both
 * handlers call the listener without a null check.
 */
package com.devlomi.fireapp.views.dialogs;

import android.content.*;
import android.support.v7.app.*;
import android.widget.*;

import com.to.gettalking.R;

public class BatteryDialog {
    public interface BatteryDialogEventListener {
        void openSettings();

        void onCheckBoxChecked();
    }

    private Context context;
    private BatteryDialogEventListener listener;

    public BatteryDialog(Context context) {
        this.context = context;
    }

    public void setListener(BatteryDialogEventListener listener) {
        this.listener = listener;
    }

    public void show() {
        CheckBox dontShowAgain = new CheckBox(context);
        dontShowAgain.setText(R.string.dont_show_again);
        dontShowAgain.setOnCheckedChangeListener((button, checked) -> {
            // Only the checked transition is reported; unchecking the box again sends nothing.
            if (checked) listener.onCheckBoxChecked();
        });
        new AlertDialog.Builder(context)
                .setTitle(R.string.battery_optimization)
                .setMessage(R.string.battery_optimization_message)
                .setView(dontShowAgain)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.settings, (dialogInterface, i) -> listener.openSettings())
                .show();
    }
}
