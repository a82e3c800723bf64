/*
 * Waits on the message bus for the answer to the download permission request made by
 * DownloadConfirmListener, then starts the download or shows a denial message.
 */
package app.chat.ui;

import app.emoji.store.MessageBus;
import app.enums.ActionType;
import app.dialogs.DialogUtils;

import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.messages.PermissionMessage.PermissionListener;
import com.kpn.zorgmessenger.R;

/**
 * Permission listener after confirming the download dialog
 */
public class DownloadPermissionListener implements PermissionListener {

    public final DownloadConfirmListener confirmListener;

    public DownloadPermissionListener(final DownloadConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onEvent(PermissionMessage message) {
        // Only DOWNLOAD_ATTACHMENT answers are handled; the listener unregisters after the first
        // such answer, granted or not, while other permission types leave it registered.
        if (message.getPermissionRequestType() == ActionType.DOWNLOAD_ATTACHMENT) {
            if (message.isGranted()) {
                AttachmentView.startDownload(confirmListener.attachmentView, confirmListener.autoOpen);
            } else {
                DialogUtils.showMessage(confirmListener.attachmentView.context, R.string.hash_b296ad8bb422f48a4e69c5ba4d6d3720, false, true);
            }
            MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
        }
    }
}
