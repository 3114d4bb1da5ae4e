package com.pritelor.view;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {
    /**
     * Shows a dialog with the title, the message and an OK button that closes it.
     */
    public static void showMessage(Context context, String title, String message) {
        // The context must be able to show a window, such as an Activity. A null listener still
        // closes the dialog on OK.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
