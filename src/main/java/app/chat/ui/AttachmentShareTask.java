package app.chat.ui;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.ChatView.ChatAttachmentReceiver;
import com.kpn.zorgmessenger.R;

class AttachmentShareTask implements Runnable {
	private final ChatAttachmentReceiver chatAttachmentReceiver;
	private final Attachment attachment;

	public AttachmentShareTask(final ChatAttachmentReceiver chatAttachmentReceiver,
								final Attachment attachment) {
		this.chatAttachmentReceiver = chatAttachmentReceiver;
		this.attachment = attachment;
	}

	/**
	 * The text is built when the task runs, so the attachment name is read at that moment.
	 */
	public void run() {
		// A fixed string resource, then a newline, then the attachment name.
		String text = this.chatAttachmentReceiver.chatView.context.getResources().getString(
				R.string.hash_d93f923d0a5ed728f38db9ad96aef1db) + "\n" + this.attachment.getName();
		this.chatAttachmentReceiver.chatView.showMessage(text);
	}
}
