package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

/**
 * A company disclaimer that chats show through ChatDisclaimer. disclaimer and companyName are
 * stored through EncryptionConverter.
 */
@Entity
public class DisclaimerData extends BaseModel {

    @Id
    private long id;

    private String companyId;
    private String disclaimerId;
    private Date modified;
    private String disclaimer;
    private String companyName = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stored disclaimers (both ids above 0) compare by id, others by their disclaimerId.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DisclaimerData)) return false;
        DisclaimerData data = (DisclaimerData) o;

        long id2 = data.getId();
        if (id > 0 && id2 > 0) {
            return id == id2;
        }

        return disclaimerId != null && disclaimerId.equals(data.disclaimerId);
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDisclaimerId() {
        return disclaimerId;
    }

    public void setDisclaimerId(String disclaimerId) {
        this.disclaimerId = disclaimerId;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getCompanyName() {
        return companyName;
    }
}
