package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ConnectionListenerReference extends BaseListenerReference {

    public ConnectionListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final ConnectionMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((ConnectionMessage.ConnectionListener) listener).onEvent(message);
        }
    }
}
