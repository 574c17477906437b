package com.quaralix.diandiandriver.base.model.imodel;

import com.loopj.android.http.RequestParams;
import com.quaralix.diandiandriver.base.presenter.ipresenter.IBasePresenter;

/**
 * Sends a presenter's params to the URL given to setApiInterface and hands the answer back to it.
 */
public interface IBaseModel {

    void setApiInterface(String url);

    String getApiInterface();

    void accessServer(RequestParams params, IBasePresenter presenter);

    void cancelRequest();
}
