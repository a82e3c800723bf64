/*
 * Runnable that shows a message dialog in the chat activity, made of a fixed string resource
 * followed by the attachment's name. It reads the activity and keyboard state only when it runs,
 * not when it is built.
 */
package app.chat.ui;

import app.dialogs.DialogUtils;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.ChatAttachmentReceiver;
import com.kpn.zorgmessenger.R;

public class AttachmentShareTask implements Runnable {
	private final ChatAttachmentReceiver chatAttachmentReceiver;
	private final Attachment attachment;

	public AttachmentShareTask(final ChatAttachmentReceiver chatAttachmentReceiver,
								final Attachment attachment) {
		this.chatAttachmentReceiver = chatAttachmentReceiver;
		this.attachment = attachment;
	}

	public void run() {
		// For an attachment named report.pdf, the text is the resource string, a line break, then
		// report.pdf.
		String text = this.chatAttachmentReceiver.chatView.activity.getResources().getString(
				R.string.hash_d93f923d0a5ed728f38db9ad96aef1db) + "\n" + this.attachment.getName();
		DialogUtils.showMessage(this.chatAttachmentReceiver.chatView.activity, text, false, this.chatAttachmentReceiver.chatView.keyboardOpen);
	}
}
