package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

/**
 * A company theme: name, top bar logo and colors. A color of -1 is not set, and ThemeColors then
 * keeps its own value for it.
 */
@Entity
public class ThemeData extends BaseModel {

    @Id
    private long id;

    private String themeId;
    private Date modified;
    private String name;
    private String topBarLogoUrl;
    private int avatarBackgroundColor = -1;
    private int buttonColor = -1;
    private int buttonActiveColor = -1;
    private int linkColor = -1;
    private int mainColor = -1;
    private int mainActiveColor = -1;
    private int topColor = -1;
    private int topActiveColor = -1;
    private int topMenuActiveColor = -1;
    private Boolean logoActionBarTransparency;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopBarLogoUrl() {
        return topBarLogoUrl;
    }

    public void setTopBarLogoUrl(String topBarLogoUrl) {
        this.topBarLogoUrl = topBarLogoUrl;
    }

    public int getAvatarBackgroundColor() {
        return avatarBackgroundColor;
    }

    public void setAvatarBackgroundColor(int avatarBackgroundColor) {
        this.avatarBackgroundColor = avatarBackgroundColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public int getButtonActiveColor() {
        return buttonActiveColor;
    }

    public void setButtonActiveColor(int buttonActiveColor) {
        this.buttonActiveColor = buttonActiveColor;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public int getMainActiveColor() {
        return mainActiveColor;
    }

    public void setMainActiveColor(int mainActiveColor) {
        this.mainActiveColor = mainActiveColor;
    }

    public int getTopColor() {
        return topColor;
    }

    public void setTopColor(int topColor) {
        this.topColor = topColor;
    }

    public int getTopActiveColor() {
        return topActiveColor;
    }

    public void setTopActiveColor(int topActiveColor) {
        this.topActiveColor = topActiveColor;
    }

    public int getTopMenuActiveColor() {
        return topMenuActiveColor;
    }

    public void setTopMenuActiveColor(int topMenuActiveColor) {
        this.topMenuActiveColor = topMenuActiveColor;
    }

    public Boolean getLogoActionBarTransparency() {
        return logoActionBarTransparency;
    }
}
