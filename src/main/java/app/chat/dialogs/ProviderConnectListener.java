/*
 * On a dialog click, connects an identity provider through ApiClient on a new thread and reports
 * the outcome on the UI thread, quoting the provider's title. A MessageServerException with one
 * specific error code shows its own notice and ends the thread early. Any other
 * MessageServerException is caught and leaves success false, so it falls through to the failure
 * message.
 */
package app.chat.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import app.emoji.ApiClient;
import app.error.MessageServerException;

import com.rensator.android.library.model.IdentityProvider;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public final class ProviderConnectListener implements DialogInterface.OnClickListener {

	public final Activity activity;
	public final IdentityProvider provider;

	public ProviderConnectListener(Activity activity, IdentityProvider provider) {
		this.activity = activity;
		this.provider = provider;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				ApiClient apiClient = ApiClient.getInstance(activity);

				boolean success = false;
				try {
					// success stays false if this call throws, whatever the error code.
					success = apiClient.connectProvider(provider);
					
				} catch(MessageServerException e) {
					// error code -32191 gets its own notice instead of the failure message
					if(e.errorCode == -32191) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogUtils.showMessage(activity, activity.getResources().getString(
										R.string.hash_133836ca2aa6395c48ece567866a4ef1), true, false);
							}
						});
						// Returning here skips both the success and the failure message below.
						return;
					}
				}

				final boolean result = success;

				// Both messages put a space, not a colon, between the string and the quoted title.
				if(result) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtils.showMessage(activity,
									activity.getResources().getString(
											R.string.hash_fa6fe22bf59bec801ec0e4cc7cdca8f8)+" \""+ provider.getTitle() +"\"",
											false, false);
						}
					});
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtils.showMessage(activity,
									activity.getResources().getString(
											R.string.hash_af5691a2dc403f9c3a08dc2b77214ce4)+" \""+ provider.getTitle() +"\"",
											false, false);
						}
					});
				}
			}
		}).start();
	}
}
