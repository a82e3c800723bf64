/*
 * Writes ChatDisclaimer link rows into ObjectBox. put first saves any pending DisclaimerData and
 * Chat targets so their ids exist, then stores both target ids in one collect call and writes the
 * returned id back onto the entity. Factory lets the library create this cursor for a transaction,
 * and attachEntity gives each written entity the store its relations resolve against.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for entity "ChatDisclaimer".
 */
public final class ChatDisclaimerCursor extends Cursor<ChatDisclaimer> {

    private static final ChatDisclaimer_.ChatDisclaimerIdGetter ID_GETTER = ChatDisclaimer_.__ID_GETTER;

    private static final int __ID_disclaimerDataId = ChatDisclaimer_.disclaimerDataId.id;
    private static final int __ID_chatDataId = ChatDisclaimer_.chatDataId.id;

    public ChatDisclaimerCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, ChatDisclaimer_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatDisclaimer entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(ChatDisclaimer entity) {
        // Each target cursor is closed in finally, so a failing target put does not leave it open;
        // both relations are handled alike and in turn, before the row itself is written.
        ToOne<DisclaimerData> disclaimerData = entity.getDisclaimerData();
        if (disclaimerData != null && disclaimerData.internalRequiresPutTarget()) {
            Cursor<DisclaimerData> targetCursor = getRelationTargetCursor(DisclaimerData.class);
            try {
                disclaimerData.internalPutTarget(targetCursor);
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

        // Flag 3 both opens and finishes the record in this single call; only the two long slots
        // carry values, the target ids, and every other slot has key 0 and is left unwritten.
        long insertedId = collect313311(cursor, entity.getId(), 3,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_disclaimerDataId, entity.getDisclaimerData().getTargetId(),
                __ID_chatDataId, entity.getChatData().getTargetId(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // An entity put with id 0 gets its newly assigned id here, so a later put updates the same
        // row.
        entity.setId(insertedId);
        attachEntity(entity);

        return insertedId;
    }

    private void attachEntity(ChatDisclaimer entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * The library calls createCursor with the native handle of each cursor it opens for
     * ChatDisclaimer.
     */
    public static final class Factory implements CursorFactory<ChatDisclaimer> {
        @Override
        public Cursor<ChatDisclaimer> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ChatDisclaimerCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
