package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class DisclaimerUpdateListenerReference extends BaseListenerReference {

    public DisclaimerUpdateListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final DisclaimerUpdateMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((DisclaimerUpdateMessage.DisclaimerUpdateListener) listener).onEvent(message);
        }
    }
}
