/*
 * Persistent link entity that ties one Chat to one DisclaimerData through two ObjectBox to-one
 * relations. getChat and getDisclaimer read the relation targets and pass them through BaseModel's
 * getModel, which is declared to throw MissingModelException, while the ToOne getters and setters
 * expose the relation objects themselves, which ChatDisclaimerCursor uses to put targets and read
 * their ids.
 */
package com.rensator.android.library.model;

import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class ChatDisclaimer extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    private final static String TAG = "ChatDisclaimer";

    /**
     * 0 until the first put; ChatDisclaimerCursor writes the stored id back here.
     */
    private long id;

    /**
     * Built from the RelationInfo constants in ChatDisclaimer_, which name disclaimerDataId and
     * chatDataId as the properties holding the target ids.
     */
    private ToOne<DisclaimerData> disclaimerData = new ToOne<>(this, ChatDisclaimer_.disclaimerData);
    private ToOne<Chat> chatData = new ToOne<>(this, ChatDisclaimer_.chatData);

    public ChatDisclaimer() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Two stored rows (both ids above 0) are equal only when their ids match, e.g. 5 and 5; if
     * either is unsaved, e.g. 0 and 7, equality falls back to comparing both relation targets, and
     * a MissingModelException from the other side leaves its target null, giving false.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ChatDisclaimer)) return false;
        ChatDisclaimer disclaimer = (ChatDisclaimer) o;

        long id2 = disclaimer.getId();
        if(id > 0 && id2 > 0) {
            return id == id2;
        }

        Chat chat = null;
        DisclaimerData disclaimerData = null;

        try {
            chat = disclaimer.getChat();
            disclaimerData = disclaimer.getDisclaimer();
        } catch (MissingModelException e) {}

        return this.chatData != null && this.disclaimerData != null
                && chat != null && disclaimerData != null
                && chat.equals(this.chatData.getTarget()) && disclaimerData.equals(this.disclaimerData.getTarget());
    }

    public DisclaimerData getDisclaimer() throws MissingModelException {
        DisclaimerData disclaimerData = this.disclaimerData.getTarget();
        return getModel(disclaimerData);
    }

    public void setDisclaimer(DisclaimerData disclaimerData) {
        this.disclaimerData.setTarget(disclaimerData);
    }

    public ToOne<DisclaimerData> getDisclaimerData() {
        return disclaimerData;
    }

    public void setDisclaimerData(ToOne<DisclaimerData> disclaimerData) {
        this.disclaimerData = disclaimerData;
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
