/*
 * Logs the chat client out, optionally clearing data, then finishes the given activity on its UI
 * thread. The logout call runs on whichever thread executes run. Afterwards the progress panel is
 * dismissed, preferences are loaded if missing, the login screen is optionally started, the
 * activity is finished and the sync account is removed, in that order.
 */
package app.logout;

import android.app.Activity;
import android.content.Intent;

import app.panel.ProgressPanel;
import app.chat.settings.SyncAdapter;
import app.emoji.store.AppPreferences;

import com.rensator.messenger.LoginActivity;
import com.rensator.messenger.services.ChatService;

public class LogoutTask implements Runnable {

	public final ChatService service;
	public final boolean clearData;

	public final boolean showLogin;
	public final Activity activity;
	public final ProgressPanel progressDialog;

	public LogoutTask(final ChatService service, final boolean clearData, final Activity activity,
					  final ProgressPanel progressDialog, final boolean showLogin) {
		this.service = service;
		this.clearData = clearData;
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.showLogin = showLogin;
	}

	@Override
	public void run() {
		final String tag = ChatService.TAG;
		service.rensatorClient.logout(clearData);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						// Any of these exceptions from dismissing the window is ignored, so the
						// steps below still run.
						progressDialog.window.dismiss();
					} catch (final IllegalStateException | IllegalArgumentException | NullPointerException ignored) {
					}
				}

				// Obtain access to shared preferences
				if (service.prefs == null)
					service.prefs = AppPreferences.getInstance(service);

				if (showLogin) {
					// Show login screen
					final Intent intent = new Intent(service, LoginActivity.class);
					activity.startActivity(intent);
				}

				// Close this activity
				activity.finish();

				// Remove the sync account
				SyncAdapter.removeSyncAccount(service);
			}
		});
	}
}
