package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CryptoReceiverKeyBundle entity to ObjectBox: entity id 22 and 6 properties.
 * It has no relations.
 */
public final class CryptoReceiverKeyBundle_ implements EntityInfo<CryptoReceiverKeyBundle> {

    public static final String __DB_NAME = "CryptoReceiverKeyBundle";
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "CryptoReceiverKeyBundle";
    public static final Class<CryptoReceiverKeyBundle> __ENTITY_CLASS = CryptoReceiverKeyBundle.class;
    public static final CursorFactory<CryptoReceiverKeyBundle> __CURSOR_FACTORY = new CryptoReceiverKeyBundleCursor.Factory();
    public static final CryptoReceiverKeyBundleIdGetter __ID_GETTER = new CryptoReceiverKeyBundleIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoReceiverKeyBundle_ __INSTANCE = new CryptoReceiverKeyBundle_();

    public static final Property<CryptoReceiverKeyBundle> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoReceiverKeyBundle> regId = new Property<>(__INSTANCE, 1, 2, String.class, "regId", false, "regId", EncryptionConverter.class, String.class);
    public static final Property<CryptoReceiverKeyBundle> remoteRegId = new Property<>(__INSTANCE, 2, 3, String.class, "remoteRegId", false, "remoteRegId", EncryptionConverter.class, String.class);
    public static final Property<CryptoReceiverKeyBundle> identityKey = new Property<>(__INSTANCE, 3, 4, String.class, "identityKey", false, "identityKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoReceiverKeyBundle> ratchetKey = new Property<>(__INSTANCE, 4, 5, String.class, "ratchetKey", false, "ratchetKey", EncryptionConverter.class, String.class);
    public static final Property<CryptoReceiverKeyBundle> oneTimePreKey = new Property<>(__INSTANCE, 5, 6, String.class, "oneTimePreKey", false, "oneTimePreKey", EncryptionConverter.class, String.class);

    public static final Property<CryptoReceiverKeyBundle>[] __ALL_PROPERTIES = new Property[] {
        id,
        regId,
        remoteRegId,
        identityKey,
        ratchetKey,
        oneTimePreKey
    };

    public static final Property<CryptoReceiverKeyBundle> __ID_PROPERTY = id;

    @Override
    public Property<CryptoReceiverKeyBundle>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoReceiverKeyBundle> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoReceiverKeyBundle> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoReceiverKeyBundle> getIdGetter() {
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
    public Class<CryptoReceiverKeyBundle> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoReceiverKeyBundleIdGetter implements IdGetter<CryptoReceiverKeyBundle> {
        @Override
        public long getId(CryptoReceiverKeyBundle entity) {
            return entity.getId();
        }
    }

}
