package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class ThemeUpdateListenerReference extends BaseListenerReference {

    public ThemeUpdateListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final ThemeUpdateMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((ThemeUpdateMessage.ThemeUpdateListener) listener).onEvent(message);
        }
    }
}
