/*
 * Writes Company objects into the store. put reads both String fields, runs companyName through
 * EncryptionConverter and passes both values with their property ids to one native collect call.
 * It then stores the returned row id on the object, and Factory builds a cursor for each
 * transaction.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class CompanyCursor extends Cursor<Company> {

    private static final Company_.CompanyIdGetter ID_GETTER = Company_.__ID_GETTER;

    /**
     * One converter per cursor, used only for companyName and only when that value is non-null.
     */
    private final EncryptionConverter companyNameConverter = new EncryptionConverter();

    private static final int __ID_companyId = Company_.companyId.id;
    private static final int __ID_companyName = Company_.companyName.id;

    public CompanyCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, Company_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Company company) {
        return ID_GETTER.getId(company);
    }

    @Override
    public final long put(Company company) {
        // A property id of 0 marks the value as absent
        String companyIdString = company.getCompanyId();
        int companyId = companyIdString != null ? __ID_companyId : 0;
        String companyNameString = company.getCompanyName();
        int companyNameId = companyNameString != null ? __ID_companyName : 0;
        String companyNameConverted = companyNameId != 0 ? companyNameConverter.convertToDatabaseValue(companyNameString) : null;

        // Unused string, long, int and floating slots get id 0, so only companyId and companyName
        // are written; a Company with a null name passes companyNameId 0 and a null value, and the
        // converter is never called.
        long rowId = collect313311(this.cursor, company.getId(), 3, companyId, companyIdString, companyNameId, companyNameConverted, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the row id back means a later put of the same object addresses the same row.
        company.setId(rowId);
        return rowId;
    }

    public static final class Factory implements CursorFactory<Company> {
        @Override
        public Cursor<Company> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CompanyCursor(tx, cursor, boxStore);
        }
    }

}
