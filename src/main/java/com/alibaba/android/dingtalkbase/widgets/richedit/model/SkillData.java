/*
 * A mutable holder for a skill item's values, and the data that SkillItem carries. It has seven
 * string fields, each read and written through its own getter and setter with no checks, so any of
 * them stays null until it is set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of a skill item: its id and name, and for a robot skill its tenant, skill id, display
 * name, icon and version.
 */
public class SkillData implements IData {

    /**
     * The id and the skillId are kept apart, and nothing here ties one to the other, so each one
     * must be set on its own.
     */
    private String id;

    private String name;

    private String tenantId;

    private String skillId;

    /**
     * The display name is stored apart from name, and neither getter falls back to the other.
     */
    private String displayName;

    private String iconUrl;

    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
