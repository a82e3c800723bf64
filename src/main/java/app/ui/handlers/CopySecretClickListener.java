/*
 * On click, copies the OTP activity's secret to the system clipboard as plain text, labelled with
 * a string resource, and then shows a confirmation message through DialogUtils.
 */
package app.ui.handlers;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.dialogs.DialogUtils;
import com.rensator.messenger.OtpActivity;
import com.kpn.zorgmessenger.R;

public class CopySecretClickListener implements View.OnClickListener {

    public final OtpActivity activity;

    public CopySecretClickListener(final OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // A null or empty secret leaves the clipboard untouched and shows no message.
        if(this.activity.otpSecret == null || this.activity.otpSecret.isEmpty()) {
            return;
        }

        final ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; the click then ends silently instead of throwing on
        // setPrimaryClip.
        if (clipboard == null) {
            return;
        }
        final ClipData clip = ClipData.newPlainText(this.activity.getResources().getString(R.string.key_clip_secret_text), this.activity.otpSecret);
        clipboard.setPrimaryClip(clip);
        DialogUtils.showMessage(this.activity, R.string.hash_97d8e821872eeb8abc2f3ed079f3933c);
    }
}
