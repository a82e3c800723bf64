/*
 * Flips a chat's important flag through ApiClient, sending the inverse of the value read at the
 * start of run(). Only a failed update shows an error message, posted to the activity's UI thread.
 */
package app.chat.dialogs;

import app.ui.handlers.BaseActivity;
import app.emoji.ApiClient;

import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public final class ImportantToggleTask implements Runnable {

	public final Chat chat;
	public final BaseActivity activity;
	
	public ImportantToggleTask(Chat chat, BaseActivity activity) {
		this.chat = chat;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		boolean currentImportant = chat.isImportant();
		
		ApiClient apiClient = ApiClient.getInstance(activity);
		
		// The message is shown only when updateImportant returns false.
		if(!apiClient.updateImportant(chat, !currentImportant)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtils.showMessage(activity, R.string.hash_4fbe950bf9101f80354ba8604a1da814);
				}
			});
		}
	}
}
