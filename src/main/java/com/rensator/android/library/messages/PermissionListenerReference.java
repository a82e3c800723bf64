package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class PermissionListenerReference extends BaseListenerReference {

    public PermissionListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final PermissionMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((PermissionMessage.PermissionListener) listener).onEvent(message);
        }
    }
}
