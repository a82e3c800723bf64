/*
 * Passes attachment-save callbacks on to a single chat view. When an attachment is ready, it posts
 * an AttachmentSavedNotifier to the view, so the notification runs on the view's UI thread rather
 * than on the caller's thread.
 */
package com.rensator.messenger.components;

import app.callbacks.AttachmentReceiver;
import app.messenger.ui.callback.AttachmentSaveListener;

import com.rensator.android.library.model.Attachment;

/**
 *
 * Receiver for attachments
 */

public class ChatAttachmentReceiver implements AttachmentSaveListener, AttachmentReceiver {

    public final ChatView chatView;

    public ChatAttachmentReceiver(ChatView chatView) {
        this.chatView = chatView;
    }

    public ChatView getChatView() {
        return this.chatView;
    }

    @Override
    public void onAttachmentReady(Attachment attachment) {
        this.chatView.post(new AttachmentSavedNotifier(this, attachment));
    }
}
