package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CryptoSignedPreKey entity to ObjectBox: entity id 23 and 5 properties.
 * It has no relations.
 */
public final class CryptoSignedPreKey_ implements EntityInfo<CryptoSignedPreKey> {

    public static final String __DB_NAME = "CryptoSignedPreKey";
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "CryptoSignedPreKey";
    public static final Class<CryptoSignedPreKey> __ENTITY_CLASS = CryptoSignedPreKey.class;
    public static final CursorFactory<CryptoSignedPreKey> __CURSOR_FACTORY = new CryptoSignedPreKeyCursor.Factory();
    public static final CryptoSignedPreKeyIdGetter __ID_GETTER = new CryptoSignedPreKeyIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoSignedPreKey_ __INSTANCE = new CryptoSignedPreKey_();

    public static final Property<CryptoSignedPreKey> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoSignedPreKey> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false, "regId", EncryptionConverter.class, String.class);
    public static final Property<CryptoSignedPreKey> publicKey = new Property<>(__INSTANCE, 2, 3, String.class, "publicKey", false, "publicKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoSignedPreKey> privateKey = new Property<>(__INSTANCE, 3, 4, String.class, "privateKey", false, "privateKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoSignedPreKey> signature = new Property<>(__INSTANCE, 4, 5, String.class, "signature", false, "signature", EncryptionConverter.class, String.class);

    public static final Property<CryptoSignedPreKey>[] __ALL_PROPERTIES = new Property[] {
        id,
        regId,
        publicKey,
        privateKey,
        signature
    };

    public static final Property<CryptoSignedPreKey> __ID_PROPERTY = id;

    @Override
    public Property<CryptoSignedPreKey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoSignedPreKey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoSignedPreKey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoSignedPreKey> getIdGetter() {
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
    public Class<CryptoSignedPreKey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoSignedPreKeyIdGetter implements IdGetter<CryptoSignedPreKey> {
        @Override
        public long getId(CryptoSignedPreKey entity) {
            return entity.getId();
        }
    }

}
