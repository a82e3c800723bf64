package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class UserStatusListenerReference extends BaseListenerReference {

    public UserStatusListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final UserStatusMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((UserStatusMessage.UserListener) listener).onEvent(message);
        }
    }
}
