package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CryptoIdentityKey entity to ObjectBox: entity id 21 and 5 properties.
 * It has no relations.
 */
public final class CryptoIdentityKey_ implements EntityInfo<CryptoIdentityKey> {

    public static final String __DB_NAME = "CryptoIdentityKey";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "CryptoIdentityKey";
    public static final Class<CryptoIdentityKey> __ENTITY_CLASS = CryptoIdentityKey.class;
    public static final CursorFactory<CryptoIdentityKey> __CURSOR_FACTORY = new CryptoIdentityKeyCursor.Factory();
    public static final CryptoIdentityKeyIdGetter __ID_GETTER = new CryptoIdentityKeyIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoIdentityKey_ __INSTANCE = new CryptoIdentityKey_();

    public static final Property<CryptoIdentityKey> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoIdentityKey> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false, "regId", EncryptionConverter.class, String.class);
    public static final Property<CryptoIdentityKey> publicKey = new Property<>(__INSTANCE, 2, 3, String.class, "publicKey", false, "publicKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoIdentityKey> privateKey = new Property<>(__INSTANCE, 3, 4, String.class, "privateKey", false, "privateKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoIdentityKey> signature = new Property<>(__INSTANCE, 4, 5, String.class, "signature", false, "signature", EncryptionConverter.class, String.class);

    public static final Property<CryptoIdentityKey>[] __ALL_PROPERTIES = new Property[] {
        id,
        regId,
        publicKey,
        privateKey,
        signature
    };

    public static final Property<CryptoIdentityKey> __ID_PROPERTY = id;

    @Override
    public Property<CryptoIdentityKey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoIdentityKey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoIdentityKey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoIdentityKey> getIdGetter() {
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
    public Class<CryptoIdentityKey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoIdentityKeyIdGetter implements IdGetter<CryptoIdentityKey> {
        @Override
        public long getId(CryptoIdentityKey entity) {
            return entity.getId();
        }
    }

}
