package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class MessageStatusListenerReference extends BaseListenerReference {

    public MessageStatusListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final MessageStatusMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((MessageStatusMessage.MessageStatusListener) listener).onEvent(message);
        }
    }
}
