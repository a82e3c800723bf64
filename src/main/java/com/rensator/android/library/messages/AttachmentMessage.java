/*
 * Event reporting a stage of an attachment's download, upload, deletion or decryption, paired with
 * the attachment involved. AttachmentListener is the callback for it.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Attachment;

public class AttachmentMessage extends BaseMessage {
	
	private static final EventMessageType eventMessageType =
			new EventMessageType(AttachmentMessage.class.getSimpleName());
	
	/**
	 * Covers the download, upload, delete and decrypt lifecycles of a single attachment.
	 */
	public enum EventType {
		STARTED_ATTACHMENT_DOWNLOAD,
		FAILED_ATTACHMENT_DOWNLOAD,
		COMPLETED_ATTACHMENT_DOWNLOAD,

		PENDING_ATTACHMENT_UPLOAD,
		STARTED_ATTACHMENT_UPLOAD,
		FAILED_ATTACHMENT_UPLOAD,
		COMPLETED_ATTACHMENT_UPLOAD,

		FILE_DELETED,

		STARTED_DECRYPTING_FILE,
		DECRYPTED_FILE,
		DECRYPTED_FILE_DELETED
	}

    private EventType eventType;
    private Attachment attachment;

	public AttachmentMessage(final EventType eventType, final Attachment attachment){
		this.eventType = eventType;
        this.attachment = attachment;
	}

	public static EventMessageType getType(){
		return eventMessageType;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	@Override
	public EventMessageType getEventMessageType(){
		return eventMessageType;
	}

	public EventType getEventType() {
		return eventType;
	}

	@Override
	public String toString() {
		// Uses only the attachment's name, and only when both the event type and the attachment
		// are set; otherwise it falls back to the base description.
		if (eventType != null && attachment != null) {
			return AttachmentMessage.class.getSimpleName() + ": " + eventType + " '" + attachment.getName() + "\"";
		} else {
			return super.toString();
		}
	}

	public interface AttachmentListener extends MessageListener {
	    void onEvent(AttachmentMessage message);
	}
}
