package app.messenger.ui.callback;

import com.rensator.android.library.model.Attachment;

public interface AttachmentSaveListener
{
	void onAttachmentReady(Attachment attachment);
}
