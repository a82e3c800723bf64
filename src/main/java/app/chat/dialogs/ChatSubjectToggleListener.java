/*
 * Toggles a chat's subject through ApiClient.toggleChatSubject when a dialog button is clicked, on
 * a new background thread. It reports the result on the activity's UI thread as a success or
 * failure string, a colon and the subject in double quotes. The button index is ignored, so any
 * button using this listener triggers the toggle.
 */
package app.chat.dialogs;

import android.content.DialogInterface;

import app.ui.handlers.BaseActivity;
import app.emoji.ApiClient;

import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public final class ChatSubjectToggleListener implements DialogInterface.OnClickListener {

	public final BaseActivity activity;
	public final Chat chat;

	public ChatSubjectToggleListener(BaseActivity activity, Chat chat) {
		this.activity = activity;
		this.chat = chat;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The toggle runs on a fresh thread per click and only hops back to the UI thread to show
		// text.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				ApiClient apiClient = ApiClient.getInstance(activity);

				boolean success = apiClient.toggleChatSubject(chat);
				
				if(success) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// chat.getSubject() is evaluated here, after the toggle call has
							// finished, not before it.
							DialogUtils.showMessage(activity,
									activity.getResources().getString(
											R.string.hash_8e74f701783431110eff96117d25d824)+": \""+ chat.getSubject() +"\"",
											false, false);
						}
					});
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtils.showMessage(activity,
									activity.getResources().getString(
											R.string.hash_19c30dda0fcccade32a91848786444f7)+": \""+ chat.getSubject() +"\"",
											false, false);
						}
					});
				}
			}
		}).start();
	}
}
