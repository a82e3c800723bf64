/*
 * Saves the chat settings screen in two steps when its save button is clicked, with all state
 * shared through the ChatScreen host. On the UI thread it disables the button, lets the host store
 * the subject from the first page and checks preconditions; the rest runs on a new thread. First,
 * if the user owns the chat and any of ten settings differs from the chat, they are sent with the
 * changeSettings RPC and copied into the local chat. Then a changed, non-empty subject is sent
 * with changeSubject. Any failure re-enables the button and shows an error; otherwise the settings
 * activity finishes.
 */
package app.chat.settings;

import android.app.Activity;
import android.view.View;

import app.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.enums.ChatType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.invite.model.ChatSettings;
import app.ui.handlers.InviteStep;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import java.util.HashMap;

public class SaveChatSettingsListener implements View.OnClickListener {

    public final ChatScreen host;

    public SaveChatSettingsListener(ChatScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {

        // Disabling the button blocks a second save while one is running; each failure path turns
        // it back on.
        view.setEnabled(false);

        // saveSubject runs here on the UI thread, before the background thread that reads
        // host.savedSubject.
        if (host.pageViews[0] != null)
            host.saveSubject(0);

        // Without a data manager or activity, or for a private account, nothing is sent: the
        // button is re-enabled and the error is shown at once.
        if (host.dataManager != null && host.activity != null && !host.account.isPrivateAccount()) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The progress popup is posted first, and every later UI post dismisses it;
                    // the UI queue keeps that order.
                    host.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (host.chatSettingsActivity != null)
                                host.chatSettingsActivity.showTabPopup(R.string.hash_575f5f86d2c7ea113c6710c1037c4465);
                        }
                    });

                    // Save settings if changed
                    boolean settingsSaved = false;
                    // Only the owner's settings are compared and sent; for other users
                    // settingsSaved stays false and the code goes straight to the subject step.
                    if (host.chat.isOwner()) {
                        ChatSettings chatSettings = host.settings;
                        Chat chat = host.chat;

                        // The RPC is sent only if at least one of the ten fields differs; with
                        // none changed, settingsSaved stays false.
                        if (chatSettings.coworkersOnly != chat.isCoworkersOnly() ||
                                chatSettings.autoExpire != chat.isAutoExpire() ||
                                chatSettings.autoClose != chat.isAutoClose() ||
                                chatSettings.allowMemberInvite != chat.isAllowMemberInvite() ||
                                chatSettings.expireAfter != chat.getExpireAfter() ||
                                chatSettings.closeAfter != chat.getCloseAfter() ||
                                chatSettings.mailConversation != chat.isMailConversation() ||

                                chatSettings.ownerForwardAllMessages != chat.isOwnerForwardAllMessages() ||
                                chatSettings.contactsForwardAllMessages != chat.isContactsForwardAllMessages() ||
                                chatSettings.coworkerForwardAllMessages != chat.isCoworkerForwardAllMessages()) {

                            ApiClient dataManager = host.dataManager;
                            boolean success = false;
                            if (chat != null && chat.isOwner()) {
                                Account account = null;
                                // A missing account model leaves account null, which skips the RPC
                                // and leads to the failure branch.
                                try {
                                    account = chat.getAccount();
                                } catch (MissingModelException e) {
                                }

                                if (account != null) {
                                    // Both RPCs go through the data manager's apiClient2 with
                                    // service "chat" and a params map.
                                    ApiClient2 rpcClient = dataManager.apiClient2;
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("userJid", account.getJid());
                                    params.put("threadJid", chat.getJid());

                                    HashMap<String, Object> settings = new HashMap<>();
                                    // The map keys, not the field names, are what the RPC
                                    // receives: coworkersOnly is sent as private, and
                                    // coworkerForwardAllMessages as coWorkerForwardAllMessages.
                                    settings.put("private", chatSettings.coworkersOnly);
                                    settings.put("allowMemberInvite", chatSettings.allowMemberInvite);
                                    settings.put("autoClose", chatSettings.autoClose);
                                    settings.put("closeAfter", chatSettings.closeAfter);
                                    settings.put("autoExpire", chatSettings.autoExpire);
                                    settings.put("expireAfter", chatSettings.expireAfter);
                                    settings.put("mailConversation", chatSettings.mailConversation);
                                    settings.put("ownerForwardAllMessages", chatSettings.ownerForwardAllMessages);
                                    settings.put("contactsForwardAllMessages", chatSettings.contactsForwardAllMessages);
                                    settings.put("coWorkerForwardAllMessages", chatSettings.coworkerForwardAllMessages);
                                    params.put("settings", settings);

                                    Object result = null;
                                    // A MessageServerException is swallowed and leaves result
                                    // null, so success stays false.
                                    try {
                                        result = rpcClient.invoke("chat", "changeSettings", params);
                                    } catch (MessageServerException e) {
                                    }

                                    // A string result is an error message
                                    if (result != null && !(result instanceof String)) {
                                        // Any non-null result that is not a String is cast to
                                        // Boolean, and success takes its value.
                                        success = (Boolean) result;
                                    }

                                    // All ten compared fields are written back to the local chat
                                    // before updateChat.
                                    if (success) {
                                        chat.setCoworkersOnly(chatSettings.coworkersOnly);
                                        chat.setAllowMemberInvite(chatSettings.allowMemberInvite);
                                        chat.setAutoClose(chatSettings.autoClose);
                                        chat.setCloseAfter(chatSettings.closeAfter);
                                        chat.setAutoExpire(chatSettings.autoExpire);
                                        chat.setExpireAfter(chatSettings.expireAfter);
                                        chat.setMailConversation(chatSettings.mailConversation);
                                        chat.setOwnerForwardAllMessages(chatSettings.ownerForwardAllMessages);
                                        chat.setContactsForwardAllMessages(chatSettings.contactsForwardAllMessages);
                                        chat.setCoworkerForwardAllMessages(chatSettings.coworkerForwardAllMessages);
                                        dataManager.updateChat(chat);
                                    }
                                }
                            }

                            // On failure the thread returns, so the subject is not sent; the
                            // button is re-enabled inside a UI post because the view belongs to
                            // the UI thread.
                            if (!success) {

                                host.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);

                                        if (host.chatSettingsActivity != null)
                                            host.chatSettingsActivity.dismissPopup();
                                        DialogUtils.showMessage(
                                                host.activity,
                                                R.string.hash_0dcf77eaf38ec32a6d5f7b25de3025c2);
                                    }
                                });
                                return;

                            } else {

                                // Settings saved; the subject step below still runs and finishes
                                // the activity on the UI thread.
                                settingsSaved = true;
                            }
                        }
                    }

                    // settingsSaved is reassigned above, so the anonymous Runnable needs this
                    // final copy to capture it.
                    final boolean finishResult = settingsSaved;
                    // Finishes when no subject is sent: result true only if the settings were saved.
                    final Runnable finishWithSettingsResult = new Runnable() {
                        @Override
                        public void run() {
                            if (host.chatSettingsActivity != null) {
                                host.chatSettingsActivity.dismissPopup();
                                host.chatSettingsActivity.finishWithResult(finishResult, InviteStep.NONE);
                            }
                        }
                    };
                    String subject = host.savedSubject;

                    if (subject != null) {
                        // Smileys are stripped first, and the stripped text replaces
                        // host.savedSubject, so both the comparison and the RPC below use it.
                        subject = MessageTextFormatter.stripSmileys(host.context, subject);
                        host.savedSubject = subject;

                        // An unchanged or empty subject sends nothing and finishes with result
                        // true only if the settings were saved.
                        if (!host.savedSubject.equals(host.chat.getSubject()) && !host.savedSubject.isEmpty()) {

                            ApiClient dataManager = host.dataManager;
                            String newSubject = host.savedSubject;
                            Chat chat = host.chat;
                            boolean success = false;

                            // Only GROUP chats send the subject; for any other type success stays
                            // false and the error is shown, even if the settings step succeeded.
                            if (chat.getType() == ChatType.GROUP) {
                                Account account = null;
                                try {
                                    account = chat.getAccount();
                                } catch (MissingModelException e) {
                                }

                                if (account != null) {
                                    ApiClient2 rpcClient = dataManager.apiClient2;
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("threadJid", chat.getJid());
                                    params.put("userJid", account.getJid());
                                    params.put("subject", newSubject);

                                    Object result = null;
                                    try {
                                        result = rpcClient.invoke("chat", "changeSubject", params);
                                    } catch (MessageServerException e) {
                                    }

                                    // Here a String result counts as success, as does Boolean
                                    // true: "ok" or TRUE updates the subject, while FALSE or null
                                    // leads to the error branch.
                                    if (result != null && (result instanceof String || (Boolean) result)) {
                                        chat.setSubject(newSubject);
                                        // The local chat takes the new subject only after the
                                        // server has accepted it.
                                        dataManager.updateChat(chat);
                                        success = true;
                                    }
                                }
                            }

                            // A sent subject finishes with result true, whether or not any
                            // settings changed.
                            if (success) {
                                host.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (host.chatSettingsActivity != null) {
                                            host.chatSettingsActivity.dismissPopup();
                                            host.chatSettingsActivity.finishWithResult(true, InviteStep.NONE);
                                        }
                                    }
                                });

                            } else {
                                host.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Settings saved earlier stay saved; only the subject
                                        // failure is reported, and the button is enabled again for
                                        // another try.
                                        view.setEnabled(true);

                                        if (host.chatSettingsActivity != null)
                                            host.chatSettingsActivity.dismissPopup();
                                        DialogUtils.showMessage(
                                                host.activity,
                                                R.string.hash_0dcf77eaf38ec32a6d5f7b25de3025c2);
                                    }
                                });
                            }

                        } else {
                            // Worked: an owner who changes only expireAfter and leaves the subject
                            // alone gets true from changeSettings, so settingsSaved is true and
                            // the activity finishes with true here; with no change at all the
                            // result is false.
                            host.activity.runOnUiThread(finishWithSettingsResult);
                        }
                    } else {
                        // No subject was stored, so the activity finishes with the result of the
                        // settings step alone.
                        host.activity.runOnUiThread(finishWithSettingsResult);
                    }
                }
            }).start();

        } else {

            // This branch runs on the UI thread, so the button can be re-enabled directly.
            view.setEnabled(true);

            DialogUtils.showMessage(
                    host.context,
                    R.string.hash_0dcf77eaf38ec32a6d5f7b25de3025c2);

            if (host.dataManager != null) {
                Activity activity = host.activity;
            }
        }
    }
}
