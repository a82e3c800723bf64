/*
 * Resolves the decrypted path of a view's attachment and reports the outcome back through post.
 * Success hides the overlay and can open the attachment; failure shows a message and hides the
 * overlay.
 */
package app.chat.ui;

import com.rensator.android.library.controllers.AttachmentController;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.ui.handlers.BaseActivity;

public class AttachmentLoadRunnable implements Runnable {

    public final AttachmentView chatView;
    public final boolean openOnSuccess;

    public AttachmentLoadRunnable(AttachmentView chatView, boolean openOnSuccess) {
        this.chatView = chatView;
        this.openOnSuccess = openOnSuccess;
    }

    @Override
    public void run() {
        final String decryptedPath = AttachmentController.getDecryptedPath(chatView.context, chatView.attachment);
        // An empty path is the failure signal, and every later UI change goes through View.post so
        // it runs on the view's UI thread.
        if (!decryptedPath.isEmpty()) {
            chatView.post(new Runnable() {
                @Override
                public void run() {
                    chatView.hideOverlay();
                    if (openOnSuccess) {
                        // Opening needs a BaseActivity context; any other context only loses the
                        // overlay.
                        if (chatView.context instanceof BaseActivity) {
                            ((BaseActivity) chatView.context).openAttachment(chatView.attachment);
                        }
                    }
                }
            });
        }
        else {
            chatView.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(chatView.context, R.string.hash_927de03552204b1e22dd47cc687a3dc7);
                    chatView.hideOverlay();
                }
            });
        }
    }
}
