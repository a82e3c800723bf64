/*
 * Advances a chat's flag one step and stores the new state through ApiClient. If the update fails,
 * an error message is posted to the activity's UI thread.
 */
package app.chat.dialogs;

import app.ui.handlers.BaseActivity;
import app.emoji.ApiClient;
import app.enums.FlagState;

import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public final class FlagToggleTask implements Runnable {

	public final Chat chat;
	public final BaseActivity activity;
	
	public FlagToggleTask(Chat chat, BaseActivity activity) {
		this.chat = chat;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// cycles NONE -> FLAGGED -> DONE -> NONE
		FlagState newState = FlagState.FLAGGED;
		FlagState currentFlag = chat.getFlag();
		
		// Any state other than NONE or FLAGGED, DONE included, falls to NONE; for example FLAGGED
		// gives DONE, and NONE keeps the default FLAGGED.
		if(currentFlag != FlagState.NONE) {
			if(currentFlag == FlagState.FLAGGED) {
				newState = FlagState.DONE;
			} else {
				newState = FlagState.NONE;
			}
		}
		
		ApiClient apiClient = ApiClient.getInstance(activity);
		
		boolean result = apiClient.updateFlag(chat, newState);
		
		// Only a failed update is reported; success shows nothing.
		if(!result) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtils.showMessage(activity, R.string.hash_b66c88e7a5301856f4531248f5a3df6f);
				}
			});
		}
	}
}
