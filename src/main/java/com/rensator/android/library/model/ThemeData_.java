/*
 * Describes the ThemeData entity to the ObjectBox store: fifteen properties with their positions,
 * store ids and Java types, plus the cursor factory and id getter the store calls. Everything is a
 * static field built once at class load, and each EntityInfo method only returns one of them.
 * ThemeDataCursor reads its property ids from here, so changing an id here changes which column
 * its put() writes.
 */
package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "ThemeData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ThemeData_ implements EntityInfo<ThemeData> {
    public static final String __DB_NAME = "ThemeData";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "ThemeData";

    public static final Class<ThemeData> __ENTITY_CLASS = ThemeData.class;

    public static final CursorFactory<ThemeData> __CURSOR_FACTORY = new ThemeDataCursor.Factory();

    public static final ThemeDataIdGetter __ID_GETTER = new ThemeDataIdGetter();

    /**
     * Declared before the properties because each one is passed this instance during static
     * initialization, which runs top to bottom.
     */
    public final static ThemeData_ __INSTANCE = new ThemeData_();

    /**
     * Marked as the id property and also used as __ID_PROPERTY; ThemeDataCursor passes it as the
     * key rather than in a value slot.
     */
    public final static Property<ThemeData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    public final static Property<ThemeData> themeId = new Property<>(__INSTANCE, 1, 2, String.class, "themeId");

    /**
     * Declared as Date, but ThemeDataCursor writes it as a long of milliseconds.
     */
    public final static Property<ThemeData> modified = new Property<>(__INSTANCE, 2, 3, Date.class, "modified");

    public final static Property<ThemeData> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    public final static Property<ThemeData> topBarLogoUrl = new Property<>(__INSTANCE, 4, 5, String.class,
            "topBarLogoUrl");

    /**
     * The color properties are primitive ints, so they always hold a value, and the cursor writes
     * them without a null check.
     */
    public final static Property<ThemeData> avatarBackgroundColor = new Property<>(__INSTANCE, 5, 6, int.class,
            "avatarBackgroundColor");

    public final static Property<ThemeData> buttonColor = new Property<>(__INSTANCE, 6, 7, int.class,
            "buttonColor");

    public final static Property<ThemeData> buttonActiveColor = new Property<>(__INSTANCE, 7, 8, int.class,
            "buttonActiveColor");

    public final static Property<ThemeData> linkColor = new Property<>(__INSTANCE, 8, 9, int.class,
            "linkColor");

    public final static Property<ThemeData> mainColor = new Property<>(__INSTANCE, 9, 10, int.class,
            "mainColor");

    public final static Property<ThemeData> mainActiveColor = new Property<>(__INSTANCE, 10, 11, int.class,
            "mainActiveColor");

    public final static Property<ThemeData> topColor = new Property<>(__INSTANCE, 11, 12, int.class,
            "topColor");

    public final static Property<ThemeData> topActiveColor = new Property<>(__INSTANCE, 12, 13, int.class,
            "topActiveColor");

    public final static Property<ThemeData> topMenuActiveColor = new Property<>(__INSTANCE, 13, 14, int.class,
            "topMenuActiveColor");

    /**
     * The only boxed type here, so it may be null; the cursor then writes nothing for it rather
     * than false.
     */
    public final static Property<ThemeData> logoActionBarTransparency = new Property<>(__INSTANCE, 14, 15,
            Boolean.class, "logoActionBarTransparency");

    /**
     * Lists the properties in position order 0 to 14 and must follow their declarations, or it
     * would capture nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ThemeData>[] __ALL_PROPERTIES = new Property[]{
            id,
            themeId,
            modified,
            name,
            topBarLogoUrl,
            avatarBackgroundColor,
            buttonColor,
            buttonActiveColor,
            linkColor,
            mainColor,
            mainActiveColor,
            topColor,
            topActiveColor,
            topMenuActiveColor,
            logoActionBarTransparency
    };

    public final static Property<ThemeData> __ID_PROPERTY = id;

    @Override
    public Property<ThemeData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ThemeData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ThemeData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ThemeData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public Class<ThemeData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Shared with ThemeDataCursor as its ID_GETTER, so the cursor and the store read ids the same
     * way.
     */
    public static final class ThemeDataIdGetter implements IdGetter<ThemeData> {
        @Override
        public long getId(ThemeData object) {
            return object.getId();
        }
    }
}
