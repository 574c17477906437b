package com.quaralix.diandiandriver.bean;

/**
 * The signed-in driver's profile, as api/member gives it (also named Driver in older screens).
 */
public class DriverBean {
    private String real_name;
    private String head_portrait;
    private String phone;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
