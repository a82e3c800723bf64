/*
 * Writes DisclaimerData objects into the store in two native calls. The first carries the four
 * String fields, with disclaimer and companyName each passed through its own EncryptionConverter.
 * The second carries the modified date and the entity id, and only its result is kept as the row
 * id and written back onto the object. Factory creates a cursor for a given transaction.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class DisclaimerDataCursor extends Cursor<DisclaimerData> {

    private static final DisclaimerData_.DisclaimerDataIdGetter ID_GETTER = DisclaimerData_.__ID_GETTER;

    /**
     * Separate converters for disclaimer and companyName; each is called only when its value is
     * non-null.
     */
    private final EncryptionConverter disclaimerConverter = new EncryptionConverter();
    private final EncryptionConverter companyNameConverter = new EncryptionConverter();

    private static final int __ID_companyId = DisclaimerData_.companyId.id;
    private static final int __ID_disclaimerId = DisclaimerData_.disclaimerId.id;
    private static final int __ID_modified = DisclaimerData_.modified.id;
    private static final int __ID_disclaimer = DisclaimerData_.disclaimer.id;
    private static final int __ID_companyName = DisclaimerData_.companyName.id;

    public DisclaimerDataCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, DisclaimerData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DisclaimerData disclaimerData) {
        return ID_GETTER.getId(disclaimerData);
    }

    @Override
    public final long put(DisclaimerData disclaimerData) {
        // A property id of 0 marks the value as absent
        String companyIdString = disclaimerData.getCompanyId();
        int companyId = companyIdString != null ? __ID_companyId : 0;
        String disclaimerIdString = disclaimerData.getDisclaimerId();
        int disclaimerIdId = disclaimerIdString != null ? __ID_disclaimerId : 0;
        String disclaimerString = disclaimerData.getDisclaimer();
        // Here disclaimerId holds the property id of the disclaimer text, and disclaimerIdId that
        // of the disclaimerId field.
        int disclaimerId = disclaimerString != null ? __ID_disclaimer : 0;
        String disclaimerConverted = disclaimerId != 0 ? disclaimerConverter.convertToDatabaseValue(disclaimerString) : null;
        String companyNameString = disclaimerData.getCompanyName();
        int companyNameId = companyNameString != null ? __ID_companyName : 0;
        String companyNameConverted = companyNameId != 0 ? companyNameConverter.convertToDatabaseValue(companyNameString) : null;

        // This call passes 0 in place of the entity id and its result is discarded; the four
        // string slots hold every String this entity has.
        collect400000(this.cursor, 0, 1, companyId, companyIdString, disclaimerIdId, disclaimerIdString, disclaimerId, disclaimerConverted, companyNameId, companyNameConverted);

        Date modifiedDate = disclaimerData.getModified();
        int modifiedId = modifiedDate != null ? __ID_modified : 0;
        // The date is written as milliseconds from getTime, so a Date of 1500 ms gives modified
        // 1500; a null date gives id 0 and value 0, so nothing is written for it.
        long modified = modifiedId != 0 ? modifiedDate.getTime() : 0;
        // The unused long and int slots get id 0, and the entity id goes in here; the returned row
        // id is written back so later puts reach the same row.
        long rowId = collect004000(this.cursor, disclaimerData.getId(), 2, modifiedId, modified, 0, 0, 0, 0, 0, 0);
        disclaimerData.setId(rowId);
        return rowId;
    }

    public static final class Factory implements CursorFactory<DisclaimerData> {
        @Override
        public Cursor<DisclaimerData> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new DisclaimerDataCursor(transaction, cursor, boxStore);
        }
    }

}
