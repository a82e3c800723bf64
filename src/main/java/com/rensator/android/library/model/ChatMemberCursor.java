/*
 * Writes ChatMember link rows into ObjectBox. put first saves any pending UserInfo and Chat
 * targets so their ids exist, then stores both target ids in one collect call, writes the returned
 * id back and attaches the store to the entity. Factory lets the library create this cursor for a
 * transaction.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for entity "ChatMember".
 */
public final class ChatMemberCursor extends Cursor<ChatMember> {

    private static final ChatMember_.ChatMemberIdGetter ID_GETTER = ChatMember_.__ID_GETTER;

    private static final int __ID_userDataId = ChatMember_.userDataId.id;
    private static final int __ID_chatDataId = ChatMember_.chatDataId.id;

    public ChatMemberCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, ChatMember_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatMember entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(ChatMember entity) {
        // Targets are put before the row, since the row stores only their ids; each target cursor
        // is closed in finally even when that put throws.
        ToOne<UserInfo> userData = entity.getUserData();
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        ToOne<Chat> chatData = entity.getChatData();
        if (chatData != null && chatData.internalRequiresPutTarget()) {
            Cursor<Chat> targetCursor = getRelationTargetCursor(Chat.class);
            try {
                chatData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Flag 3 opens and finishes the record in one call; the two long slots hold userDataId and
        // chatDataId, and every slot with key 0 is left unwritten.
        long insertedId = collect313311(cursor, entity.getId(), 3,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_userDataId, entity.getUserData().getTargetId(),
                __ID_chatDataId, entity.getChatData().getTargetId(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // An entity put with id 0 receives its new id here, so a later put updates the same row
        // rather than adding another.
        entity.setId(insertedId);
        attachEntity(entity);

        return insertedId;
    }

    private void attachEntity(ChatMember entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<ChatMember> {
        @Override
        public Cursor<ChatMember> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ChatMemberCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
