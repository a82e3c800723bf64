/*
 * Runnable posted onto the chat view's queue once an attachment has been saved. It closes the chat
 * view's progress panel if one is showing, then shows a message made of a string resource, ": "
 * and the attachment's name. The chat view and its activity are reached through the receiver that
 * created this runnable.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import com.rensator.android.library.model.Attachment;
import com.kpn.zorgmessenger.R;

/**
 *
 * Notifies the user about the attachment
 */

public class AttachmentSavedNotifier implements Runnable {

    public final ChatAttachmentReceiver receiver;
    public final Attachment attachment;

    public AttachmentSavedNotifier(ChatAttachmentReceiver receiver, Attachment attachment) {
        this.receiver = receiver;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        if (this.receiver.chatView.progressPanel != null && this.receiver.chatView.progressPanel.isShowing()) {
            this.receiver.chatView.progressPanel.window.dismiss();
        }
        String message = this.receiver.chatView.activity.getResources().getString(R.string.hash_31cc40fc67844443a85b07ec74e10412) + ": " + this.attachment.getName();
        DialogUtils.showMessage(this.receiver.chatView.activity, message, false, this.receiver.chatView.keyboardOpen);
    }
}
