/*
 * On a dialog click, sends a message's action list containing only "reject" through
 * ApiClient.updateMessageActions on a new thread. The outcome is then shown on the UI thread
 * together with the message text, with mentions expanded. The button index is ignored, so any
 * button wired here triggers the rejection.
 */
package app.chat.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import app.common.StringUtils;
import app.emoji.ApiClient;
import app.error.MissingModelException;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;

import app.dialogs.DialogUtils;

public final class RejectChatListener implements DialogInterface.OnClickListener {

	public final MessageData data;
	public final Activity activity;
	
	public RejectChatListener(MessageData data, Activity activity) {
		this.data = data;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Chat chat = null;

				// The chat and account only serve replaceMentions; a MissingModelException leaves
				// null, which is passed on as is.
				try { chat = data.getChat(); } catch(MissingModelException e) {}

				Account account = null;

				if(chat != null) {
					try {
						account = chat.getAccount();

					} catch(MissingModelException e) {}
				}

				// The text is built on the background thread before the update, so the message
				// shows the text as it was at that point.
				final String text = MessageTextFormatter.replaceMentions(activity,
						data.getMessage(), account, null);
				
				ApiClient apiClient = ApiClient.getInstance(activity);

				LinkedList<String> actions = new LinkedList<String>();
				// The list holds exactly one action.
				actions.add("reject");
				
				// A false return selects the failure message; no exception is caught around this
				// call.
				boolean success = apiClient.updateMessageActions(data, actions);
				
				// Copied into a final local so the UI runnable can read it.
				final boolean result = success;
				
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(result) {
							// Empty text shows only the success string; otherwise a colon and the
							// text in double quotes follow.
							if(text.isEmpty()) {
								DialogUtils.showMessage(activity,
										activity.getResources().getString(R.string.hash_edae7c309a29d2cf0252784ec18a90c9),
										false, false);
							} else {
								DialogUtils.showMessage(activity,
										StringUtils.append(new StringBuilder().append(activity.getResources().getString(
												R.string.hash_edae7c309a29d2cf0252784ec18a90c9)).append(": \""), text, "\""),
												false, false);
							}
						} else {
							// Failure quotes the text even when it is empty, after a space instead
							// of a colon.
							DialogUtils.showMessage(activity,
									StringUtils.append(new StringBuilder().append(activity.getResources().getString(
											R.string.hash_69d464bc34be14d73f9ac9d9c27a7e77)).append(" \""), text, "\""),
											false, false);
						}
					}
				});
			}
		}).start();
	}
}
