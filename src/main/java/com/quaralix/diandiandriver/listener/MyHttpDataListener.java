package com.quaralix.diandiandriver.listener;

/**
 * Told by MyHttpHelper when an answer is not OK: toLogin when the session is gone, onError else.
 */
public interface MyHttpDataListener {
    void onError(Object o);

    void toLogin();
}
