/*
 * Sends content chosen in ForwardActivity to each chat in the given list and reports the outcome.
 * With no attachment ID and mode 0, the message text is resent with controller.sendMessage. With
 * no attachment ID and any other mode except 1, the server API's forwardMessage call copies the
 * original message into each chat. An attachment ID or mode 1 sends the typed text with
 * attachments. Each chat ends up in either sentChats or failedChats. A final UI task shows the
 * result dialogs, sets the activity result and finishes the activity.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.messenger.ForwardActivity;
import com.kpn.zorgmessenger.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.error.MessageServerException;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.dialogs.DialogUtils;

public class ForwardMessagesRunnable implements Runnable
{
    private final ForwardActivity activity;
    /**
     * Raw list; every element is cast to Chat when it is used.
     */
    private final List chats;

    public ForwardMessagesRunnable(ForwardActivity activity, List chats)
    {
        this.activity = activity;
        this.chats = chats;
    }

    @Override
    public void run()
    {
        // Both lists are filled in this run and read only by the final UI task.
        final List<Chat> sentChats = new LinkedList<>();
        final List<Chat> failedChats = new LinkedList<>();

        // An attachmentId of -1 means no single attachment was chosen.
        if(activity.attachmentId == -1 && activity.mode != 1)
        {
            if(activity.mode == 0)
            {
                // The text is read once and the same text is sent to every chat. A null result
                // from sendMessage counts as a failure.
                final String message = activity.messageData.getMessage();
                for(Object object : chats)
                {
                    final Chat chat = (Chat) object;

                    final MessageData messageData = activity.controller.sendMessage(
                        message, chat, null, null, null
                    );
                    if(messageData != null)
                    {
                        sentChats.add(chat);
                    }
                    else
                    {
                        failedChats.add(chat);
                    }
                }
            }
            else
            {
                for(Object object : chats)
                {
                    final Chat chat = (Chat) object;

                    // Ask the server to forward the original message into the target chat
                    final MessageData original = activity.messageData;
                    // Stays false unless every lookup and the server call succeed. Any missing
                    // piece puts the chat in failedChats.
                    boolean forwarded = false;
                    if(original != null && chat != null)
                    {
                        Chat sourceChat = null;
                        try
                        {
                            // A MissingModelException leaves the source chat null, so this target
                            // is counted as failed.
                            sourceChat = original.getChat();
                        }
                        catch(MissingModelException ignored) {}

                        if(sourceChat != null)
                        {
                            Account account = null;
                            try
                            {
                                account = sourceChat.getAccount();
                            }
                            catch(MissingModelException ignored) {}

                            if(account != null)
                            {
                                final String fromJid;
                                // The sender passed to the server is the group JID for a
                                // multi-user chat and the partner JID for a one-to-one chat.
                                if(sourceChat.isMultiUserChat())
                                {
                                    fromJid = sourceChat.getJid();
                                }
                                else
                                {
                                    fromJid = activity.controller.getChatPartnerJid(sourceChat);
                                }

                                if(fromJid != null && !fromJid.isEmpty())
                                {
                                    final String userJid = account.getJid();
                                    final HashMap<String, Object> params = new HashMap<>();
                                    params.put("userJid", userJid);
                                    params.put("referenceId", original.getReferenceId());
                                    // A new reference ID is generated for each target chat, so
                                    // every copy is distinct.
                                    params.put("newReferenceId", XmppManager.generateReferenceId());
                                    params.put("from", fromJid);
                                    params.put("forwardTo", chat.getJid());
                                    params.put("client", "android");

                                    Object response = null;
                                    try
                                    {
                                        // A MessageServerException leaves the response null and
                                        // the chat counts as failed.
                                        response = activity.controller.apiClient2.invoke("chat", "forwardMessage", params);
                                    }
                                    catch(MessageServerException ignored) {}

                                    MessageData forwardedData = null;
                                    // A String response yields no message. Any other non-null
                                    // response is parsed as a map into MessageData for the user
                                    // JID.
                                    if(response != null && !(response instanceof String))
                                    {
                                        forwardedData = activity.controller.apiClient2.parseMessageData((Map) response, userJid, true);
                                    }

                                    if(forwardedData != null)
                                    {
                                        // The copy is marked as the user's own message and stored
                                        // as a sent message in the target chat.
                                        forwardedData.setUserJid(account.getJid());
                                        forwardedData.setOwner(true);
                                        activity.controller.addSentMessage(forwardedData, chat);
                                        forwarded = true;
                                    }
                                }
                            }
                        }
                    }

                    if(forwarded)
                    {
                        sentChats.add(chat);
                    }
                    else
                    {
                        failedChats.add(chat);
                    }
                }
            }

        }
        else
        {
            List<Attachment> attachments = new LinkedList<>();
            if(activity.attachmentId != -1)
            {
                // The single attachment comes from the cache. If it is absent, an error dialog is
                // shown and run returns before sending anything and without finishing the
                // activity.
                Attachment attachment = CacheStore.getInstance().getAttachment(activity.attachmentId);
                if(attachment == null)
                {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            DialogUtils.showMessage(activity, R.string.hash_5c43f9dbb14d1e7fb2e9fb0491b6cbb2, false, true);
                        }
                    });
                    return;
                }
                attachments.add(attachment);
            }
            else
            {
                // Without a single attachment ID, the attachments selected in the list are sent.
                attachments = activity.attachmentList.getSelectedAttachments();
            }

            // The typed text and the same attachment list go to every chat.
            final String message = activity.messageInput.getStringText();
            for(Object object : chats)
            {
                final Chat chat = (Chat) object;

                final MessageData messageData = activity.controller.sendMessage(
                    message, chat, null, null, attachments
                );
                if(messageData != null)
                {
                    sentChats.add(chat);
                }
                else
                {
                    failedChats.add(chat);
                }
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // One failure names that chat's subject; several failures use a general message.
                if(failedChats.size() == 1)
                {
                    DialogUtils.showMessage(activity,
                        activity.getResources().getString(R.string.hash_dd90e0910410c1df104b3507c307f7c8) + " "
                        + failedChats.get(0).getSubject(), false, true);
                }
                else if(failedChats.size() > 1)
                {
                    DialogUtils.showMessage(activity,
                        activity.getResources().getString(R.string.hash_882e5938fbcb45eb1fb0a6ee65bafd9f), false, true);
                }

                // Successes are reported the same way, so both a failure and a success dialog can
                // appear.
                if(sentChats.size() == 1)
                {
                    DialogUtils.showMessage(activity,
                        activity.getResources().getString(R.string.hash_b28577db75cafcf41ee7012b19d049b9) + " "
                        + sentChats.get(0).getSubject(), false, false);
                }
                else if(sentChats.size() > 1)
                {
                    DialogUtils.showMessage(activity,
                        activity.getResources().getString(R.string.hash_0a8c71193fc58c0102a6c1747220d687), false, false);
                }

                // Exactly one success with no failures returns that chat's ID under key_chat_id.
                // All chats succeeding, including an empty list, gives RESULT_OK without extras.
                // Any failure leaves the result unset.
                if(sentChats.size() == 1 && failedChats.isEmpty())
                {
                    Intent intent = new Intent();
                    intent.putExtra(activity.getResources().getString(R.string.key_chat_id), sentChats.get(0).getId());
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                else if(failedChats.isEmpty())
                {
                    activity.setResult(Activity.RESULT_OK);
                }

                activity.finish();
                ForwardMessagesRunnable.this.activity.finish();
            }
        });
    }
}
