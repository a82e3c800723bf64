/*
 * Describes the DisclaimerData entity to ObjectBox: a long id, two plain Strings, a Date and two
 * Strings that pass through EncryptionConverter, with each EntityInfo method returning one static
 * field. DisclaimerDataCursor reads the property ids of these fields when it writes rows, and no
 * relations are declared here.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class DisclaimerData_ implements EntityInfo<DisclaimerData> {

    public static final String __DB_NAME = "DisclaimerData";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "DisclaimerData";
    public static final Class<DisclaimerData> __ENTITY_CLASS = DisclaimerData.class;
    public static final CursorFactory<DisclaimerData> __CURSOR_FACTORY = new DisclaimerDataCursor.Factory();
    public static final DisclaimerDataIdGetter __ID_GETTER = new DisclaimerDataIdGetter();
    /**
     * __INSTANCE is declared before the Property fields because each receives it during static
     * initialization.
     */
    public static final DisclaimerData_ __INSTANCE = new DisclaimerData_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second the property id; here
     * the id is always the position plus one, for example modified is at position 3 with id 4.
     */
    public static final Property<DisclaimerData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DisclaimerData> companyId = new Property<>(__INSTANCE, 1, 2, String.class, "companyId");
    public static final Property<DisclaimerData> disclaimerId = new Property<>(__INSTANCE, 2, 3, String.class, "disclaimerId");
    /**
     * modified is declared as Date, and DisclaimerDataCursor writes it as the millisecond value
     * from getTime.
     */
    public static final Property<DisclaimerData> modified = new Property<>(__INSTANCE, 3, 4, Date.class, "modified");
    /**
     * disclaimer and companyName are kept as String in the store and go through
     * EncryptionConverter, matching the two converter fields in DisclaimerDataCursor.
     */
    public static final Property<DisclaimerData> disclaimer = new Property<>(__INSTANCE, 4, 5, String.class, "disclaimer", false, "disclaimer", EncryptionConverter.class, String.class);
    public static final Property<DisclaimerData> companyName = new Property<>(__INSTANCE, 5, 6, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);
    public static final Property<DisclaimerData>[] __ALL_PROPERTIES = new Property[] {
        id,
        companyId,
        disclaimerId,
        modified,
        disclaimer,
        companyName
    };
    public static final Property<DisclaimerData> __ID_PROPERTY = id;

    @Override
    public Property<DisclaimerData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DisclaimerData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DisclaimerData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DisclaimerData> getIdGetter() {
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
    public Class<DisclaimerData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class DisclaimerDataIdGetter implements IdGetter<DisclaimerData> {
        @Override
        public long getId(DisclaimerData disclaimerData) {
            // This is what DisclaimerDataCursor.getId calls through its ID_GETTER field.
            return disclaimerData.getId();
        }
    }

}
