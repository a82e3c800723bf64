package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ComposingListenerReference extends BaseListenerReference {

    public ComposingListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final ComposingMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((ComposingMessage.ComposingListener) listener).onEvent(message);
        }
    }
}
