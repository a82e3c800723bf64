package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class PresenceListenerReference extends BaseListenerReference {

    public PresenceListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final PresenceMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((PresenceMessage.PresenceListener) listener).onEvent(message);
        }
    }
}
