// Stand-in for xUtils 2's response: carries the result (for a download, the written file).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
