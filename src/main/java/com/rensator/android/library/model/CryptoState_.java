package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CryptoState entity to ObjectBox: entity id 19 and 15 properties.
 * It has no relations.
 */
public final class CryptoState_ implements EntityInfo<CryptoState> {

    public static final String __DB_NAME = "CryptoState";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "CryptoState";
    public static final Class<CryptoState> __ENTITY_CLASS = CryptoState.class;
    public static final CursorFactory<CryptoState> __CURSOR_FACTORY = new CryptoStateCursor.Factory();
    public static final CryptoStateIdGetter __ID_GETTER = new CryptoStateIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoState_ __INSTANCE = new CryptoState_();

    public static final Property<CryptoState> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoState> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false, "regId", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> remoteRegId = new Property<>(__INSTANCE, 2, 3, String.class, "remoteRegId", false, "remoteRegId", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> version = new Property<>(__INSTANCE, 3, 4, int.class, "version");
    public static final Property<CryptoState> initiated = new Property<>(__INSTANCE, 4, 5, boolean.class, "initiated");
    public static final Property<CryptoState> ratchet = new Property<>(__INSTANCE, 5, 6, boolean.class, "ratchet");
    public static final Property<CryptoState> rootKey = new Property<>(__INSTANCE, 6, 7, String.class, "rootKey", false, "rootKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> chainKey = new Property<>(__INSTANCE, 7, 8, String.class, "chainKey", false, "chainKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> ratchetKey = new Property<>(__INSTANCE, 8, 9, String.class, "ratchetKey", false, "ratchetKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> ratchetKeyPrivate = new Property<>(__INSTANCE, 9, 10, String.class, "ratchetKeyPrivate", false, "ratchetKeyPrivate", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> remoteChainKey = new Property<>(__INSTANCE, 10, 11, String.class, "remoteChainKey", false, "remoteChainKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> remoteRatchetKey = new Property<>(__INSTANCE, 11, 12, String.class, "remoteRatchetKey", false, "remoteRatchetKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoState> counter = new Property<>(__INSTANCE, 12, 13, int.class, "counter");
    public static final Property<CryptoState> prevCounter = new Property<>(__INSTANCE, 13, 14, int.class, "prevCounter");
    public static final Property<CryptoState> remoteCounter = new Property<>(__INSTANCE, 14, 15, int.class, "remoteCounter");

    public static final Property<CryptoState>[] __ALL_PROPERTIES = new Property[] {
        id,
        regId,
        remoteRegId,
        version,
        initiated,
        ratchet,
        rootKey,
        chainKey,
        ratchetKey,
        ratchetKeyPrivate,
        remoteChainKey,
        remoteRatchetKey,
        counter,
        prevCounter,
        remoteCounter
    };

    public static final Property<CryptoState> __ID_PROPERTY = id;

    @Override
    public Property<CryptoState>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoState> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoState> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoState> getIdGetter() {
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
    public Class<CryptoState> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoStateIdGetter implements IdGetter<CryptoState> {
        @Override
        public long getId(CryptoState entity) {
            return entity.getId();
        }
    }

}
