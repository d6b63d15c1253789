package com.devlomi.fireapp.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.to.gettalking.R;

/**
 * Asks to exempt the app from battery optimisation, with a "don't show again" checkbox.
 */
public class BatteryDialog {
    public interface BatteryDialogEventListener {
        void openSettings();

        void onCheckBoxChecked();
    }

    private final Context context;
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
        dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) listener.onCheckBoxChecked();
            }
        });
        new AlertDialog.Builder(context)
                .setTitle(R.string.battery_optimization)
                .setMessage(R.string.battery_optimization_message)
                .setView(dontShowAgain)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.openSettings();
                    }
                })
                .show();
    }
}
