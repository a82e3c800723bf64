/*
 * Asks the user to confirm and then cancels a pending chat invite on the server, clearing the
 * chat's local records on success. A click opens a yes/no dialog, and only the yes button starts
 * the work. That work disables the cancel button on the UI thread, then runs the server call and
 * the store removals on a new background thread. The outcome is posted back to the chat view,
 * which shows one of two messages and re-enables the cancel button in either case.
 */
package app.chat.ui;

import android.content.DialogInterface;
import android.view.View;

import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.ChatView;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;

import java.util.HashMap;
import java.util.List;

import app.chat.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.emoji.store.MessageBus;
import app.error.MessageServerException;
import app.error.MissingModelException;

public class CancelInviteClickListener implements View.OnClickListener {
    /**
     * The repository, chat, activity and cancel button are all read from this view when the click
     * is handled, not when the listener is built.
     */
    public final ChatView chatView;

    public CancelInviteClickListener(ChatView aChatView) {
        this.chatView = aChatView;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Disabled before the thread starts so a second tap cannot launch a parallel
                // cancel; both result branches below enable it again.
                chatView.chatInfoBarCancel.setEnabled(false);
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Stays false through every guard that fails (no repository, no chat, no
                        // account, a server exception, a String reply), so any such path ends in
                        // the failure message.
                        boolean success = false;
                        ApiClient repository = chatView.chatRepository;
                        if(repository != null) {
                            Chat chat = chatView.chat;
                            if(chat != null) {
                                Account account = null;
                                // A missing account model is swallowed and leaves account null,
                                // which skips the server call entirely.
                                try {
                                    account = chat.getAccount();
                                } catch (MissingModelException ignored) { }
                                if(account != null) {
                                    // The request names the chat's JID as the target and the
                                    // account's own JID as the user.
                                    HashMap params = new HashMap();
                                    params.put("targetJid", chat.getJid());
                                    params.put("userJid", account.getJid());
                                    Object result = null;
                                    try {
                                        // A MessageServerException is swallowed here, leaving
                                        // result null and success false.
                                        result = repository.apiClient2.invoke("chat", "cancelInvite", params);
                                    } catch (MessageServerException ignored) { }
                                    // A String result is an error reply from the server
                                    if(result != null && !(result instanceof String)) {
                                        // The server's Boolean decides the outcome; a false reply
                                        // takes the failure path just as an error does.
                                        success = (Boolean) result;
                                    }
                                    if(success) {
                                        // Remove the cancelled chat and its data from the local store
                                        List<Attachment> attachments = repository.getChatAttachments(chat);
                                        // Attachments are removed before the chat itself. Each
                                        // removal has its own try, so a database error in one
                                        // still lets the later removals run, with the error handed
                                        // to onDatabaseError.
                                        try {
                                            repository.cacheStore.getAttachmentBox().remove(attachments);
                                        } catch (DbException e) {
                                            repository.cacheStore.onDatabaseError(e);
                                        }
                                        try {
                                            repository.cacheStore.getChatBox().remove(chat);
                                        } catch (DbException e) {
                                            repository.cacheStore.onDatabaseError(e);
                                        }
                                        // The contact's UserInfo is looked up by chat JID and
                                        // account, and removed only if one exists.
                                        UserInfo userInfo = repository.getUserInfo(chat.getJid(), account);
                                        if(userInfo != null) {
                                            try {
                                                repository.cacheStore.getUserInfoBox().remove(userInfo);
                                            } catch (DbException e) {
                                                repository.cacheStore.onDatabaseError(e);
                                            }
                                        }
                                        // The DELETED status event is posted only when the
                                        // account's company is active; otherwise the local records
                                        // are gone but no event goes out.
                                        if(account.getCompanyActive()) {
                                            MessageBus.getInstance().post2(
                                                    new ChatStatusMessage(chat, ChatStatusMessage.EventType.DELETED));
                                        }
                                    }
                                }
                            }
                        }

                        // Dialogs and view changes are posted to the view because this code runs
                        // on the background thread.
                        if(success) {
                            chatView.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The activity or button may be gone by the time this
                                        // runs, so each is checked before use.
                                        if(chatView.activity != null) {
                                            app.dialogs.DialogUtils.showMessage(chatView.activity, R.string.hash_788ed77bfec0bd7be5bc4da81fb4e62d);
                                        }
                                        if(chatView.chatInfoBarCancel != null) {
                                            chatView.chatInfoBarCancel.setEnabled(true);
                                        }
                                    }
                                }
                            );
                        } else {
                            chatView.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if(chatView.activity != null) {
                                            // The failure message passes two extra flags to
                                            // showMessage that the success message does not.
                                            app.dialogs.DialogUtils.showMessage(chatView.activity, R.string.hash_c46bfa7145853f260e7c616cbd28f095, false, true);
                                        }
                                        if(chatView.chatInfoBarCancel != null) {
                                            chatView.chatInfoBarCancel.setEnabled(true);
                                        }
                                    }
                                }
                            );
                        }
                    }
                })).start();
            }
        };

        // The dialog is the only entry point. No listener is given for the no button, so declining
        // starts nothing.
        DialogUtils.showYesNoDialog(chatView.activity,
                R.string.hash_f3567f7c0bf0ad33d865051c849ffadf,
                R.string.hash_0809740c3dae22fd94fb5a4ce192d088, yesClickListener,
                R.string.hash_0238864729430361a6877dd0edfb2df2, null
        );
    }
}
