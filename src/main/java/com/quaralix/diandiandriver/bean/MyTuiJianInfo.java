/*
 * Plain holder for a referred person's portrait, name and phone; a JSON mapper fills it through
 * the setters.
 */
package com.quaralix.diandiandriver.bean;

/**
 * A person the driver referred, as api/myreferee gives it.
 */
public class MyTuiJianInfo {
    /**
     * Taken as the server gives it; nothing here resolves it against a base URL.
     */
    private String head_portrait;
    private String real_name;
    private String phone;

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
