package app.chat.settings;

import android.view.View;

import app.chat.ui.AttachmentView;
import app.ui.handlers.BaseActivity;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.model.Attachment;

import java.io.File;

/**
 * Opens an attachment's file, or asks the view to download or decrypt it first when no usable
 * local file exists.
 */
public class SearchResultAttachmentClickListener implements View.OnClickListener {

    public final SearchResultListAdapter holder;
    public final AttachmentView attachmentView;

    public SearchResultAttachmentClickListener(final SearchResultListAdapter holder, final AttachmentView attachmentView) {
        this.holder = holder;
        this.attachmentView = attachmentView;
    }

    @Override
    public void onClick(final View v) {
        final Attachment attachment = attachmentView.getAttachment();

        // Clicks are ignored unless the adapter's activity is a BaseActivity, since opening goes
        // through it.
        if(!(holder.activity instanceof BaseActivity) || attachment == null) {
            return;
        }
        final String path = attachment.getPath();
        if(path == null) {
            // If the attachment path is null request a download
            attachmentView.requestDownload(false);
            return;
        }
        if(path.isEmpty()) {
            // If the attachment path is empty request a download
            attachmentView.requestDownload(false);
            return;
        }
        if(!new File(path).exists()) {
            // If the attachment file does not exist request a download
            attachmentView.requestDownload(false);
            return;
        }
        // Initialized before encryptionSuffix and findExistingDecryptedPath are used.
        AttachmentController.initialize(holder.activity);

        if(path.endsWith(AttachmentController.encryptionSuffix)) {
            // If the attachment is encrypted check if it already has been decrypted
            final String decryptedPath = AttachmentController.findExistingDecryptedPath(holder.activity, attachment);
            // An empty path means no decrypted copy exists yet.
            if(decryptedPath.isEmpty()) {
                // Request decryption of the attachment
                attachmentView.requestDecrypt(true);
            } else {
                // Open the decrypted attachment
                ((BaseActivity) holder.activity).openAttachment(attachment);
            }
        } else {
            // Open the attachment
            ((BaseActivity) holder.activity).openAttachment(attachment);
        }
    }
}
