package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ExceptionListenerReference extends BaseListenerReference {

    public ExceptionListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final ExceptionMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((ExceptionMessage.ExceptionListener) listener).onEvent(message);
        }
    }
}
