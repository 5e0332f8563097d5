/*
 * Mutable holder for a company record whose private fields are read and written only through their
 * getters and setters, with no checks or derived values. Most fields are typed Object, so callers
 * must inspect or cast whatever was stored. userID and companyID are int, so they read as 0 until
 * set, while every Object field reads as null.
 */
package com.cylevia.aijiati.model;

public class AddCompanyBean {

    /**
     * Typed Object rather than int like companyID, so any value type can be stored and no numeric
     * form is enforced.
     */
    private Object id;
    private String companyName;
    private Object businessLicense;
    private Object maintenanceLicense;
    /**
     * Primitive int, so an unset value reads as 0, which cannot be told apart from a real id of 0.
     */
    private int userID;
    private Object phone;
    private Object status;
    private int companyID;
    /**
     * No element type is fixed here; callers must cast whatever was stored before using it.
     */
    private Object roleList;
    private Object projectList;
    private Object business;
    private Object maintenance;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(Object businessLicense) {
        this.businessLicense = businessLicense;
    }

    public Object getMaintenanceLicense() {
        return maintenanceLicense;
    }

    public void setMaintenanceLicense(Object maintenanceLicense) {
        this.maintenanceLicense = maintenanceLicense;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public Object getRoleList() {
        return roleList;
    }

    public void setRoleList(Object roleList) {
        this.roleList = roleList;
    }

    public Object getProjectList() {
        return projectList;
    }

    public void setProjectList(Object projectList) {
        this.projectList = projectList;
    }

    public Object getBusiness() {
        return business;
    }

    public void setBusiness(Object business) {
        this.business = business;
    }

    public Object getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(Object maintenance) {
        this.maintenance = maintenance;
    }
}
