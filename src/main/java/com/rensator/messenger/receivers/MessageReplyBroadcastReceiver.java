package com.rensator.messenger.receivers;

import android.app.Activity;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.emoji.ApiClient;
import app.crypto.store.CacheStore;
import app.error.MissingModelException;
import app.device.location.NotificationHelper;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

/**
 * Sends the text typed into a notification's inline reply to the chat named in the extras, then
 * cancels that chat's notifications.
 */
public class MessageReplyBroadcastReceiver extends BroadcastReceiver {

    public final static String TAG = MessageReplyBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }

        // Each early exit below still sets RESULT_OK when the broadcast is ordered.
        final long chatId = bundle.getLong(context.getResources().getString(R.string.key_chat_id), -1L);
        if(chatId == -1) {
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }

        // Get Reply text
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        // This is null when the intent carries no RemoteInput results.
        if(remoteInput == null) {
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }
        CharSequence charSequence = remoteInput.getCharSequence(context.getResources().getString(R.string.key_message_reply));
        if(charSequence == null) {
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }

        final String replyText = charSequence.toString();

        final ApiClient apiClient = ApiClient.getInstance(context);
        // The chat lookup and the send run on a new thread. The result is set first, and goAsync
        // keeps the broadcast open until the thread ends, so the process is not ended before the
        // reply is sent. The notification is cancelled without waiting for the send.
        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    // Get Chat and Account
                    Chat chat = CacheStore.getInstance().getChat(chatId);
                    // The result code was set before the thread started.
                    if(chat == null) {
                        return;
                    }

                    Account account;
                    try {
                        account = chat.getAccount();

                    } catch (MissingModelException e) {
                        account = null;
                    }

                    // Without an account, including when MissingModelException was thrown, the reply
                    // is dropped silently.
                    if(account == null)
                        return;

                    // Set Active Account
                    if(!account.equals(apiClient.getCurrentAccount()))
                        apiClient.setActiveAccount(account);

                    // Send message
                    apiClient.sendMessage(replyText, chat, null, null, null);
                } finally {
                    pendingResult.finish();
                }
            }
        }).start();

        // Cancel notification
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        notificationHelper.cancelChatNotifications(chatId);
    }
}
