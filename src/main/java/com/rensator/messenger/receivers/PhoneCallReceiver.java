/*
 * Tracks phone calls from outgoing-call and phone-state broadcasts. It keeps the last number and
 * call state in static fields that persist between broadcasts in the same process, and posts
 * STARTED_PHONE_CALL on MessageBus. lastCallState filters out repeated state broadcasts, so each
 * state change is handled once.
 */
package com.rensator.messenger.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.emoji.store.MessageBus;

import com.rensator.android.library.messages.CallStatusMessage;

public class PhoneCallReceiver extends BroadcastReceiver {

    public final static String TAG = PhoneCallReceiver.class.getSimpleName();

    /**
     * Last known number. It is kept across broadcasts and cleared when a call goes idle.
     */
    public static String phoneNumber = "";
    /**
     * Starts at -1, so the first state broadcast is never treated as a repeat.
     */
    public static int lastCallState = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if(action != null) {

            if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                // Outgoing call

                String phoneStr = intent.getStringExtra(android.content.Intent.EXTRA_PHONE_NUMBER);
                if(phoneStr == null)
                    phoneStr = "";
                // An empty or missing number does not overwrite a number stored earlier.
                if(!phoneStr.isEmpty())
                    phoneNumber = phoneStr;

                // Recording OFFHOOK here means the phone-state OFFHOOK that follows an outgoing
                // call equals lastCallState and is skipped. This way the call start is posted only
                // once.
                lastCallState = TelephonyManager.CALL_STATE_OFFHOOK;

                MessageBus.getInstance().post2(new CallStatusMessage(CallStatusMessage.EventType.STARTED_PHONE_CALL));

            } else {
                // Call status

                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // A missing or unknown state returns early, before the result code is set.
                if(phoneState == null)
                    return;

                int state;
                if(phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    state = TelephonyManager.CALL_STATE_IDLE;

                } else if(phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    state = TelephonyManager.CALL_STATE_OFFHOOK;

                } else if(phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    state = TelephonyManager.CALL_STATE_RINGING;

                } else {
                    return;
                }

                // Example: two RINGING broadcasts in a row run only the first. The second returns
                // here.
                if (state == lastCallState)
                    return;

                if (state == TelephonyManager.CALL_STATE_RINGING) {

                    String phoneStr = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    if(phoneStr == null)
                        phoneStr = "";
                    if(!phoneStr.isEmpty())
                        phoneNumber = phoneStr;

                } else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {

                    MessageBus.getInstance().post2(new CallStatusMessage(CallStatusMessage.EventType.STARTED_PHONE_CALL));

                } else {

                    // Idle is the only state that clears the stored number.
                    phoneNumber = "";
                }
                lastCallState = state;
            }
        }

        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
