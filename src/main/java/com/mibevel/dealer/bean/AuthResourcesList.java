/*
 * Holds one resource record in public fields; each of the first seven fields has a getter and
 * setter that only read or assign it. Int fields read 0 and String fields read null until
 * something sets them.
 */
package com.mibevel.dealer.bean;

public class AuthResourcesList {
    public int id;
    public int parentId;
    public String resourcesName;
    public int resourcesSort;
    public String resourcesType;
    public String resourcesUri;
    public String sysSource;
    /**
     * icon and showredicon have no getter or setter, so callers reach them only through the fields
     * themselves; icon reads 0 and showredicon reads false until assigned.
     */
    public int icon;
    public boolean showredicon;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getResourcesName() {
        return resourcesName;
    }

    public int getResourcesSort() {
        return resourcesSort;
    }

    public String getResourcesType() {
        return resourcesType;
    }

    public String getResourcesUri() {
        return resourcesUri;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setResourcesName(String resourcesName) {
        this.resourcesName = resourcesName;
    }

    public void setResourcesSort(int resourcesSort) {
        this.resourcesSort = resourcesSort;
    }

    public void setResourcesType(String resourcesType) {
        this.resourcesType = resourcesType;
    }

    public void setResourcesUri(String resourcesUri) {
        this.resourcesUri = resourcesUri;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }
}
