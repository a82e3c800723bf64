package app.callbacks;

/**
 * Receiver handed to MediaCompressor for the converted attachments. Declares no methods;
 * MediaCompressor casts it to ChatAttachmentReceiver.
 */
public interface AttachmentReceiver
{
}
