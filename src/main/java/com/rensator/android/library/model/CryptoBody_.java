package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CryptoBody entity to ObjectBox: entity id 24 and 5 properties.
 * It has no relations.
 */
public final class CryptoBody_ implements EntityInfo<CryptoBody> {

    public static final String __DB_NAME = "CryptoBody";
    public static final int __ENTITY_ID = 24;
    public static final String __ENTITY_NAME = "CryptoBody";
    public static final Class<CryptoBody> __ENTITY_CLASS = CryptoBody.class;
    public static final CursorFactory<CryptoBody> __CURSOR_FACTORY = new CryptoBodyCursor.Factory();
    public static final CryptoBodyIdGetter __ID_GETTER = new CryptoBodyIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoBody_ __INSTANCE = new CryptoBody_();

    public static final Property<CryptoBody> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoBody> referenceId = new Property<>(__INSTANCE, 1, 2, String.class, "referenceId");
    public static final Property<CryptoBody> threadJid = new Property<>(__INSTANCE, 2, 3, String.class, "threadJid");
    public static final Property<CryptoBody> accountJid = new Property<>(__INSTANCE, 3, 4, String.class, "accountJid");
    public static final Property<CryptoBody> body = new Property<>(__INSTANCE, 4, 5, String.class, "body", false, "body", EncryptionConverter.class, String.class);

    public static final Property<CryptoBody>[] __ALL_PROPERTIES = new Property[] {
        id,
        referenceId,
        threadJid,
        accountJid,
        body
    };

    public static final Property<CryptoBody> __ID_PROPERTY = id;

    @Override
    public Property<CryptoBody>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoBody> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoBody> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoBody> getIdGetter() {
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
    public Class<CryptoBody> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoBodyIdGetter implements IdGetter<CryptoBody> {
        @Override
        public long getId(CryptoBody entity) {
            return entity.getId();
        }
    }

}
