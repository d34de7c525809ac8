/*
 * Holds one staff account and its roles. status is the only field with a setter, so its value can
 * change after reading, for example from 0 to 1.
 */
package com.mibevel.dealer.bean;

import java.util.List;

/** One staff account of the dealer, as the staff list shows it. */
public class ResultData {
    public int id;
    public String name;
    public String phone;
    public String dealerId;
    /** 0 active, 1 disabled. */
    public int status;
    public List<AuthRoles> roleList;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AuthRoles> getRoleList() {
        return roleList;
    }
}
