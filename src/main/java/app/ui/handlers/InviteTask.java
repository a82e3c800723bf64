/*
 * Sends a user invite through the activity's session and routes every UI change through
 * runOnUiThread. The server call is made only when the activity has an account, and the progress
 * dialog is dismissed afterwards on every path. A returned user has its id added to
 * selectedUserIds, the email field is cleared and InviteSuccessActivity is started for a result.
 * With no user, a general error is shown unless one of two specific error messages was already
 * queued.
 */
package app.ui.handlers;

import android.content.Intent;

import app.error.MessageServerException;
import app.dialogs.DialogUtils;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.InviteActivity;
import com.rensator.messenger.InviteSuccessActivity;
import com.kpn.zorgmessenger.R;

/**
 * Runnable class for starting the invite process.
 *
 */
public class InviteTask implements Runnable {

    public final InviteActivity activity;

    public final String email;
    public final String firstName;
    public final String lastName;

    public InviteTask(InviteActivity activity, String email, String firstName, String lastName) {
        this.activity = activity;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void run() {
        //Send an invite
        UserInfo userInfo = null;
        // Set when a specific error message has been queued, so the general error at the end is
        // not shown as well.
        boolean phoneNumberError = false;
        if (activity.account != null) {
            try {
                userInfo = activity.session.inviteUser(email, "", firstName, lastName, activity.account, activity.inviteType);
            } catch (MessageServerException e) {
                // Only these two codes get their own message. Any other code leaves userInfo null
                // and the flag false, so the general error is shown. A missing account leads to
                // the same general error.
                switch (e.errorCode) {
                    case -32169:
                        phoneNumberError = true;
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showMessage(activity, R.string.hash_0a68f91689b8d60af37d4aebb55cc532);
                            }
                        });
                        break;
                    case -32173:
                        phoneNumberError = true;
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showMessage(activity, R.string.hash_081db23e14fa3bf11bf267585d1bbfa0);
                            }
                        });
                        break;
                }
            }
        }

        // Stop progress dialog
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog may already be gone, because InviteDismissListener nulls it on
                // dismiss, so both the null check and isShowing guard the dismiss call.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.window.dismiss();
                }
            }
        });

        // If user has been added
        if (userInfo != null) {
            // Add user
            activity.selectedUserIds.add(userInfo.getId());

            // Reset email
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared on the UI thread, and skipped when the input view is not present.
                    if (activity.emailInput != null) {
                        activity.emailInput.emailInput.setText("");
                    }
                }
            });

            Intent intent = new Intent(activity, InviteSuccessActivity.class);
            activity.startActivityForResult(intent, 10);
        } else if (!phoneNumberError) {
            // Show general error
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(activity, R.string.hash_7eb127013d7e8b164b8f96d3955385a6);
                }
            });
        }
    }
}
