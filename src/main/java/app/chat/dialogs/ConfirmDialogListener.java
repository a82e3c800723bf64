/*
 * Click listener that opens a second dialog when its button is pressed. It loads a string
 * resource, fills in the stored account name, and passes that text with the stored title, message,
 * listener and sequence to DialogUtils.buildAndShowDialog on the stored activity.
 */
package app.chat.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.kpn.zorgmessenger.R;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	public final Activity activity;
	public final String accountName;
	public final String title;
	public final String message;
	public final DialogInterface.OnClickListener listener;
	public final CharSequence sequence;

	public ConfirmDialogListener(final Activity activity, final String accountName, final String title,
								 final String message, final DialogInterface.OnClickListener listener, final CharSequence sequence) {
		this.activity = activity;
		this.accountName = accountName;
		this.title = title;
		this.message = message;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// replace substitutes every %%account_name%% occurrence, not just the first one.
		final String titleText = activity.getResources().getString(R.string.hash_34807bf4cab6d754dd791c7ad049fb4d)
				.replace("%%account_name%%", accountName);

		DialogUtils.buildAndShowDialog(activity, null, title, titleText, message, listener, sequence, null, true);
	}

}
