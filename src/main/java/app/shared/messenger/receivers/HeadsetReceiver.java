package app.shared.messenger.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.emoji.store.MessageBus;

import com.rensator.android.library.messages.AudioMessage;

/**
 * Registered for ACTION_HEADSET_PLUG. Keeps the wired headset state in headsetPlugged and posts it
 * as an AudioMessage. The broadcast is sticky, so the current state arrives on registration.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    public static boolean headsetPlugged = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        headsetPlugged = intent.getIntExtra("state", 0) == 1;
        final boolean hasMicrophone = intent.getIntExtra("microphone", 0) == 1;
        MessageBus.getInstance().post2(new AudioMessage(headsetPlugged, hasMicrophone));
    }
}
