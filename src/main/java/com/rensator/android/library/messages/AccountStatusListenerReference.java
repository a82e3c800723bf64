package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class AccountStatusListenerReference extends BaseListenerReference {

    public AccountStatusListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final AccountStatusMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((AccountStatusMessage.AccountListener) listener).onEvent(message);
        }
    }
}
