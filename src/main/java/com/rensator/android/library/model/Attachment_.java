/*
 * Describes Attachment to ObjectBox. It gives the entity name and id, and for each stored property
 * its ordinal, property id, Java type and database name, plus the converter used by name, mime and
 * path. It also ties the two ToOne fields to their id properties through RelationInfo, and
 * supplies the cursor factory and id getter that the store uses for reads and puts.
 * AttachmentCursor reads its property ids from the Property objects here, so the two classes must
 * agree.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class Attachment_ implements EntityInfo<Attachment> {

    public static final String __DB_NAME = "Attachment";

    /**
     * This must stay equal to the value returned by getEntityId.
     */
    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "Attachment";

    public static final Class<Attachment> __ENTITY_CLASS = Attachment.class;

    public static final CursorFactory<Attachment> __CURSOR_FACTORY = new AttachmentCursor.Factory();

    public static final AttachmentIdGetter __ID_GETTER = new AttachmentIdGetter();

    /**
     * This is declared before the properties because each Property constructor receives
     * __INSTANCE. Moving it below them would hand those constructors null during static
     * initialisation.
     */
    public static final Attachment_ __INSTANCE = new Attachment_();

    /**
     * The arguments are: ordinal 0, property id 1, Java type, field name, true to mark it as the
     * id property, and database name.
     */
    public static final io.objectbox.Property<Attachment> id
            = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<Attachment> accountJid
            = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "accountJid");
    public static final io.objectbox.Property<Attachment> attachmentId
            = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "attachmentId");
    /**
     * The last two arguments name the converter and the stored type, so the stored value is the
     * converter output, not the raw field.
     */
    public static final io.objectbox.Property<Attachment> name
            = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "name", false, "name", EncryptionConverter.class, String.class);
    public static final io.objectbox.Property<Attachment> mime
            = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "mime", false, "mime", EncryptionConverter.class, String.class);
    public static final io.objectbox.Property<Attachment> md5sum
            = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "md5sum");
    /**
     * The property ids so far follow ordinal + 1. The relation ids at the end break that pattern,
     * so an ordinal cannot be used to work out an id.
     */
    public static final io.objectbox.Property<Attachment> size
            = new io.objectbox.Property<>(__INSTANCE, 6, 7, long.class, "size");
    public static final io.objectbox.Property<Attachment> hasPreview
            = new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "hasPreview");
    public static final io.objectbox.Property<Attachment> path
            = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "path", false, "path", EncryptionConverter.class, String.class);
    public static final io.objectbox.Property<Attachment> date
            = new io.objectbox.Property<>(__INSTANCE, 9, 10, Date.class, "date");
    public static final io.objectbox.Property<Attachment> messageReferenceId
            = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "messageReferenceId");
    public static final io.objectbox.Property<Attachment> conversation
            = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "conversation");
    public static final io.objectbox.Property<Attachment> threadJid
            = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "threadJid");
    public static final io.objectbox.Property<Attachment> hidden
            = new io.objectbox.Property<>(__INSTANCE, 13, 14, boolean.class, "hidden");
    /**
     * Attachment has no accountDataId field; AttachmentCursor fills this from
     * accountData.getTargetId(). It has property id 17 while messageId at ordinal 15 has id 16, so
     * the ids are not in ordinal order.
     */
    public static final io.objectbox.Property<Attachment> accountDataId
            = new io.objectbox.Property<>(__INSTANCE, 14, 17, long.class, "accountDataId", true);
    public static final io.objectbox.Property<Attachment> messageId
            = new io.objectbox.Property<>(__INSTANCE, 15, 16, long.class, "messageId", true);

    /**
     * The array order follows the ordinals 0 to 15.
     */
    public static final io.objectbox.Property<Attachment>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            accountJid,
            attachmentId,
            name,
            mime,
            md5sum,
            size,
            hasPreview,
            path,
            date,
            messageReferenceId,
            conversation,
            threadJid,
            hidden,
            accountDataId,
            messageId
    };

    public static final io.objectbox.Property<Attachment> __ID_PROPERTY = id;

    /**
     * Links the accountDataId column to Account. The getter hands the store the entity's own
     * ToOne, which the Attachment constructor binds with this same RelationInfo.
     */
    public static final RelationInfo<Attachment, Account> accountData =
            new RelationInfo<>(__INSTANCE, Account_.__INSTANCE, Attachment_.accountDataId,
                    new ToOneGetter<Attachment>() {
                        @Override
                        public ToOne<Account> getToOne(Attachment entity) {
                            return entity.getAccountData();
                        }
                    });

    /**
     * This links messageId to MessageData in the same way.
     */
    public static final RelationInfo<Attachment, MessageData> message =
            new RelationInfo<>(__INSTANCE, MessageData_.__INSTANCE, Attachment_.messageId,
                    new ToOneGetter<Attachment>() {
                        @Override
                        public ToOne<MessageData> getToOne(Attachment entity) {
                            return entity.getMessage();
                        }
                    });

    @Override
    public String getEntityName() {
        // These return the same literal as __ENTITY_NAME and __DB_NAME.
        return "Attachment";
    }

    @Override
    public String getDbName() {
        return "Attachment";
    }

    @Override
    public Class<Attachment> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // This literal duplicates __ENTITY_ID, so the two must change together.
        return 10;
    }

    @Override
    public Property<Attachment>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Attachment> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Attachment> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Attachment> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the entity's id field; 0 means not yet stored.
     */
    public static final class AttachmentIdGetter implements IdGetter<Attachment> {
        @Override
        public long getId(Attachment attachment) {
            return attachment.getId();
        }
    }
}
