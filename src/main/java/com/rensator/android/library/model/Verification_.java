/*
 * Describes the Verification entity to ObjectBox: its names, entity id, six properties, id getter,
 * cursor factory, and one RelationInfo per ToOne. Verification's constructor passes those
 * RelationInfo objects to its ToOne fields. VerificationCursor reads its property ids from the
 * Property constants here. Static fields initialise in textual order, so __INSTANCE exists before
 * the Property and RelationInfo constants that take it.
 */
package com.rensator.android.library.model;

import app.enums.OwnerType;

import com.rensator.android.library.storage.converters.VerificationTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

/** ObjectBox entity info and cursor factory. */
public final class Verification_ implements EntityInfo<Verification> {

    // @formatter:off
    public static final String __DB_NAME = "Verification";

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final int __ENTITY_ID = 15;

    public static final Class<Verification> __ENTITY_CLASS = Verification.class;

    public static final CursorFactory<Verification> __CURSOR_FACTORY = new VerificationCursor.Factory();

    public static final VerificationIdGetter __ID_GETTER = new VerificationIdGetter();

    public final static Verification_ __INSTANCE = new Verification_();

    /**
     * After the entity come the position in __ALL_PROPERTIES, the property id the cursor writes
     * with, the Java type and the name; true marks this as the id property.
     */
    public final static Property<Verification> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Stored as a String and mapped to OwnerType through VerificationTypeConverter.
     */
    public final static Property<Verification> verificationType = new Property<>(__INSTANCE, 1, 2, String.class, "verificationType", false, "verificationType", VerificationTypeConverter.class, OwnerType.class);

    /**
     * Held as a Date on the entity; VerificationCursor writes it as getTime milliseconds.
     */
    public final static Property<Verification> verificationDate = new Property<>(__INSTANCE, 2, 3, Date.class, "verificationDate");

    /**
     * Verification has no field of this name; the value is the providerData ToOne's target id,
     * which put writes under this property.
     */
    public final static Property<Verification> providerDataId = new Property<>(__INSTANCE, 3, 9, long.class, "providerDataId", true);

    public final static Property<Verification> userDataId = new Property<>(__INSTANCE, 4, 7, long.class, "userDataId", true);

    public final static Property<Verification> companyDataId = new Property<>(__INSTANCE, 5, 8, long.class, "companyDataId", true);

    /**
     * The order matches the first number given to each Property, from 0 to 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Verification>[] __ALL_PROPERTIES = new Property[] {
        id,
        verificationType,
        verificationDate,
        providerDataId,
        userDataId,
        companyDataId
    };

    public final static Property<Verification> __ID_PROPERTY = id;

    /**
     * Links providerDataId to IdentityProvider_; the getter hands ObjectBox the entity's ToOne so
     * it can read or set the target.
     */
    public final static RelationInfo<Verification, IdentityProvider> providerData = new RelationInfo<>(__INSTANCE, IdentityProvider_.__INSTANCE,
            providerDataId, new ToOneGetter<Verification>() {
        @Override
        public ToOne<IdentityProvider> getToOne(Verification entity) {
            return entity.getProviderData();
        }
    });

    public final static RelationInfo<Verification, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE,
            userDataId, new ToOneGetter<Verification>() {
        @Override
        public ToOne<UserInfo> getToOne(Verification entity) {
            return entity.getUserData();
        }
    });

    public final static RelationInfo<Verification, Company> companyData = new RelationInfo<>(__INSTANCE, Company_.__INSTANCE,
            companyDataId, new ToOneGetter<Verification>() {
        @Override
        public ToOne<Company> getToOne(Verification entity) {
            return entity.getCompanyData();
        }
    });
    // @formatter:on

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
    public Class<Verification> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<Verification> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<Verification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Verification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Verification> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id through getId; ObjectBox uses it to tell new entities (id 0) from stored ones.
     */
    public static final class VerificationIdGetter implements IdGetter<Verification> {
        @Override
        public long getId(Verification object) {
            return object.getId();
        }
    }

}
