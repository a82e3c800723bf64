package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for entity "Device".
 */
public final class DeviceCursor extends Cursor<Device> {

    private static final Device_.DeviceIdGetter ID_GETTER = Device_.__ID_GETTER;

    private static final int __ID_userJid = Device_.userJid.id;
    private static final int __ID_machineId = Device_.machineId.id;
    private static final int __ID_deviceId = Device_.deviceId.id;
    private static final int __ID_deviceType = Device_.deviceType.id;
    private static final int __ID_deviceName = Device_.deviceName.id;
    private static final int __ID_accountDataId = Device_.accountDataId.id;
    private static final int __ID_userDataId = Device_.userDataId.id;

    public DeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Device_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Device entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(Device entity) {
        ToOne<Account> accountData = entity.getAccountData();
        if (accountData != null && accountData.internalRequiresPutTarget()) {
            Cursor<Account> targetCursor = getRelationTargetCursor(Account.class);
            try {
                accountData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<UserInfo> userData = entity.getUserData();
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String userJid = entity.getUserJid();
        int __id_userJid = userJid != null ? __ID_userJid : 0;
        String machineId = entity.getMachineId();
        int __id_machineId = machineId != null ? __ID_machineId : 0;
        String deviceId = entity.getDeviceId();
        int __id_deviceId = deviceId != null ? __ID_deviceId : 0;
        String deviceType = entity.getDeviceType();
        int __id_deviceType = deviceType != null ? __ID_deviceType : 0;
        String deviceName = entity.getDeviceName();
        int __id_deviceName = deviceName != null ? __ID_deviceName : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_userJid, __id_userJid != 0 ? userJid : null,
                __id_machineId, __id_machineId != 0 ? machineId : null,
                __id_deviceId, __id_deviceId != 0 ? deviceId : null,
                __id_deviceType, __id_deviceType != 0 ? deviceType : null);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id_deviceName, __id_deviceName != 0 ? deviceName : null,
                0, null,
                0, null,
                0, null,
                __ID_accountDataId, entity.getAccountData().getTargetId(),
                __ID_userDataId, entity.getUserData().getTargetId(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(Device entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<Device> {
        @Override
        public Cursor<Device> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DeviceCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
