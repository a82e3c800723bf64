/*
 * Click listener that opens the store details page for the app's own package name, taken from
 * AppConfig, through an ACTION_VIEW intent.
 */
package app.chat.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.invite.model.AppConfig;
import app.dialogs.DialogUtils;

import com.kpn.zorgmessenger.R;

public final class OpenPlayStoreListener implements DialogInterface.OnClickListener {

	public final Context context;

	public OpenPlayStoreListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
		playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
				+ AppConfig.getInstance().packageName));
		try {
			context.startActivity(playStoreIntent);
		} catch (final ActivityNotFoundException e) {
			DialogUtils.showMessage(context, R.string.hash_55b83a76eb9029dadfe640096e840c96);
		}
	}

}
