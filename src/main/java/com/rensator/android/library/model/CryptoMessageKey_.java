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
 * Describes the CryptoMessageKey entity to ObjectBox: entity id 20 and 5 properties.
 * To-one relations: stateData (CryptoState).
 */
public final class CryptoMessageKey_ implements EntityInfo<CryptoMessageKey> {

    public static final String __DB_NAME = "CryptoMessageKey";
    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "CryptoMessageKey";
    public static final Class<CryptoMessageKey> __ENTITY_CLASS = CryptoMessageKey.class;
    public static final CursorFactory<CryptoMessageKey> __CURSOR_FACTORY = new CryptoMessageKeyCursor.Factory();
    public static final CryptoMessageKeyIdGetter __ID_GETTER = new CryptoMessageKeyIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoMessageKey_ __INSTANCE = new CryptoMessageKey_();

    public static final Property<CryptoMessageKey> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoMessageKey> key = new Property<>(__INSTANCE, 1, 2, String.class, "key", false, "key", EncryptionConverter.class, String.class);
    public static final Property<CryptoMessageKey> authKey = new Property<>(__INSTANCE, 2, 3, String.class, "authKey", false, "authKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoMessageKey> iv = new Property<>(__INSTANCE, 3, 4, String.class, "iv", false, "iv", EncryptionConverter.class, String.class);
    public static final Property<CryptoMessageKey> stateDataId = new Property<>(__INSTANCE, 4, 5, long.class, "stateDataId", true);

    public static final Property<CryptoMessageKey>[] __ALL_PROPERTIES = new Property[] {
        id,
        key,
        authKey,
        iv,
        stateDataId
    };

    public static final Property<CryptoMessageKey> __ID_PROPERTY = id;

    public static final RelationInfo<CryptoMessageKey, CryptoState> stateData = new RelationInfo<>(__INSTANCE, CryptoState_.__INSTANCE, stateDataId, new ToOneGetter<CryptoMessageKey>() {
        @Override
        public ToOne<CryptoState> getToOne(CryptoMessageKey entity) {
            return entity.getStateData();
        }
    });

    @Override
    public Property<CryptoMessageKey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoMessageKey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoMessageKey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoMessageKey> getIdGetter() {
        return __ID_GETTER;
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

    @Override
    public Class<CryptoMessageKey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoMessageKeyIdGetter implements IdGetter<CryptoMessageKey> {
        @Override
        public long getId(CryptoMessageKey entity) {
            return entity.getId();
        }
    }

}
