/*
 * Flips a chat's bookmark flag through the shared ApiClient, sending the inverse of the value read
 * at the start of run(). Only when the client reports failure does it post an error message to the
 * activity's UI thread.
 */
package app.chat.dialogs;

import app.ui.handlers.BaseActivity;
import app.emoji.ApiClient;

import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public final class BookmarkToggleTask implements Runnable {
	
	public final Chat chat;
	public final BaseActivity activity;
	
	public BookmarkToggleTask(Chat chat, BaseActivity activity) {
		this.chat = chat;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		boolean currentBookmark = chat.isBookmarked();
		
		ApiClient apiClient = ApiClient.getInstance(activity);
		
		// A false return means the update failed, so only then is the message shown; success stays
		// silent.
		if(!apiClient.setChatBookmarked(chat, !currentBookmark)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtils.showMessage(activity, R.string.hash_a16b69703d20403e80fcdf42ca09c932);
				}
			});
		}
	}
}
