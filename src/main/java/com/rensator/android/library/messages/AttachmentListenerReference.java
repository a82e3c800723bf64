package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class AttachmentListenerReference extends BaseListenerReference {

    public AttachmentListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final AttachmentMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((AttachmentMessage.AttachmentListener) listener).onEvent(message);
        }
    }
}
