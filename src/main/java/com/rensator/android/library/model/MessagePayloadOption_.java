/*
 * Describes the MessagePayloadOption entity to ObjectBox: its six properties with their ordinals
 * and model ids, the id property, the to-one relation to MessagePayload, an id getter and the
 * cursor factory. ObjectBox reads these through the EntityInfo methods. MessagePayloadOptionCursor
 * takes its property ids and id getter from the static fields here. All fields are static finals,
 * set during class initialization in declaration order.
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

/**
 * Properties for entity "MessagePayloadOption".
 */
public final class MessagePayloadOption_ implements EntityInfo<MessagePayloadOption> {

    // Created before the properties, which refer to it.
    public final static MessagePayloadOption_ __INSTANCE = new MessagePayloadOption_();

    /**
     * The second argument is the ordinal and the third is the model id. They can differ, as for
     * payloadDataId, which has ordinal 5 and id 7.
     */
    public static final Property<MessagePayloadOption> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * name, label and style each name EncryptionConverter with String as the database type,
     * matching the converter fields in MessagePayloadOptionCursor.
     */
    public static final Property<MessagePayloadOption> name =
            new Property<>(__INSTANCE, 1, 2, String.class, "name", false, "name", EncryptionConverter.class, String.class);
    public static final Property<MessagePayloadOption> label =
            new Property<>(__INSTANCE, 2, 3, String.class, "label", false, "label", EncryptionConverter.class, String.class);
    public static final Property<MessagePayloadOption> style =
            new Property<>(__INSTANCE, 3, 4, String.class, "style", false, "style", EncryptionConverter.class, String.class);
    public static final Property<MessagePayloadOption> answers =
            new Property<>(__INSTANCE, 4, 5, int.class, "answers");
    public static final Property<MessagePayloadOption> payloadDataId =
            new Property<>(__INSTANCE, 5, 7, long.class, "payloadDataId", true);

    /**
     * Keep this order the same as the ordinals above, since an ordinal is the property's index in
     * this array.
     */
    public final static Property<MessagePayloadOption>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            label,
            style,
            answers,
            payloadDataId
    };
    public final static Property<MessagePayloadOption> __ID_PROPERTY = id;

    /**
     * Links payloadData to MessagePayload_ through payloadDataId. The getter hands ObjectBox the
     * ToOne field of a given option.
     */
    public final static RelationInfo<MessagePayloadOption, MessagePayload> payloadData = new RelationInfo<>(__INSTANCE,
            MessagePayload_.__INSTANCE, payloadDataId, new ToOneGetter<MessagePayloadOption>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadOption entity) {
            return entity.getPayloadData();
        }
    });

    public static final class MessagePayloadOptionIdGetter implements IdGetter<MessagePayloadOption> {
        @Override
        public long getId(MessagePayloadOption entity) {
            return entity.getId();
        }
    }

    /**
     * This getter is shared by getIdGetter and by the ID_GETTER in MessagePayloadOptionCursor.
     */
    public final static MessagePayloadOptionIdGetter __ID_GETTER = new MessagePayloadOptionIdGetter();

    public final static CursorFactory<MessagePayloadOption> __CURSOR_FACTORY = new MessagePayloadOptionCursor.Factory();

    @Override
    public Property<MessagePayloadOption>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<MessagePayloadOption> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MessagePayloadOption> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessagePayloadOption> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MessagePayloadOption> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * The getters above read these only when called, after class initialization, so declaring them
     * last does not make the getters return null.
     */
    public final static Class<MessagePayloadOption> __ENTITY_CLASS = MessagePayloadOption.class;
    public final static String __DB_NAME = "MessagePayloadOption";

    public final static String __ENTITY_NAME = "MessagePayloadOption";
    public final static int __ENTITY_ID = 11;

}
