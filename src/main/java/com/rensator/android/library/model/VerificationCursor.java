/*
 * Writes Verification entities to ObjectBox. put first stores any unsaved provider, user or
 * company targets through their own cursors. It then writes the type, the three relation ids and
 * the date in two collect calls, and the second call returns the record id. That id is written
 * back into the entity, and the entity gets this cursor's BoxStore. The Factory lets Verification_
 * give ObjectBox a way to build this cursor for a transaction.
 */
package com.rensator.android.library.model;

import app.enums.OwnerType;

import com.rensator.android.library.storage.converters.VerificationTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * ObjectBox Cursor class for entity "Verification".
 */
@SuppressWarnings("unused")
public final class VerificationCursor extends Cursor<Verification> {

    /**
     * One converter per cursor, used to turn OwnerType into its stored string.
     */
    private final VerificationTypeConverter verificationTypeConverter = new VerificationTypeConverter();

    private static final Verification_.VerificationIdGetter ID_GETTER = Verification_.__ID_GETTER;

    /**
     * These property ids are read once from Verification_; put passes one with each value so the
     * store knows which slot the value fills.
     */
    private static final int __ID_verificationType = Verification_.verificationType.id;
    private static final int __ID_verificationDate = Verification_.verificationDate.id;
    private static final int __ID_providerDataId = Verification_.providerDataId.id;
    private static final int __ID_userDataId = Verification_.userDataId.id;
    private static final int __ID_companyDataId = Verification_.companyDataId.id;

    public VerificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Verification_.__INSTANCE, boxStore);
    }

    private void attachEntity(Verification entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(Verification entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the entity, putting pending to-one targets first.
     * @return The entity ID (assigned if it was 0 before)
     */
    @SuppressWarnings({"ConstantConditions", "unused"})
    @Override
    public final long put(Verification entity) {
        int __id = 0;
        Date verificationDate = null;
        ToOne<IdentityProvider> providerData = entity.getProviderData();
        if (providerData != null && providerData.internalRequiresPutTarget()) {
            Cursor<IdentityProvider> targetCursor = getRelationTargetCursor(IdentityProvider.class);
            // The target cursor is closed in finally so it is released even if putting the target
            // throws; after this the ToOne holds the target's id for the collect call below.
            try { providerData.internalPutTarget(targetCursor); } finally { targetCursor.close(); }
        }

        ToOne<UserInfo> userData = entity.getUserData();
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try { userData.internalPutTarget(targetCursor); } finally { targetCursor.close(); }
        }

        ToOne<Company> companyData = entity.getCompanyData();
        if (companyData != null && companyData.internalRequiresPutTarget()) {
            Cursor<Company> targetCursor = getRelationTargetCursor(Company.class);
            try { companyData.internalPutTarget(targetCursor); } finally { targetCursor.close(); }
        }

        OwnerType verificationType = entity.getVerificationType();
        // A property id of 0 leaves the slot out, so a null type is not written and the converter,
        // which reads the value and fails on null, is never called.
        int __id1 = verificationType != null ? __ID_verificationType : 0;

        // PUT_FLAG_FIRST opens a multi-call write, with the key passed as 0 here. Slots with id 0
        // are skipped. Each relation value is the ToOne's target id, which is 0 when no target is
        // set.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id1, __id1 != 0 ? verificationTypeConverter.convertToDatabaseValue(verificationType) : null,
                0, null,
                0, null,
                0, null,
                __ID_providerDataId, entity.getProviderData().getTargetId(),
                __ID_userDataId, entity.getUserData().getTargetId(),
                __ID_companyDataId, entity.getCompanyData().getTargetId(),
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0
        );
        verificationDate = entity.getVerificationDate();
        // A null date gets slot id 0 and is not written; otherwise it is stored as milliseconds
        // since the epoch, so a Date 1000 ms past the epoch is stored as 1000.
        __id = verificationDate != null ? __ID_verificationDate : 0;

        // PUT_FLAG_COMPLETE ends the write begun above and takes the entity id: 0 makes the store
        // assign a new id, and a positive id updates that record.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id, __id != 0 ? verificationDate.getTime() : 0,
                0, 0,
                0, 0,
                0, 0
        );

        // The id is written back so that a second put of the same object updates the record
        // instead of inserting a new one.
        entity.setId(id);
        attachEntity(entity);
        return id;
    }

    /** Creates cursors for Verification entities. */
    public static final class Factory implements CursorFactory<Verification> {
        @Override
        public Cursor<Verification> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VerificationCursor(tx, cursor, boxStore);
        }
    }
}
