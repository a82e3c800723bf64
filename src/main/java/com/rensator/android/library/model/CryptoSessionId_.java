package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CryptoSessionId entity to ObjectBox: entity id 18 and 3 properties.
 * It has no relations.
 */
public final class CryptoSessionId_ implements EntityInfo<CryptoSessionId> {

    public static final String __DB_NAME = "CryptoSessionId";
    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "CryptoSessionId";
    public static final Class<CryptoSessionId> __ENTITY_CLASS = CryptoSessionId.class;
    public static final CursorFactory<CryptoSessionId> __CURSOR_FACTORY = new CryptoSessionIdCursor.Factory();
    public static final CryptoSessionIdIdGetter __ID_GETTER = new CryptoSessionIdIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final CryptoSessionId_ __INSTANCE = new CryptoSessionId_();

    public static final Property<CryptoSessionId> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CryptoSessionId> userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");
    public static final Property<CryptoSessionId> sessionId = new Property<>(__INSTANCE, 2, 3, String.class, "sessionId");

    public static final Property<CryptoSessionId>[] __ALL_PROPERTIES = new Property[] {
        id,
        userId,
        sessionId
    };

    public static final Property<CryptoSessionId> __ID_PROPERTY = id;

    @Override
    public Property<CryptoSessionId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CryptoSessionId> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CryptoSessionId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CryptoSessionId> getIdGetter() {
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
    public Class<CryptoSessionId> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CryptoSessionIdIdGetter implements IdGetter<CryptoSessionId> {
        @Override
        public long getId(CryptoSessionId entity) {
            return entity.getId();
        }
    }

}
