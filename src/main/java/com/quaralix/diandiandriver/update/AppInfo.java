package com.quaralix.diandiandriver.update;

import com.alibaba.fastjson.JSON;

/**
 * A version of the app: the installed one, or the newest one on the server (downloadUrl is relative
 * to the server's /Jfinal/).
 */
public class AppInfo {
    private int versionCode;
    private String versionName;
    private String description;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }
}
