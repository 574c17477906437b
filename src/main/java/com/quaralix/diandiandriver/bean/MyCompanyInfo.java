/*
 * Plain holder for a company name and phone number, filled by a JSON mapper through its setters.
 */
package com.quaralix.diandiandriver.bean;

/**
 * The driver's company, as api/getSelfCompany gives it.
 */
public class MyCompanyInfo {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
