/*
 * Downloads one attachment through the API client on whichever thread runs it, then hands the
 * result to the view's UI thread with post. On success, decryption starts with the stored keepOpen
 * flag. On failure, a message is shown and the overlay goes back to its download bubble.
 */
package app.chat.ui;

import com.rensator.messenger.components.AttachmentOverlay;
import com.kpn.zorgmessenger.R;

import app.emoji.ApiClient;
import app.dialogs.DialogUtils;

public class AttachmentDownloadCheck implements Runnable {

    public final AttachmentView attachmentView;
    /**
     * Only passed on to AttachmentView.startDecrypt; nothing else in this class reads it.
     */
    public final boolean keepOpen;

    public AttachmentDownloadCheck(final AttachmentView attachmentView, final boolean keepOpen) {
        this.attachmentView = attachmentView;
        this.keepOpen = keepOpen;
    }

    @Override
    public void run() {
        if(ApiClient.getInstance(attachmentView.context).downloadAttachment(attachmentView.attachment)) {
            attachmentView.post(new Runnable() {
                @Override
                public void run() {
                    AttachmentView.startDecrypt(attachmentView, keepOpen);
                }
            });
        } else {
            attachmentView.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(attachmentView.context, R.string.hash_abf28ba18178f5850badb2e4a45e2d9e);
                    AttachmentOverlay overlay = attachmentView.overlay;
                    if(overlay != null) {
                        overlay.setMode(AttachmentOverlay.OverlayMode.DOWNLOAD_BUBBLE);
                    }
                }
            });
        }
    }

}
