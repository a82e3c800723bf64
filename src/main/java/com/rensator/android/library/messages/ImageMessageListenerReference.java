package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ImageMessageListenerReference extends BaseListenerReference {

    public ImageMessageListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final ImageMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((ImageMessage.ImageListener) listener).onEvent(message);
        }
    }
}
