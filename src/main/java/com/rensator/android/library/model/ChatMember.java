/*
 * Persistent link entity tying one UserInfo to one Chat through two ObjectBox to-one relations,
 * built like ChatDisclaimer. getUser and getChat pass the relation targets through BaseModel's
 * getModel and may throw MissingModelException, while the ToOne accessors are what
 * ChatMemberCursor uses to put targets and read their ids.
 */
package com.rensator.android.library.model;

import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class ChatMember extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    private final static String TAG = "ChatMember";

    private long id;

    /**
     * Initialized from ChatMember_ relation constants; a ToOne swapped in through setUserData or
     * setChatData is the one the cursor reads on the next put.
     */
    private ToOne<UserInfo> userData = new ToOne<>(this, ChatMember_.userData);
    private ToOne<Chat> chatData = new ToOne<>(this, ChatMember_.chatData);

    public ChatMember() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Saved members (both ids above 0) compare by id alone, e.g. 3 and 3 are equal; otherwise the
     * other member's chat and user are loaded, and a MissingModelException leaves them null so the
     * result is false.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ChatMember)) return false;
        ChatMember member = (ChatMember) o;

        long id2 = member.getId();
        if(id > 0 && id2 > 0) {
            return id == id2;
        }

        UserInfo userInfo = null;
        Chat chat = null;

        try {
            chat = member.getChat();
            userInfo = member.getUser();
        } catch (MissingModelException e) {}

        return this.chatData != null && this.userData != null
                && chat != null && userInfo != null
                && chat.equals(this.chatData) && userInfo.equals(this.userData);
    }

    public UserInfo getUser() throws MissingModelException {
        UserInfo userInfo = this.userData.getTarget();
        return getModel(userInfo);
    }

    public void setUser(UserInfo userInfo) {
        this.userData.setTarget(userInfo);
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    public Chat getChat() throws MissingModelException {
        Chat chatData = this.chatData.getTarget();
        return getModel(chatData);
    }

    public void setChat(Chat chat) {
        this.chatData.setTarget(chat);
    }

    public ToOne<Chat> getChatData() {
        return chatData;
    }

    public void setChatData(ToOne<Chat> chatData) {
        this.chatData = chatData;
    }
}
