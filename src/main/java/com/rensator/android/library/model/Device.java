package com.rensator.android.library.model;

import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * One end-to-end capable device of a user, as the server lists it. The device belongs to the
 * account it was loaded for and to the user it was registered by.
 */
@Entity
public class Device extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private String userJid;
    private String machineId;
    private String deviceId;
    private String deviceType;
    private String deviceName;

    /**
     * The target ids are kept in accountDataId and userDataId, as declared in Device_.
     */
    private ToOne<Account> accountData = new ToOne<>(this, Device_.accountData);
    private ToOne<UserInfo> userData = new ToOne<>(this, Device_.userData);

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stored devices (both ids above 0) compare by id. Otherwise the device id and the owning
     * user jid must both match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Device)) return false;
        Device device = (Device) o;

        long id2 = device.getId();
        if (id > 0 && id2 > 0) {
            return id == id2;
        }

        return deviceId != null && userJid != null
                && deviceId.equals(device.deviceId) && userJid.equals(device.userJid);
    }

    /**
     * Hashes the device id and the owning user jid, which a stored device keeps for its id.
     */
    @Override
    public int hashCode() {
        int result = deviceId != null ? deviceId.hashCode() : 0;
        return 31 * result + (userJid != null ? userJid.hashCode() : 0);
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getMachineId() {
        return getSafeString(machineId);
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getDeviceId() {
        return getSafeString(deviceId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return getSafeString(deviceName);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public ToOne<Account> getAccountData() {
        return accountData;
    }

    public Account getAccount() throws MissingModelException {
        return getModel(accountData.getTarget());
    }

    public void setAccount(Account account) {
        this.accountData.setTarget(account);
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public UserInfo getUser() throws MissingModelException {
        return getModel(userData.getTarget());
    }

    public void setUser(UserInfo user) {
        this.userData.setTarget(user);
    }
}
