/*
 * Holds one verification record (its type, its date and to-one links to an identity provider, a
 * user and a company) as an ObjectBox entity. The constructor binds each ToOne to its RelationInfo
 * in Verification_. VerificationCursor.put reads those ToOne objects to store target ids, then
 * sets id and __boxStore on the entity. equals compares by id once both sides are stored, and
 * otherwise by the relation targets.
 */
package com.rensator.android.library.model;

import app.enums.OwnerType;
import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import java.util.Date;

@SuppressWarnings({"FieldCanBeLocal"})
@Entity
public class Verification extends BaseModel {

    private static final String TAG = "Verification";

    // Set by VerificationCursor when the entity is put
    public transient BoxStore __boxStore;

    // Zero until the first put; VerificationCursor.put writes the returned id back through setId,
    // and equals treats an id above 0 as a stored record.
    private long id;
    private OwnerType verificationType;
    private Date verificationDate;

    // Data
    private ToOne<IdentityProvider> providerData;
    private ToOne<UserInfo> userData;
    private ToOne<Company> companyData;

    // All three ToOne objects must exist before put, because VerificationCursor.put calls
    // getTargetId on each without a null check.
    public Verification() {
        this.providerData = new ToOne<>(this, Verification_.providerData);
        this.userData = new ToOne<>(this, Verification_.userData);
        this.companyData = new ToOne<>(this, Verification_.companyData);
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Verification)) return false;
        Verification verification = (Verification) o;
        // Two stored records compare only by id, so ids 5 and 5 are equal whatever their links
        // hold. An unsaved side (id 0) falls through to the relation comparison.
        if(this.id > 0 && verification.getId() > 0) return (this.id == verification.getId());
        IdentityProvider identityProvider = null;
        try {
            identityProvider = verification.getIdentityProvider();
        } catch (MissingModelException ignored) {
            // A missing provider is treated as no provider
        }
        // The provider must be present on both sides; otherwise the result is false.
        if(providerData != null && identityProvider != null) {
            if(!identityProvider.equals(providerData.getTarget())) return false;
            // The user is checked before the company: if this record has a user target, the
            // company is ignored and the other record's user decides the result.
            if(userData != null && userData.getTarget() != null) {
                UserInfo user = null;
                try {
                    user = verification.getUser();
                } catch (MissingModelException ignored) {
                    // A missing user is compared as null
                }
                return userData.getTarget().equals(user);
            }
            if(companyData != null && companyData.getTarget() != null) {
                Company company = null;
                try {
                    company = verification.getCompany();
                } catch (MissingModelException ignored) {
                    // A missing company is compared as null
                }
                return companyData.getTarget().equals(company);
            }
            // Reached only when neither a user nor a company is set.
            return false;
        }
        return false;
    }

    /* Getters */

    public long getId() {
        return id;
    }

    public OwnerType getVerificationType() {
        return verificationType;
    }

    public Date getVerificationDate() {
        // The raw field may be null, which put treats as no date and leaves unwritten.
        return getSafeDate(verificationDate);
    }

    // Data
    public IdentityProvider getIdentityProvider() throws MissingModelException { return getModel(providerData.getTarget()); }

    // Each relation getter passes the ToOne target through BaseModel.getModel, which can throw
    // MissingModelException; equals catches it and treats the model as absent.
    public UserInfo getUser() throws MissingModelException { return getModel(userData.getTarget()); }

    public Company getCompany() throws MissingModelException { return getModel(companyData.getTarget()); }

    public ToOne<IdentityProvider> getProviderData() {
        return providerData;
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public ToOne<Company> getCompanyData() {
        return companyData;
    }

    /* Setters */

    public void setId(long id) {
        this.id = id;
    }

    public void setVerificationType(OwnerType verificationType) {
        this.verificationType = verificationType;
    }

    public void setVerificationDate(Date verificationDate) {
        this.verificationDate = verificationDate;
    }

    // Data
    public void setIdentityProvider(IdentityProvider identityProvider) { providerData.setTarget(identityProvider); }

    // A target set here that has not been stored yet is stored by VerificationCursor.put before
    // this record, so that its id can be written.
    public void setUser(UserInfo user) { userData.setTarget(user); }

    public void setCompany(Company company) { companyData.setTarget(company); }

    // This must not be null, because put reads the target id of the ToOne directly.
    public void setProviderData(ToOne<IdentityProvider> providerData) {
        this.providerData = providerData;
    }

    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    public void setCompanyData(ToOne<Company> companyData) {
        this.companyData = companyData;
    }
}
