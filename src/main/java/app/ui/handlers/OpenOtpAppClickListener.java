/*
 * On click, opens the OTP activity's otpUri with an ACTION_VIEW intent. When no installed app can
 * handle it, a cancelable dialog lists suggested authenticator apps from a string array, and
 * picking one opens that app's URL. The picked index is mapped back onto the same array to get a
 * name, and the name is compared against three known app-name resources to find the URL.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.chat.dialogs.DialogUtils;
import com.rensator.messenger.OtpActivity;
import com.kpn.zorgmessenger.R;

public class OpenOtpAppClickListener implements View.OnClickListener {

    public final OtpActivity activity;

    public OpenOtpAppClickListener(final OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a URI there is nothing to open, so the click is ignored.
        if(this.activity.otpUri == null || this.activity.otpUri.isEmpty()) {
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.activity.otpUri));
        // startActivity throws ActivityNotFoundException when no app handles the URI; that case
        // builds the suggestion dialog instead.
        try {
            this.activity.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The array is reloaded from the same resource the dialog items come from, so
                    // which lines up index for index; the bounds check drops any other value, such
                    // as a negative button code.
                    final String[] names = activity.getResources().getStringArray(R.array.otp_app_suggestions);
                    if (which > -1 && which < names.length) {
                        final String name = names[which];
                        final String url;
                        if (name.equals(activity.getResources().getString(R.string.otp_app_google_name))) {
                            url = activity.getResources().getString(R.string.otp_app_google_url);
                        } else if (name.equals(activity.getResources().getString(R.string.otp_app_free_otp_name))) {
                            url = activity.getResources().getString(R.string.otp_app_free_otp_url);
                        } else if (name.equals(activity.getResources().getString(R.string.otp_app_authy_name))) {
                            url = activity.getResources().getString(R.string.otp_app_authy_url);
                        } else {
                            url = null;
                        }

                        if (url != null) {
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        }
                    }
                }
            };
            final Context context = this.activity;
            final String message = context.getResources().getString(R.string.hash_b2c04cf8e2512dba93edb9d3ac4d4a6c);
            final String[] suggestions = context.getResources().getStringArray(R.array.otp_app_suggestions);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Only a non-null message is set, so the dialog may have no message text.
            if (message != null) {
                builder.setMessage(message);
            }
            // With no suggestions the dialog gets a single neutral button with no listener instead
            // of a list.
            if (suggestions != null) {
                builder.setItems(suggestions, listener);
            } else {
                builder.setNeutralButton(R.string.hash_533d33b04e4b9c4bcb01fd095fc402e1, null);
            }
            builder.setCancelable(true);
            DialogUtils.showDialog(builder.create());
        }
    }
}
