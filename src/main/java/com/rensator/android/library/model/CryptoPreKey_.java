package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CryptoPreKey entity to ObjectBox: entity id 25 and 5 properties.
 * It has no relations.
 */
public final class CryptoPreKey_ implements EntityInfo<CryptoPreKey> {

    public static final String __DB_NAME = "CryptoPreKey";
    public static final int __ENTITY_ID = 25;
    public static final String __ENTITY_NAME = "CryptoPreKey";
    public static final Class<CryptoPreKey> __ENTITY_CLASS = CryptoPreKey.class;
    public static final CursorFactory<CryptoPreKey> __CURSOR_FACTORY = new CryptoPreKeyCursor.Factory();
    public static final CryptoPreKeyIdGetter __ID_GETTER = new CryptoPreKeyIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoPreKey_ __INSTANCE = new CryptoPreKey_();

    public static final Property<CryptoPreKey> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoPreKey> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false, "regId", EncryptionConverter.class, String.class);
    public static final Property<CryptoPreKey> publicKey = new Property<>(__INSTANCE, 2, 3, String.class, "publicKey", false, "publicKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoPreKey> privateKey = new Property<>(__INSTANCE, 3, 4, String.class, "privateKey", false, "privateKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoPreKey> signature = new Property<>(__INSTANCE, 4, 5, String.class, "signature", false, "signature", EncryptionConverter.class, String.class);

    public static final Property<CryptoPreKey>[] __ALL_PROPERTIES = new Property[] {
        id,
        regId,
        publicKey,
        privateKey,
        signature
    };

    public static final Property<CryptoPreKey> __ID_PROPERTY = id;

    @Override
    public Property<CryptoPreKey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoPreKey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoPreKey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoPreKey> getIdGetter() {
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
    public Class<CryptoPreKey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoPreKeyIdGetter implements IdGetter<CryptoPreKey> {
        @Override
        public long getId(CryptoPreKey entity) {
            return entity.getId();
        }
    }

}
