package com.quaralix.diandiandriver.base.bean;

/**
 * A successful answer: the URL the presenter sent to, and the server's message.
 */
public class BaseHttpMsg {
    private String api;
    private String msg;

    public BaseHttpMsg(String api, String msg) {
        this.api = api;
        this.msg = msg;
    }

    public String getApi() {
        return api;
    }

    public String getMsg() {
        return msg;
    }
}
