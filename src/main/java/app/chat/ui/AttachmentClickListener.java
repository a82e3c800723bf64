/*
 * Routes a tap on an attachment inside a chat message. When the host context is a BaseActivity, it
 * asks the attachment view to download or decrypt the file, or asks the activity to open it.
 * Otherwise, or when the view holds no attachment, it falls back to the message view's own click.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.model.Attachment;

import java.io.File;

import app.ui.handlers.BaseActivity;

public class AttachmentClickListener implements View.OnClickListener
{
	public final ChatMessageView view;
	public final AttachmentView item;

	public AttachmentClickListener(final ChatMessageView view, final AttachmentView item)
	{
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		if(this.view.context instanceof BaseActivity)
		{
			BaseActivity baseActivity = (BaseActivity)this.view.context;

			final Attachment attachment = item.getAttachment();
			// Attachment null? Just do a regular option click now
			if(attachment == null)
			{
				this.view.performClick();
				return;
			}

			final String path = attachment.getPath();
			// Not saved to storage yet?
			if(path == null || path.isEmpty())
			{
				item.requestDownload(false);
			}
			else
			{
				File file = new File(path);
				// File not found on phone?
				if(!file.exists())
				{
					item.requestDownload(false);
				}
				else
				{
					// An existing file whose path ends in the encryption suffix is opened only
					// once a decrypted copy is found; otherwise decryption is requested instead.
					AttachmentController.initialize(this.view.context);

					// Only downloaded not decrypted?
					if(path.endsWith(AttachmentController.encryptionSuffix) &&
							AttachmentController.findExistingDecryptedPath(
									this.view.context, attachment).isEmpty())
					{
						item.requestDecrypt(true);
					}
					else
					{
						baseActivity.openAttachment(attachment);
					}
				}
			}
		}
		else
		{
			this.view.performClick();
		}
	}
}
