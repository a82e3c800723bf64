/*
 * Snapshot of a chat's ten behavior settings. With the no-argument constructor, member invites are
 * allowed and every other option is off or zero.
 */
package app.invite.model;

import com.rensator.android.library.model.Chat;

public class ChatSettings {

    public boolean coworkersOnly = false;
    public boolean autoExpire = false;
    public boolean autoClose = false;
    public boolean allowMemberInvite = true;
    public long expireAfter = 0;
    public long closeAfter = 0;
    public boolean mailConversation = false;
    public boolean ownerForwardAllMessages = false;
    public boolean contactsForwardAllMessages = false;
    public boolean coworkerForwardAllMessages = false;

    public ChatSettings() {

    }

    /**
     * Copies each value at construction, so later changes to the Chat do not show up here.
     */
    public ChatSettings(Chat chat) {
        this.coworkersOnly = chat.isCoworkersOnly();
        this.autoExpire = chat.isAutoExpire();
        this.autoClose = chat.isAutoClose();
        this.allowMemberInvite = chat.isAllowMemberInvite();
        this.expireAfter = chat.getExpireAfter();
        this.closeAfter = chat.getCloseAfter();
        this.mailConversation = chat.isMailConversation();
        this.ownerForwardAllMessages = chat.isOwnerForwardAllMessages();
        this.contactsForwardAllMessages = chat.isContactsForwardAllMessages();
        this.coworkerForwardAllMessages = chat.isCoworkerForwardAllMessages();
    }
}
