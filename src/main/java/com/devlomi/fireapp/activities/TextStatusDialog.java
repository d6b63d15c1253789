package com.devlomi.fireapp.activities;

import android.app.Dialog;
import android.os.*;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import com.devlomi.fireapp.model.*;
import com.to.gettalking.R;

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
