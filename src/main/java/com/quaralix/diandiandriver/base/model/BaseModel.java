/*
 * Sends form params to one endpoint and hands the text answer back to a presenter. setApiInterface
 * has to be called before accessServer, because the POST goes to that stored URL. The async
 * handler passes the body to onSucceed, or the status code and a message to onFailure. The handle
 * of the newest request is kept so that cancelRequest can stop it.
 */
package com.quaralix.diandiandriver.base.model;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quaralix.diandiandriver.base.model.imodel.IBaseModel;
import com.quaralix.diandiandriver.base.presenter.ipresenter.IBasePresenter;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;

import cz.msebera.android.httpclient.Header;

public class BaseModel implements IBaseModel {

    private String apiInterface;
    /**
     * Holds only the newest request, and cancelRequest acts on that one.
     */
    private RequestHandle requestHandle;

    @Override
    public void setApiInterface(String url) {
        apiInterface = url;
    }

    @Override
    public String getApiInterface() {
        return apiInterface;
    }

    @Override
    public void accessServer(RequestParams params, final IBasePresenter presenter) {
        requestHandle = MyAsyncHttpUtils.post(apiInterface, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                presenter.onSucceed(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The throwable's message is preferred, and the response body is used only when
                // there is no throwable.
                presenter.onFailure(statusCode, throwable == null ? responseString : throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Null before the first request, so cancelling then does nothing; true allows interrupting
        // a running request.
        if (requestHandle != null) requestHandle.cancel(true);
    }
}
