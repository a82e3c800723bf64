package com.rensator.android.library.messages;

import org.greenrobot.eventbus.Subscribe;

public class BluetoothListenerReference extends BaseListenerReference {

    public BluetoothListenerReference(final BaseMessage.MessageListener listener) {
        super(listener);
    }

    @Subscribe
    public void onEvent(final BluetoothMessage message) {
        final BaseMessage.MessageListener listener = get();
        if (listener != null) {
            ((BluetoothMessage.BluetoothListener) listener).onEvent(message);
        }
    }
}
