package app.callbacks;

/**
 * Owner of an AttachmentAdapter's rows. Declares no methods; DirectoryClickListener casts it to
 * AttachmentList to navigate.
 */
public interface AttachmentListener
{
}
