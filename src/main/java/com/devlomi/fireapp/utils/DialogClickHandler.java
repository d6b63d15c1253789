/*
 * Forwards dialog clicks to a wrapped listener, passing the Dialog given to setDialog instead of
 * the interface the click arrived with; until setDialog is called the listener gets null. So
 * create it, build the dialog with it, then call setDialog.
 */
package com.devlomi.fireapp.utils;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogClickHandler implements DialogInterface.OnClickListener {
    private final DialogInterface.OnClickListener listener;
    private Dialog dialog;

    private DialogClickHandler(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public static DialogClickHandler create(DialogInterface.OnClickListener listener) {
        return new DialogClickHandler(listener);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        listener.onClick(dialog, which);
    }
}
