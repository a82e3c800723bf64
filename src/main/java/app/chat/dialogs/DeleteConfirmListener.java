/*
 * Dialog click handler that starts a DeleteMessageTask on a new thread and passes itself in. The
 * task reads the message and the activity from this listener's two fields.
 */
package app.chat.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.rensator.android.library.model.MessageData;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	public final MessageData data;
	public final Activity activity;
	
	public DeleteConfirmListener(MessageData data, Activity activity) {
		this.data = data;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, so any button wired here starts a deletion.
		new Thread(new DeleteMessageTask(this)).start();
	}
}
