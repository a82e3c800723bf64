/*
 * Describes the Company entity to ObjectBox: a long id, a plain String companyId and a String
 * companyName that passes through EncryptionConverter. Each EntityInfo method returns one static
 * field, and CompanyCursor reads the property ids of companyId and companyName when it writes
 * rows.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Company_ implements EntityInfo<Company> {

    public static final String __DB_NAME = "Company";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "Company";
    public static final Class<Company> __ENTITY_CLASS = Company.class;
    public static final CursorFactory<Company> __CURSOR_FACTORY = new CompanyCursor.Factory();
    public static final CompanyIdGetter __ID_GETTER = new CompanyIdGetter();
    /**
     * __INSTANCE precedes the Property fields because they receive it during static
     * initialization; declared later, it would still be null there.
     */
    public static final Company_ __INSTANCE = new Company_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second the property id, which
     * CompanyCursor reads through .id; here each id is the position plus one.
     */
    public static final Property<Company> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Company> companyId = new Property<>(__INSTANCE, 1, 2, String.class, "companyId");
    public static final Property<Company> companyName = new Property<>(__INSTANCE, 2, 3, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);
    public static final Property<Company>[] __ALL_PROPERTIES = new Property[] {
        id,
        companyId,
        companyName
    };
    public static final Property<Company> __ID_PROPERTY = id;

    @Override
    public Property<Company>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Company> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Company> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Company> getIdGetter() {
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
    public Class<Company> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class CompanyIdGetter implements IdGetter<Company> {
        @Override
        public long getId(Company company) {
            // This is what CompanyCursor.getId calls through its ID_GETTER field.
            return company.getId();
        }
    }

}
