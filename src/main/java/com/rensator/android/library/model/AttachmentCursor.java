/*
 * Writes one Attachment into the ObjectBox store. Any Account or MessageData target that is not
 * yet stored is put first, so that its id can be recorded. The properties then go to the native
 * cursor in four collect batches. The first batch opens the put with PUT_FLAG_FIRST, and the last
 * one closes it with PUT_FLAG_COMPLETE and returns the id. name, mime and path pass through their
 * EncryptionConverter before they are written. Finally, the id and the store are written back onto
 * the entity.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class AttachmentCursor extends Cursor<Attachment> {

    private final static Attachment_.AttachmentIdGetter ID_GETTER = Attachment_.__ID_GETTER;

    /**
     * These are the property ids declared in Attachment_. Passing 0 in place of an id makes the
     * collect call skip that slot, so the property is not written.
     */
    private final static int __ID_accountJid = Attachment_.accountJid.id;
    private final static int __ID_attachmentId = Attachment_.attachmentId.id;
    private final static int __ID_name = Attachment_.name.id;
    private final static int __ID_mime = Attachment_.mime.id;
    private final static int __ID_md5sum = Attachment_.md5sum.id;
    private final static int __ID_size = Attachment_.size.id;
    private final static int __ID_hasPreview = Attachment_.hasPreview.id;
    private final static int __ID_path = Attachment_.path.id;
    private final static int __ID_date = Attachment_.date.id;
    private final static int __ID_messageReferenceId = Attachment_.messageReferenceId.id;
    private final static int __ID_conversation = Attachment_.conversation.id;
    private final static int __ID_threadJid = Attachment_.threadJid.id;
    private final static int __ID_hidden = Attachment_.hidden.id;
    private final static int __ID_accountDataId = Attachment_.accountDataId.id;
    private final static int __ID_messageId = Attachment_.messageId.id;

    /**
     * There is one converter per converted property, matching the EncryptionConverter that
     * Attachment_ declares for name, mime and path.
     */
    private final EncryptionConverter nameConverter = new EncryptionConverter();
    private final EncryptionConverter mimeConverter = new EncryptionConverter();
    private final EncryptionConverter pathConverter = new EncryptionConverter();

    public AttachmentCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Attachment_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(Attachment entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Attachment entity) {
        ToOne<Account> accountData = entity.getAccountData();
        // This check is true when a target object is set but has not been stored yet. The target
        // is put first so that getTargetId below yields a real id. The finally block closes the
        // target cursor even if that put throws.
        if (accountData != null && accountData.internalRequiresPutTarget()) {
            Cursor<Account> targetCursor = (Cursor<Account>) getRelationTargetCursor(Account.class);
            try {
                accountData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<MessageData> message = entity.getMessage();
        // The MessageData target is handled the same way, before its id is read for messageId.
        if (message != null && message.internalRequiresPutTarget()) {
            Cursor<MessageData> targetCursor = (Cursor<MessageData>) getRelationTargetCursor(MessageData.class);
            try {
                message.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String accountJid = entity.getAccountJid();
        // A null accountJid gives id 0, so the property is left out of the put.
        int __id1 = accountJid != null ? __ID_accountJid : 0;
        String attachmentId = entity.getAttachmentId();
        int __id2 = attachmentId != null ? __ID_attachmentId : 0;
        String name = entity.getName();
        // getName returns "" for null and getMime falls back to a default type, so __id3 and __id4
        // are never 0 here.
        int __id3 = name != null ? __ID_name : 0;
        String mime = entity.getMime();
        int __id4 = mime != null ? __ID_mime : 0;

        // PUT_FLAG_FIRST starts the put. Every batch after it belongs to the same object until the
        // batch flagged PUT_FLAG_COMPLETE.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, accountJid,
                __id2, attachmentId,
                __id3, __id3 != 0 ? nameConverter.convertToDatabaseValue(name) : null,
                __id4, __id4 != 0 ? mimeConverter.convertToDatabaseValue(mime) : null
        );

        String md5sum = entity.getMd5sum();
        int __id6 = md5sum != null ? __ID_md5sum : 0;
        String path = entity.getPath();
        // getPath also returns "" for null, so path is always written through its converter.
        int __id7 = path != null ? __ID_path : 0;
        String messageReferenceId = entity.getMessageReferenceId();
        int __id9 = messageReferenceId != null ? __ID_messageReferenceId : 0;
        String conversation = entity.getConversation();
        int __id10 = conversation != null ? __ID_conversation : 0;

        collect400000(this.cursor, 0, 0,
                __id6, md5sum,
                __id7, __id7 != 0 ? pathConverter.convertToDatabaseValue(path) : null,
                __id9, messageReferenceId,
                __id10, conversation
        );

        String threadJid = entity.getThreadJid();
        int __id11 = threadJid != null ? __ID_threadJid : 0;

        // This batch carries the scalars. The booleans are stored as 1 or 0, and each relation
        // stores its target id, which is 0 when no target is set.
        collect313311(this.cursor, 0, 0,
                __id11, threadJid,
                0, null,
                0, null,
                0, null,
                __ID_size, entity.getSize(),
                __ID_accountDataId, entity.getAccountData().getTargetId(),
                __ID_messageId, entity.getMessage().getTargetId(),
                __ID_hasPreview, entity.getHasPreview() ? 1 : 0,
                __ID_hidden, entity.isHidden() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);

        // getDate never returns null; an unset date is stored as epoch 0.
        Date date = entity.getDate();
        int __id8 = date != null ? __ID_date : 0;
        // This last batch completes the put. An entity id of 0 asks the store to assign a new id,
        // and a non-zero id overwrites that object; either way the final id comes back.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id8, __id8 != 0 ? date.getTime() : 0,
                0, 0,
                0, 0,
                0, 0);

        // Writing the id back means a second put of the same instance updates the object instead
        // of inserting a new one.
        entity.setId(id);

        attachEntity(entity);
        return id;
    }

    private void attachEntity(Attachment entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Reached through Attachment_.__CURSOR_FACTORY whenever the store needs a cursor for
     * Attachment.
     */
    public static final class Factory implements CursorFactory<Attachment> {
        @Override
        public Cursor<Attachment> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new AttachmentCursor(tx, cursor, boxStoreForEntities);
        }
    }

}
