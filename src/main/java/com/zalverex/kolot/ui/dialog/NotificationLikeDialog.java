/*
 * Builds the alert behind the "liked you" screen: the message is the name from the fragment
 * arguments under KEY_NAME followed by " liked you", and OK finishes the host activity.
 */
package com.zalverex.kolot.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zalverex.kolot.ui.activity.NotificationLikeActivity;

public class NotificationLikeDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created, or getArguments() is null and this
        // throws; a missing name shows as "null liked you".
        String name = getArguments().getString(NotificationLikeActivity.KEY_NAME);
        return new AlertDialog.Builder(getActivity())
                .setMessage(name + " liked you")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the host activity, not just the dialog, so the screen behind it
                        // closes too.
                        getActivity().finish();
                    }
                })
                .create();
    }
}
