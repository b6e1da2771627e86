/*
 * getDialog builds a plain list AlertDialog with a title, accept and cancel buttons, and the click
 * listeners come directly from the caller. A tap on a list row passes the row index to
 * itemListener, and AlertDialog then closes the dialog. The button listeners receive the dialog
 * and the button constant, and the caller's code decides what each button does. The caller must
 * call show() on the returned dialog.
 */
package com.galletro.easyobd.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

public class ObdItemsDialog extends DialogFragment {

    public static Dialog getDialog(final Context context,
                                   final int sTitle, final CharSequence[] items,
                                       DialogInterface.OnClickListener itemListener,
                                                         final int sAcceptButton,
                                                         DialogInterface.OnClickListener acceptListener,
                                                          final int sCancelButton,
                                                          DialogInterface.OnClickListener cancelListener) {


        final AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setTitle(sTitle)
                .setItems(items, itemListener)
                .setPositiveButton(sAcceptButton, acceptListener)
                .setNegativeButton(sCancelButton, cancelListener);


        return builder.create();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return null;
    }
}
