package com.cylevia.aijiati.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框
 */
public class MMAlertDialog {

    public static AlertDialog showDialog(Context context, String title, String message, String negativeText,
                                         String positiveText, boolean cancelable,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
        // A null listener leaves that button only closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .create();
        // Shown before it is returned, so the caller gets a visible dialog it can dismiss later.
        dialog.show();
        return dialog;
    }
}
