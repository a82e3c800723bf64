/*
 * Removes a chat's subject through ApiClient when a dialog button is clicked, doing the call on a
 * new background thread. It then reports the outcome on the activity's UI thread with a success or
 * failure string followed by the chat subject in double quotes. The which argument is never read,
 * so every button wired to this listener starts the removal.
 */
package app.chat.dialogs;

import android.content.DialogInterface;

import app.ui.handlers.BaseActivity;
import app.emoji.ApiClient;

import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public final class ChatSubjectRemoveListener implements DialogInterface.OnClickListener {

	public final BaseActivity activity;
	public final Chat chat;

	public ChatSubjectRemoveListener(BaseActivity activity, Chat chat) {
		this.activity = activity;
		this.chat = chat;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each click starts its own thread, so repeated clicks send independent requests.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				ApiClient apiClient = ApiClient.getInstance(activity);

				boolean success = apiClient.removeChatSubject(chat);
				
				// Both branches build the same shape of text and differ only in the string
				// resource.
				if(success) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The subject is read on the UI thread after the call has returned, so
							// the message shows whatever value chat holds at that moment.
							DialogUtils.showMessage(activity,
									activity.getResources().getString(
											R.string.hash_16b039e73a7b82ceba334724a90b2f96)+": \""+ chat.getSubject() +"\"",
											false, false);
						}
					});
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtils.showMessage(activity,
									activity.getResources().getString(
											R.string.hash_ee1a8b41c02efbad36d6d10729310c5a)+": \""+ chat.getSubject() +"\"",
											false, false);
						}
					});
				}
			}
		}).start();
	}
}
