/*
 * Persists one account as an ObjectBox entity: identity strings, a to-one link to its UserInfo,
 * company data, blocked and device ids, presence status, theme, and many limit, feature and
 * permission flags whose field initializers are the values a new record starts with. Most string
 * getters pass through getSafeString and the date getters through getSafeDate instead of returning
 * the raw field. Identity rests on the database id when both sides have one and on the jid
 * otherwise. Device ids start null and must be created with createDeviceIdList before addDeviceId,
 * and clearTemporaryValues resets them together with the blocked list.
 */
package com.rensator.android.library.model;

import app.enums.PresenceStatus;
import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity
public class Account extends BaseModel {
    private static final String TAG = "Account";

    /**
     * Transient, so it is not one of the stored properties; ObjectBox relations such as userData
     * rely on a field with this name to reach the store.
     */
    public transient BoxStore __boxStore;

    /**
     * 0 until ObjectBox stores the entity and assigns one, which is why equals only trusts ids
     * above 0.
     */
    @Id
    private long id;

    private String jid;
    private String ownJid;
    private String xmpp;

    /**
     * Built against this account so the relation belongs to it; setUser changes only its target,
     * while setUserData swaps the whole holder.
     */
    private ToOne<UserInfo> userData = new ToOne<>(this, Account_.userData);

    private String email;
    private String companyId;
    private String companyName;
    private boolean isCompanyAdmin;

    /**
     * Starts as an empty list so addBlockedJid works at once; clearTemporaryValues empties it in
     * place instead of replacing it.
     */
    private List<String> blockedJids = new ArrayList<>();

    /**
     * Null until createDeviceIdList runs, and set back to null by clearTemporaryValues.
     */
    private List<String> deviceIds;

    private boolean active;
    private boolean privateAccount = false;
    private boolean shared;

    private PresenceStatus status;

    private String themeId;
    private Date themeModified;

    // Limits
    private long threadMembersLimit = 5;
    private long filesLimit = 10;
    /**
     * 104857600 bytes is 100 × 1024 × 1024.
     */
    private long fileSizeLimit = 104857600; // 100 MB

    // Features
    private boolean featurePinRequired = false;
    private boolean featurePdfExport = false;
    private boolean featureInviteUser = true;
    private boolean featureAdvancedThreadSettings = false;
    private boolean featureCoworkers = true;
    private boolean featureCreateThread = true;
    private boolean featureConferencing = false;
    private boolean featureCustomTheme = false;

    private boolean featureMessageStatus = true;
    private boolean featureSeenBy = true;
    private boolean featureLike = true;

    private boolean featureShowNotificationContext = true;

    private boolean featureThreadMemberAsContact = true;

    // Permissions
    private boolean canGenerateLoginQR = false;

    private boolean useVerificationServices = false;

    // Crypto
    private boolean hasCryptoChats = false;

    private boolean mailConversationSend = false;
    private boolean companyActive = true;
    private boolean allowAllDomains = false;

    /**
     * These can* flags are stored separately from the matching feature* flags, e.g. canExportPdf
     * beside featurePdfExport; nothing in this class links or derives one from the other.
     */
    private boolean canExportPdf = false;
    private boolean canLike = true;
    private boolean canDelete = true;
    private boolean canShare = true;

    /**
     * Likewise independent of featurePinRequired.
     */
    private boolean pinRequired = false;

    private boolean showNotificationContext = true;

    private boolean showVerificationWarning = false;
    private boolean canVerifyAccount = true;

    private Date lastSynchronization;

    /**
     * A per-instance monitor for callers to synchronize on; nothing in this class locks it itself.
     */
    public final Object syncLockObject = new Object();

    /**
     * Two-step identity. A stored account with id 7 and an unsaved copy with id 0 skip the id
     * test, since 0 is not above 0, and are compared by jid; ids 7 and 8 are unequal even when
     * their jids agree. Anything that is not an Account, null included, is never equal.
     */
    @Override
    public boolean equals(Object object) {
        if(!(object instanceof Account)) {
            return false;
        }
        Account account = (Account) object;

        final long otherId = account.getId();
        if(this.id > 0 && otherId > 0) {
            return this.id == otherId;
        }
        // The other side's jid comes through getJid while this side's raw field is checked for
        // null, so an account with no jid set never matches by jid.
        final String otherJid = account.getJid();
        if(otherJid == null || this.jid == null) {
            return false;
        }
        return otherJid.equals(this.jid);
    }

    /**
     * Based on the jid only, so a stored account and an unsaved copy with the same jid hash alike.
     */
    @Override
    public int hashCode() {
        return jid == null ? 0 : jid.hashCode();
    }

    /**
     * Empties the blocked list in place, so a caller holding that list sees it emptied too, and
     * drops the device list, after which addDeviceId needs createDeviceIdList again.
     */
    public void clearTemporaryValues() {
        if(blockedJids != null) {
            blockedJids.clear();
        }

        deviceIds = null;
    }

    /**
     * Creates the list only once; an existing list and its ids are kept.
     */
    public void createDeviceIdList() {
        if (deviceIds != null) {
            return;
        }
        deviceIds = new ArrayList<>();
    }

    /**
     * Precondition: createDeviceIdList has run, since deviceIds starts null. Repeated ids are
     * ignored through a linear contains check, so each id appears at most once.
     */
    public void addDeviceId(String deviceId) {
        if(deviceIds.contains(deviceId)) {
            return;
        }
        deviceIds.add(deviceId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJid() {
        return getSafeString(jid);
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getOwnJid() {
        return getSafeString(ownJid);
    }

    public void setOwnJid(String ownJid) {
        this.ownJid = ownJid;
    }

    public String getXmpp() {
        return getSafeString(xmpp);
    }

    public void setXmpp(String xmpp) {
        this.xmpp = xmpp;
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    /**
     * Replaces the relation holder itself, not just its target; getUser and setUser then work on
     * the new holder.
     */
    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    /**
     * Takes the linked UserInfo and passes it through getModel, which declares
     * MissingModelException.
     */
    public UserInfo getUser() throws MissingModelException {
        return getModel(userData.getTarget());
    }

    /**
     * Keeps the current holder and only changes its target.
     */
    public void setUser(UserInfo userData) {
        this.userData.setTarget(userData);
    }

    public boolean isPrivateAccount() {
        return privateAccount;
    }

    public void setPrivateAccount(boolean privateAccount) {
        this.privateAccount = privateAccount;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getEmail() {
        return getSafeString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isCompanyAdmin() {
        return isCompanyAdmin;
    }

    public void setCompanyAdmin(boolean companyAdmin) {
        isCompanyAdmin = companyAdmin;
    }

    public String getCompanyId() {
        return getSafeString(companyId);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return getSafeString(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the live list, so changes made by the caller alter this account's list.
     */
    public List<String> getBlockedJids() {
        return blockedJids;
    }

    /**
     * Accepts null, in which case addBlockedJid would throw and clearTemporaryValues skips the
     * clearing.
     */
    public void setBlockedJids(List<String> blockedJids) {
        this.blockedJids = blockedJids;
    }

    /**
     * Unlike addDeviceId, duplicates are appended.
     */
    public void addBlockedJid(String blockedJid) {
        this.blockedJids.add(blockedJid);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public PresenceStatus getStatus() {
        return status;
    }

    public void setStatus(PresenceStatus status) {
        this.status = status;
    }

    /**
     * Null before createDeviceIdList and after clearTemporaryValues.
     */
    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public boolean getFeaturePinRequired() {
        return featurePinRequired;
    }

    public void setFeaturePinRequired(boolean featurePinRequired) {
        this.featurePinRequired = featurePinRequired;
    }

    public boolean getFeatureInviteUser() {
        return featureInviteUser;
    }

    public void setFeatureInviteUser(boolean featureInviteUser) {
        this.featureInviteUser = featureInviteUser;
    }

    public boolean getFeatureAdvancedThreadSettings() {
        return featureAdvancedThreadSettings;
    }

    public void setFeatureAdvancedThreadSettings(boolean featureAdvancedThreadSettings) {
        this.featureAdvancedThreadSettings = featureAdvancedThreadSettings;
    }

    public boolean getFeatureCoworkers() {
        return featureCoworkers;
    }

    public void setFeatureCoworkers(boolean featureCoworkers) {
        this.featureCoworkers = featureCoworkers;
    }

    public boolean getFeatureCreateThread() {
        return featureCreateThread;
    }

    public void setFeatureCreateThread(boolean featureCreateThread) {
        this.featureCreateThread = featureCreateThread;
    }

    public boolean getFeaturePdfExport() {
        return featurePdfExport;
    }

    public void setFeaturePdfExport(boolean featurePdfExport) {
        this.featurePdfExport = featurePdfExport;
    }

    public boolean getFeatureConferencing() {
        return featureConferencing;
    }

    public void setFeatureConferencing(boolean featureConferencing) {
        this.featureConferencing = featureConferencing;
    }

    public boolean getFeatureCustomTheme() {
        return featureCustomTheme;
    }

    public void setFeatureCustomTheme(boolean featureCustomTheme) {
        this.featureCustomTheme = featureCustomTheme;
    }

    public boolean getFeatureMessageStatus() {
        return featureMessageStatus;
    }

    public void setFeatureMessageStatus(boolean featureMessageStatus) {
        this.featureMessageStatus = featureMessageStatus;
    }

    public boolean getFeatureSeenBy() {
        return featureSeenBy;
    }

    public void setFeatureSeenBy(boolean featureSeenBy) {
        this.featureSeenBy = featureSeenBy;
    }

    public boolean getFeatureLike() {
        return featureLike;
    }

    public void setFeatureLike(boolean featureLike) {
        this.featureLike = featureLike;
    }

    public boolean getFeatureShowNotificationContext() {
        return featureShowNotificationContext;
    }

    public void setFeatureShowNotificationContext(boolean featureShowNotificationContext) {
        this.featureShowNotificationContext = featureShowNotificationContext;
    }

    public boolean getFeatureThreadMemberAsContact() {
        return featureThreadMemberAsContact;
    }

    public void setFeatureThreadMemberAsContact(boolean featureThreadMemberAsContact) {
        this.featureThreadMemberAsContact = featureThreadMemberAsContact;
    }

    public boolean getCanGenerateLoginQR() {
        return canGenerateLoginQR;
    }

    public void setCanGenerateLoginQR(boolean canGenerateLoginQR) {
        this.canGenerateLoginQR = canGenerateLoginQR;
    }

    public boolean isUseVerificationServices() {
        return useVerificationServices;
    }

    public void setUseVerificationServices(boolean useVerificationServices) {
        this.useVerificationServices = useVerificationServices;
    }

    public boolean getHasCryptoChats() {
        return hasCryptoChats;
    }

    public void setHasCryptoChats(boolean hasCryptoChats) {
        this.hasCryptoChats = hasCryptoChats;
    }

    public boolean getMailConversationSend() {
        return mailConversationSend;
    }

    public void setMailConversationSend(boolean mailConversationSend) {
        this.mailConversationSend = mailConversationSend;
    }

    public boolean getCompanyActive() {
        return companyActive;
    }

    public void setCompanyActive(boolean companyActive) {
        this.companyActive = companyActive;
    }

    public boolean isAllowAllDomains() {
        return allowAllDomains;
    }

    public void setAllowAllDomains(boolean allowAllDomains) {
        this.allowAllDomains = allowAllDomains;
    }

    public long getThreadMembersLimit() {
        return this.threadMembersLimit;
    }

    public void setThreadMembersLimit(long threadMembersLimit) {
        this.threadMembersLimit = threadMembersLimit;
    }

    public long getFilesLimit() {
        return this.filesLimit;
    }

    public void setFilesLimit(long filesLimit) {
        this.filesLimit = filesLimit;
    }

    public long getFileSizeLimit() {
        return this.fileSizeLimit;
    }

    public void setFileSizeLimit(long fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    public boolean getCanExportPdf() {
        return canExportPdf;
    }

    public void setCanExportPdf(boolean canExportPdf) {
        this.canExportPdf = canExportPdf;
    }

    public boolean getCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean getCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isPinRequired() {
        return pinRequired;
    }

    public void setPinRequired(boolean pinRequired) {
        this.pinRequired = pinRequired;
    }

    public boolean isShowNotificationContext() {
        return showNotificationContext;
    }

    public void setShowNotificationContext(boolean showNotificationContext) {
        this.showNotificationContext = showNotificationContext;
    }

    public boolean isShowVerificationWarning() {
        return showVerificationWarning;
    }

    public void setShowVerificationWarning(boolean showVerificationWarning) {
        this.showVerificationWarning = showVerificationWarning;
    }

    public boolean isCanVerifyAccount() {
        return canVerifyAccount;
    }

    public void setCanVerifyAccount(boolean canVerifyAccount) {
        this.canVerifyAccount = canVerifyAccount;
    }

    public Date getLastSynchronization() {
        return getSafeDate(lastSynchronization);
    }

    public void setLastSynchronization(Date lastSynchronization) {
        this.lastSynchronization = lastSynchronization;
    }

    // Theme
    public String getThemeId() {
        // Unlike getCompanyName and the other string getters, returns the raw field.
        return themeId;
    }
    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public Date getThemeModified() {
        // Goes through getSafeDate, like getLastSynchronization.
        return getSafeDate(themeModified);
    }
    public void setThemeModified(Date themeModified) {
        this.themeModified = themeModified;
    }

    /**
     * Prefers the company name, then the email, then the base text; both values come through their
     * getSafeString getters before the isEmpty check. An empty company name with a non-empty email
     * returns the email.
     */
    @Override
    public String toString() {
        String companyGetter = getCompanyName();
        if(!companyGetter.isEmpty()) {
            return companyGetter;
        }

        String emailGetter = getEmail();
        if(!emailGetter.isEmpty()) {
            return emailGetter;
        }

        return super.toString();
    }
}
