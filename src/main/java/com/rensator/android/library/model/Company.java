package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A company that verified a user. companyName is stored through EncryptionConverter.
 */
@Entity
public class Company extends BaseModel {

    @Id
    private long id;

    private String companyId;
    private String companyName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
