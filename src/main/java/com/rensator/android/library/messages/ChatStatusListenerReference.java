package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ChatStatusListenerReference extends BaseListenerReference {

    public ChatStatusListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final ChatStatusMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((ChatStatusMessage.ChatStatusListener) listener).onEvent(message);
        }
    }
}
