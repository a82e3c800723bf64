package com.rensator.android.library.model;

import app.enums.ChatParticipantType;
import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A user as the account it was loaded for sees it: a contact, a coworker or a chat member. The
 * names, job title, company name, email and avatar url are stored through EncryptionConverter;
 * jid, conversation and companyId are stored as given. type is stored through UserTypeConverter.
 */
@Entity
public class UserInfo extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private String jid;
    private String name;
    private String conversation;
    private boolean active;
    private boolean hasUserVerification;
    private boolean hasCompanyVerification;
    private boolean inviteUser;
    private boolean deleted;
    private boolean hidden;
    private boolean blocked;
    private Date lastSeen;
    private Date modified;
    private String firstName;
    private String lastName;
    private String birthName;
    private String nickname;
    private String fullName;
    private String jobTitle;
    private String companyName;
    private String companyId;
    private String email;
    private ChatParticipantType type;
    private String avatarUrl;

    /**
     * The target id is kept in accountDataId, as declared in UserInfo_.
     */
    private ToOne<Account> accountData = new ToOne<>(this, UserInfo_.accountData);

    /**
     * Whether the invite of this user may be withdrawn, as the server reported it. Not stored.
     */
    @Transient
    private boolean canCancelInvite;

    /**
     * Jids of the accounts the server merged into this user. Not stored.
     */
    @Transient
    private List<String> mergedJids = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The name shown for this user: the full name, else first and last name, else the nickname,
     * else the name, else the jid.
     */
    @Override
    public String toString() {
        String fullName = getFullName();
        if (!fullName.isEmpty()) return fullName;
        String firstLast = (getFirstName() + " " + getLastName()).trim();
        if (!firstLast.isEmpty()) return firstLast;
        String nickname = getNickname();
        if (!nickname.isEmpty()) return nickname;
        String name = getName();
        if (!name.isEmpty()) return name;
        return getJid();
    }

    /**
     * Accepts a UserInfo or a ToOne holding one. Stored users (both ids above 0) compare by id,
     * others by jid.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ToOne) {
            ToOne<?> toOne = (ToOne<?>) o;
            if (id > 0 && toOne.getTargetId() > 0) {
                return id == toOne.getTargetId();
            }
            o = toOne.getTarget();
        }
        if (!(o instanceof UserInfo)) return false;
        UserInfo user = (UserInfo) o;

        long id2 = user.getId();
        if (id > 0 && id2 > 0) {
            return id == id2;
        }

        return jid != null && jid.equals(user.jid);
    }

    /**
     * Based on the jid only, so that users equal by id or by jid share a hash code.
     */
    @Override
    public int hashCode() {
        return getJid().hashCode();
    }

    public String getJid() {
        return getSafeString(jid);
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return getSafeString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConversation() {
        return getSafeString(conversation);
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getHasUserVerification() {
        return hasUserVerification;
    }

    public void setHasUserVerification(boolean hasUserVerification) {
        this.hasUserVerification = hasUserVerification;
    }

    public boolean getHasCompanyVerification() {
        return hasCompanyVerification;
    }

    public void setHasCompanyVerification(boolean hasCompanyVerification) {
        this.hasCompanyVerification = hasCompanyVerification;
    }

    public boolean isInviteUser() {
        return inviteUser;
    }

    public void setInviteUser(boolean inviteUser) {
        this.inviteUser = inviteUser;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public Date getModified() {
        return getSafeDate(modified);
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getFirstName() {
        return getSafeString(firstName);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return getSafeString(lastName);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthName() {
        return getSafeString(birthName);
    }

    public void setBirthName(String birthName) {
        this.birthName = birthName;
    }

    public String getNickname() {
        return getSafeString(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFullName() {
        return getSafeString(fullName);
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getJobTitle() {
        return getSafeString(jobTitle);
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompanyName() {
        return getSafeString(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return getSafeString(companyId);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmail() {
        return getSafeString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ChatParticipantType getType() {
        return type;
    }

    public void setType(ChatParticipantType type) {
        this.type = type;
    }

    public String getAvatarUrl() {
        return getSafeString(avatarUrl);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public boolean canCancelInvite() {
        return canCancelInvite;
    }

    public void setCanCancelInvite(boolean canCancelInvite) {
        this.canCancelInvite = canCancelInvite;
    }

    public List<String> getMergedJids() {
        return mergedJids;
    }

    public void addMergedJid(String mergedJid) {
        if (!mergedJids.contains(mergedJid)) {
            mergedJids.add(mergedJid);
        }
    }
}
