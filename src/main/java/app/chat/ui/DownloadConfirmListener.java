/*
 * Positive-button handler for the large-download warning in AttachmentView.requestDownload: on
 * confirmation it registers a DownloadPermissionListener and requests the download permission,
 * passing the view and the autoOpen flag on through itself.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.enums.ActionType;

import com.rensator.android.library.messages.PermissionMessage;

/**
 * Dialog listener that requests the download permission after confirmation
 */
public class DownloadConfirmListener implements DialogInterface.OnClickListener {

    public final AttachmentView attachmentView;
    public final boolean autoOpen;

    public DownloadConfirmListener(final AttachmentView attachmentView, final boolean autoOpen) {
        this.attachmentView = attachmentView;
        this.autoOpen = autoOpen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without an activity no permission can be requested, so the tap does nothing.
        if (attachmentView.activity != null) {
            MessageBus.getInstance().register2(new DownloadPermissionListener(this), PermissionMessage.getType());
            PermissionManager.requestPermission(attachmentView.activity, ActionType.DOWNLOAD_ATTACHMENT);
        }
    }
}
