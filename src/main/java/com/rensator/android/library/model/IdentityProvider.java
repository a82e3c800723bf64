package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.Date;

/**
 * An identity provider that can verify users or companies, or that offers a login.
 */
@Entity
public class IdentityProvider extends BaseModel {

    @Id
    private long id;

    private String idpId;
    private Date modified;
    private String name;
    private String title;
    private String helpUrl;
    private boolean canVerifyUser;
    private boolean canVerifyCompany;
    private boolean showOnLogin;
    private boolean useExternalBrowser;
    private String imageSmallPath;
    private String imageLargePath;

    /**
     * When the server lists the providers that verified a user, it gives the date of that
     * verification here. It is not stored with the provider.
     */
    @Transient
    private Date verificationDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stored providers (both ids above 0) compare by id, others by their idpId.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdentityProvider)) return false;
        IdentityProvider provider = (IdentityProvider) o;

        long id2 = provider.getId();
        if (id > 0 && id2 > 0) {
            return id == id2;
        }

        return idpId != null && idpId.equals(provider.idpId);
    }

    public String getIdpId() {
        return getSafeString(idpId);
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    public Date getModified() {
        return getSafeDate(modified);
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getName() {
        return getSafeString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return getSafeString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpUrl() {
        return getSafeString(helpUrl);
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public boolean isCanVerifyUser() {
        return canVerifyUser;
    }

    public void setCanVerifyUser(boolean canVerifyUser) {
        this.canVerifyUser = canVerifyUser;
    }

    public boolean isCanVerifyCompany() {
        return canVerifyCompany;
    }

    public void setCanVerifyCompany(boolean canVerifyCompany) {
        this.canVerifyCompany = canVerifyCompany;
    }

    public boolean isShowOnLogin() {
        return showOnLogin;
    }

    public void setShowOnLogin(boolean showOnLogin) {
        this.showOnLogin = showOnLogin;
    }

    public boolean isUseExternalBrowser() {
        return useExternalBrowser;
    }

    public void setUseExternalBrowser(boolean useExternalBrowser) {
        this.useExternalBrowser = useExternalBrowser;
    }

    public String getImageSmallPath() {
        return getSafeString(imageSmallPath);
    }

    public void setImageSmallPath(String imageSmallPath) {
        this.imageSmallPath = imageSmallPath;
    }

    public String getImageLargePath() {
        return getSafeString(imageLargePath);
    }

    public void setImageLargePath(String imageLargePath) {
        this.imageLargePath = imageLargePath;
    }

    public Date getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(Date verificationDate) {
        this.verificationDate = verificationDate;
    }
}
