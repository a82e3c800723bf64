/*
 * Creates a chat thread on the server from the new-chat screen's choices and hands its id back to
 * the caller. run reads the toggles, selected users and invitees from the activity, builds a
 * params map with a nested settings map, and invokes createThread or createThreadAndInvite
 * depending on whether invitees exist. The returned jid is then fetched as a Chat; a positive id
 * finishes the activity with RESULT_OK and the id in an extras bundle. Any other outcome posts an
 * error message to the UI thread and re-enables the create button; since only that path uses
 * runOnUiThread, run is meant to execute off the UI thread.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.dialogs.DialogUtils;
import app.common.StringUtils;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import app.invite.model.Invitee;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.NewChatActivity;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateChatRunnable implements Runnable {

    public final NewChatActivity activity;
    public final String subject;

    public CreateChatRunnable(final NewChatActivity activity, final String subject) {
        this.activity = activity;
        this.subject = subject;
    }

    public void run() {
        final Account account = this.activity.controller.getCurrentAccount();
        // ownerOnly is sent to the server under the "private" setting key.
        final boolean ownerOnly = this.activity.coworkersOnlyToggle.toggle.checked;
        final boolean allowMemberInvite = this.activity.addMembersToggle.toggle.checked;
        final boolean autoClose = activity.autoClose;
        final long closeAfter = activity.autoCloseAfter;

        // End-to-end encryption overrides the expiry, mail and forwarding choices: when it is on
        // they are sent as false and expireAfter as 0, whatever the toggles show.
        final boolean endToEndEncrypted = activity.endToEndToggle.toggle.checked;
        final boolean autoExpire;
        final long expireAfter;
        final boolean mailConversation;
        final boolean forwardOwnerMessages;
        final boolean forwardContactMessages;
        final boolean forwardCoworkerMessages;
        if(endToEndEncrypted) {
            autoExpire = false;
            expireAfter = 0L;
            mailConversation = false;
            forwardOwnerMessages = false;
            forwardContactMessages = false;
            forwardCoworkerMessages = false;
        } else {
            autoExpire = activity.autoExpire;
            expireAfter = activity.autoExpireAfter;
            mailConversation = activity.mailConversationToggle.toggle.checked;
            forwardOwnerMessages = activity.forwardOwnerToggle.toggle.checked;
            forwardContactMessages = activity.forwardContactsToggle.toggle.checked;
            forwardCoworkerMessages = activity.forwardCoworkersToggle.toggle.checked;
        }

        final ApiClient apiClient = this.activity.controller;
        final List<UserInfo> selectedUsers = this.activity.selectedUsers;
        final List<Invitee> inviteUsers = this.activity.inviteUsers;
        Chat chat = null;
        // With no account, or an account lacking the create-thread feature, no request is made and
        // chat stays null, which leads to the error branch.
        if(account != null && account.getFeatureCreateThread()) {
            // The server receives member JIDs rather than user objects; extraMembers is added even
            // when this list is empty.
            final List<String> memberJids = new ArrayList<>();
            for(final UserInfo user : selectedUsers) {
                memberJids.add(user.getJid());
            }
            final ApiClient2 client = apiClient.apiClient2;
            final HashMap<String, Object> params = StringUtils.createMap(client, "userJid", account.getJid(), "subject", this.subject);
            params.put("extraMembers", memberJids);
            // inviteMembers is added only when there are invitees, the same condition that selects
            // createThreadAndInvite below.
            if(!inviteUsers.isEmpty()) {
                final List<Object> invites = new ArrayList<>();
                for(final Invitee invitee : inviteUsers) {
                    invites.add(invitee.getInviteParams());
                }
                params.put("inviteMembers", invites);
            }
            final HashMap<String, Object> settings = new HashMap<>();
            settings.put("private", ownerOnly);
            settings.put("allowMemberInvite", allowMemberInvite);
            settings.put("autoClose", autoClose);
            settings.put("closeAfter", closeAfter);
            settings.put("autoExpire", autoExpire);
            settings.put("expireAfter", expireAfter);
            settings.put("mailConversation", mailConversation);
            settings.put("ownerForwardAllMessages", forwardOwnerMessages);
            settings.put("contactsForwardAllMessages", forwardContactMessages);
            settings.put("coWorkerForwardAllMessages", forwardCoworkerMessages);
            params.put("settings", settings);
            params.put("endToEndEncrypted", endToEndEncrypted);

            String chatJid;
            try {
                // createThread returns the new jid directly, while createThreadAndInvite returns a
                // map whose "jid" entry holds it; a null map gives a null jid.
                if(inviteUsers.isEmpty()) {
                    chatJid = client.asString(client.invoke("chat", "createThread", params));
                } else {
                    final Map result = client.asMap(client.invoke("chat", "createThreadAndInvite", params));
                    if(result != null) {
                        chatJid = client.asString(result.get("jid"));
                    } else {
                        chatJid = null;
                    }
                }
            } catch (final MessageServerException e) {
                chatJid = null;
            }

            // The chat counts as created only when the jid is non-empty and fetching it yields a
            // positive id; for example an id of 0 is treated as failure.
            if(chatJid != null && !chatJid.isEmpty()) {
                final Chat created = apiClient.fetchChat(chatJid, account, false, false);
                if(created != null && created.getId() > 0L) {
                    chat = created;
                }
            }
        }

        // setResult and finish are called on the current thread, while the failure path below
        // switches to the UI thread.
        if(chat != null) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putLong(this.activity.getResources().getString(R.string.key_chat_id), chat.getId());
            intent.putExtras(bundle);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            // The failure UI work runs on the UI thread: dismiss the progress dialog if it is
            // showing, show the error, and re-enable the create button so the user can try again.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(CreateChatRunnable.this.activity.dialog2 != null && CreateChatRunnable.this.activity.dialog2.isShowing()) {
                        CreateChatRunnable.this.activity.dialog2.window.dismiss();
                    }

                    DialogUtils.showMessage(CreateChatRunnable.this.activity, R.string.hash_6609dd239e143d00002123326c5e4aad, false, true);
                    CreateChatRunnable.this.activity.createButton.setEnabled(true);
                }
            });
        }
    }
}
