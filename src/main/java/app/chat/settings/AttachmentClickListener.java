/*
 * Handles taps on an AttachmentView in one of two modes, chosen by the adapter's selectionMode
 * flag. In selection mode it copies the checkbox state into the adapter's selectedAttachments
 * list. Otherwise it downloads, decrypts or opens the attachment, depending on what exists on
 * disk.
 */
package app.chat.settings;

import android.view.View;

import app.ui.handlers.BaseActivity;
import app.chat.ui.AttachmentView;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.model.Attachment;

import java.io.File;

public class AttachmentClickListener implements View.OnClickListener {
    public final AttachmentAdapter adapter;
    public final AttachmentView view;
    public AttachmentClickListener(AttachmentAdapter adapter, AttachmentView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Attachment attachment = view.getAttachment();
        if(adapter.selectionMode) {
            // A row counts as selected only if it is checkable, has a checkbox and that checkbox
            // is checked; the contains checks keep the list free of duplicates.
            boolean selected = view.checkable && view.checkBox != null && view.checkBox.checked;
            if(attachment != null) {
                if(selected && !adapter.selectedAttachments.contains(attachment)) {
                    adapter.selectedAttachments.add(attachment);
                } else if(!selected && adapter.selectedAttachments.contains(attachment)) {
                    adapter.selectedAttachments.remove(attachment);
                }
            }
        } else {
            // Opening needs a BaseActivity context, so with any other context the tap does
            // nothing.
            if(!(adapter.context instanceof BaseActivity) || attachment == null) return;
            String filePath = attachment.getPath();
            if(filePath == null) {
                view.requestDownload(false);
            } else if(filePath.isEmpty()) {
                view.requestDownload(false);
            } else {
                File file = new File(filePath);
                if(!file.exists()) {
                    view.requestDownload(false);
                } else {
                    // initialize runs before encryptionSuffix and findExistingDecryptedPath are
                    // used. For example, a path ending in the suffix with no decrypted copy (an
                    // empty string is returned) triggers a decrypt request instead of opening the
                    // file.
                    AttachmentController.initialize(adapter.context);
                    if(filePath.endsWith(AttachmentController.encryptionSuffix)) {
                        if(AttachmentController.findExistingDecryptedPath(adapter.context, attachment).isEmpty()) {
                            view.requestDecrypt(true);
                        } else {
                            ((BaseActivity) adapter.context).openAttachment(attachment);
                        }
                    } else {
                        ((BaseActivity) adapter.context).openAttachment(attachment);
                    }
                }
            }
        }
    }
}
