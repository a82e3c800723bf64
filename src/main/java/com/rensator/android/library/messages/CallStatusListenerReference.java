package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class CallStatusListenerReference extends BaseListenerReference {

    public CallStatusListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final CallStatusMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((CallStatusMessage.CallStatusListener) listener).onEvent(message);
        }
    }
}
