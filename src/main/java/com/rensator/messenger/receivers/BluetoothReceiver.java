/*
 * Turns the system Bluetooth state-change broadcast into a BluetoothMessage on MessageBus. The
 * message marks Bluetooth as enabled only when the new state is STATE_ON. Other actions post
 * nothing, but every path sets RESULT_OK on ordered broadcasts.
 */
package com.rensator.messenger.receivers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.emoji.store.MessageBus;

import com.rensator.android.library.messages.BluetoothMessage;

public class BluetoothReceiver extends BroadcastReceiver {

    public final static String TAG = BluetoothReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if(!BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }

        // The -1 default for a missing extra, and the transitional TURNING_ON and TURNING_OFF
        // states, all count as disabled.
        boolean enabled = (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON);

        if(enabled) {
            MessageBus.getInstance().post2(new BluetoothMessage(BluetoothMessage.EventType.BLUETOOTH_ENABLED));
        } else {
            MessageBus.getInstance().post2(new BluetoothMessage(BluetoothMessage.EventType.BLUETOOTH_DISABLED));
        }

        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
