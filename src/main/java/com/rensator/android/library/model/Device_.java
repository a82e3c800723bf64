package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Describes the Device entity to ObjectBox: entity id 12 and 8 properties.
 * To-one relations: accountData (Account), userData (UserInfo).
 */
public final class Device_ implements EntityInfo<Device> {

    public static final String __DB_NAME = "Device";
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "Device";
    public static final Class<Device> __ENTITY_CLASS = Device.class;
    public static final CursorFactory<Device> __CURSOR_FACTORY = new DeviceCursor.Factory();
    public static final DeviceIdGetter __ID_GETTER = new DeviceIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final Device_ __INSTANCE = new Device_();

    public static final Property<Device> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Device> userJid = new Property<>(__INSTANCE, 1, 2, String.class, "userJid");
    public static final Property<Device> machineId = new Property<>(__INSTANCE, 2, 3, String.class, "machineId");
    public static final Property<Device> deviceId = new Property<>(__INSTANCE, 3, 4, String.class, "deviceId");
    public static final Property<Device> deviceType = new Property<>(__INSTANCE, 4, 5, String.class, "deviceType");
    public static final Property<Device> deviceName = new Property<>(__INSTANCE, 5, 6, String.class, "deviceName");
    public static final Property<Device> accountDataId = new Property<>(__INSTANCE, 6, 9, long.class, "accountDataId", true);
    public static final Property<Device> userDataId = new Property<>(__INSTANCE, 7, 10, long.class, "userDataId", true);

    public static final Property<Device>[] __ALL_PROPERTIES = new Property[] {
        id,
        userJid,
        machineId,
        deviceId,
        deviceType,
        deviceName,
        accountDataId,
        userDataId
    };

    public static final Property<Device> __ID_PROPERTY = id;

    public static final RelationInfo<Device, Account> accountData = new RelationInfo<>(__INSTANCE, Account_.__INSTANCE, accountDataId, new ToOneGetter<Device>() {
        @Override
        public ToOne<Account> getToOne(Device entity) {
            return entity.getAccountData();
        }
    });

    public static final RelationInfo<Device, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE, userDataId, new ToOneGetter<Device>() {
        @Override
        public ToOne<UserInfo> getToOne(Device entity) {
            return entity.getUserData();
        }
    });

    @Override
    public Property<Device>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Device> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Device> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Device> getIdGetter() {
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
    public Class<Device> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class DeviceIdGetter implements IdGetter<Device> {
        @Override
        public long getId(Device entity) {
            return entity.getId();
        }
    }

}
