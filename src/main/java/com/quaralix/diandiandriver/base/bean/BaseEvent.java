package com.quaralix.diandiandriver.base.bean;

/**
 * An EventBus event: a request code and its content.
 */
public class BaseEvent<T> {
    private int code;
    private T content;

    public BaseEvent(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public T getContent() {
        return content;
    }
}
