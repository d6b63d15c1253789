package com.devlomi.fireapp.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.devlomi.fireapp.model.TextStatus;
import com.to.gettalking.R;

/**
 * Asks a text status and uploads it through MyStatusActivity.
 */
public class TextStatusDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText statusText = new EditText(getActivity());
        statusText.setHint(R.string.type_a_status);
        return new AlertDialog.Builder(getActivity())
                .setView(statusText)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.send, (dialogInterface, i) -> {
                    String text = statusText.getText().toString();
                    if (!text.trim().isEmpty())
                        ((MyStatusActivity) getActivity()).uploadTextStatus(new TextStatus(text, SetTextStatusActivity.DEFAULT_BACKGROUND));
                })
                .create();
    }
}
