/*
 * Holds one department record in five public fields, each with a getter and setter that only read
 * or assign it. id, parentId and deptSort read 0 and the two Strings read null until set, so an
 * unset id cannot be told from an id of 0.
 */
package com.mibevel.dealer.bean;

public class DeptList {
    public String deptName;
    public int deptSort;
    public String enterpriseId;
    public int id;
    public int parentId;

    public String getDeptName() {
        return deptName;
    }

    public int getDeptSort() {
        return deptSort;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptSort(int deptSort) {
        this.deptSort = deptSort;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
