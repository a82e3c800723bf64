package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class AudioListenerReference extends BaseListenerReference {

    public AudioListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final AudioMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((AudioMessage.AudioListener) listener).onEvent(message);
        }
    }
}
