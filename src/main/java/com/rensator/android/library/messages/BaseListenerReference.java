package com.rensator.android.library.messages;

import java.lang.ref.WeakReference;

/**
 * What MessageBus registers on its EventBus in place of a listener. The listener is held weakly,
 * so a registration does not keep it alive; get() returns null once it is collected. Each
 * subclass receives one message kind and hands it on.
 */
public class BaseListenerReference {

    private final WeakReference<BaseMessage.MessageListener> listener;

    public BaseListenerReference(final BaseMessage.MessageListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public BaseMessage.MessageListener get() {
        return listener.get();
    }
}
