/*
 * Carries one dealer account's profile in public fields, with a plain getter and setter for every
 * field except authDealerRoles, plus a toString for printing. Nothing here checks or converts
 * values. Int fields read 0 and references read null until set, and authRoles is stored and
 * returned as the same List the caller supplied.
 */
package com.mibevel.dealer.bean;

import java.util.List;

public class DealerRoleEntity {

    public String enterpriseId;
    public String name;
    public int gender;
    public String phone;
    public String email;
    public String deptName;
    /**
     * Held by reference: setAuthRoles stores the caller's list and getAuthRoles returns it
     * unchanged, so adding to or clearing the returned list changes this object's roles too.
     */
    public List<AuthRoles> authRoles;
    public int deptId;
    public String dealerName;
    public int dealerId;
    public int brandAuthId;
    public String brandAuthCode;
    public String brandAuthName;
    public int accountId;
    public String accountName;
    /**
     * This is an int, while AuthResourcesList keeps a field of the same name as a String, so
     * moving the value between the two needs an explicit conversion.
     */
    public int sysSource;
    public String dealerCode;
    public String accessToken;
    /**
     * Has no getter or setter and is left out of toString, so it is read and written only through
     * the field.
     */
    public List<AuthRoles> authDealerRoles;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public List<AuthRoles> getAuthRoles() {
        return authRoles;
    }

    public String getBrandAuthCode() {
        return brandAuthCode;
    }

    public int getBrandAuthId() {
        return brandAuthId;
    }

    public String getBrandAuthName() {
        return brandAuthName;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public int getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSysSource() {
        return sysSource;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAuthRoles(List<AuthRoles> authRoles) {
        this.authRoles = authRoles;
    }

    public void setBrandAuthCode(String brandAuthCode) {
        this.brandAuthCode = brandAuthCode;
    }

    public void setBrandAuthId(int brandAuthId) {
        this.brandAuthId = brandAuthId;
    }

    public void setBrandAuthName(String brandAuthName) {
        this.brandAuthName = brandAuthName;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSysSource(int sysSource) {
        this.sysSource = sysSource;
    }

    /**
     * Prints every field except authDealerRoles, in an order that differs from the declarations.
     * String values are wrapped in single quotes and a null prints as the word null. authRoles is
     * rendered by the list's own toString, which calls each element's toString. accessToken, phone
     * and email appear in full, so the result carries whatever those fields hold.
     */
    @Override
    public String toString() {
        return "DealerRoleEntity{" +
                "enterpriseId='" + enterpriseId + '\'' +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", deptName='" + deptName + '\'' +
                ", authRoles=" + authRoles +
                ", accountId=" + accountId +
                ", accountName='" + accountName + '\'' +
                ", sysSource=" + sysSource +
                ", dealerCode='" + dealerCode + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", deptId=" + deptId +
                ", dealerId=" + dealerId +
                ", brandAuthId=" + brandAuthId +
                ", brandAuthCode='" + brandAuthCode + '\'' +
                ", brandAuthName='" + brandAuthName + '\'' +
                ", dealerName='" + dealerName + '\'' +
                '}';
    }
}
