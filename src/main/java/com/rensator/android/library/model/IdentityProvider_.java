package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Describes the IdentityProvider entity to ObjectBox: entity id 3 and 12 properties.
 * It has no relations.
 */
public final class IdentityProvider_ implements EntityInfo<IdentityProvider> {

    public static final String __DB_NAME = "IdentityProvider";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "IdentityProvider";
    public static final Class<IdentityProvider> __ENTITY_CLASS = IdentityProvider.class;
    public static final CursorFactory<IdentityProvider> __CURSOR_FACTORY = new IdentityProviderCursor.Factory();
    public static final IdentityProviderIdGetter __ID_GETTER = new IdentityProviderIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final IdentityProvider_ __INSTANCE = new IdentityProvider_();

    public static final Property<IdentityProvider> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<IdentityProvider> idpId = new Property<>(__INSTANCE, 1, 2, String.class, "idpId");
    public static final Property<IdentityProvider> modified = new Property<>(__INSTANCE, 2, 3, Date.class, "modified");
    public static final Property<IdentityProvider> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
    public static final Property<IdentityProvider> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");
    public static final Property<IdentityProvider> helpUrl = new Property<>(__INSTANCE, 5, 6, String.class, "helpUrl");
    public static final Property<IdentityProvider> canVerifyUser = new Property<>(__INSTANCE, 6, 7, boolean.class, "canVerifyUser");
    public static final Property<IdentityProvider> canVerifyCompany = new Property<>(__INSTANCE, 7, 8, boolean.class, "canVerifyCompany");
    public static final Property<IdentityProvider> showOnLogin = new Property<>(__INSTANCE, 8, 9, boolean.class, "showOnLogin");
    public static final Property<IdentityProvider> useExternalBrowser = new Property<>(__INSTANCE, 9, 12, boolean.class, "useExternalBrowser");
    public static final Property<IdentityProvider> imageSmallPath = new Property<>(__INSTANCE, 10, 10, String.class, "imageSmallPath");
    public static final Property<IdentityProvider> imageLargePath = new Property<>(__INSTANCE, 11, 11, String.class, "imageLargePath");

    public static final Property<IdentityProvider>[] __ALL_PROPERTIES = new Property[] {
        id,
        idpId,
        modified,
        name,
        title,
        helpUrl,
        canVerifyUser,
        canVerifyCompany,
        showOnLogin,
        useExternalBrowser,
        imageSmallPath,
        imageLargePath
    };

    public static final Property<IdentityProvider> __ID_PROPERTY = id;

    @Override
    public Property<IdentityProvider>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<IdentityProvider> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<IdentityProvider> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<IdentityProvider> getIdGetter() {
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
    public Class<IdentityProvider> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class IdentityProviderIdGetter implements IdGetter<IdentityProvider> {
        @Override
        public long getId(IdentityProvider entity) {
            return entity.getId();
        }
    }

}
