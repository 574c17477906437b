/*
 * Turns a request into a server call and the server's answer into view callbacks. accessServer
 * stores the params, shows progress if asked, and has the model POST them as form fields. The
 * model calls back onSucceed or onFailure. onSucceed stops the progress, parses the answer and
 * chooses a callback by its status, and only OK reaches responseData and the subclass's
 * responseOk. The endpoint must be set through getModel().setApiInterface before the first
 * request. The two flags decide whether progress is shown and whether error messages reach the
 * view.
 */
package com.quaralix.diandiandriver.base.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.quaralix.diandiandriver.base.bean.BaseHttpMsg;
import com.quaralix.diandiandriver.base.model.BaseModel;
import com.quaralix.diandiandriver.base.model.imodel.IBaseModel;
import com.quaralix.diandiandriver.base.presenter.ipresenter.IBasePresenter;
import com.quaralix.diandiandriver.base.view.iview.IView;

import java.util.Map;

/**
 * Sends Params through the model and reads the answer {"status","msg","data"}: OK parses data
 * as Data, NOAUTH means not signed in, ERROR and FAILURE carry a message.
 */
public abstract class BasePresenter<Params, Data> implements IBasePresenter<Params> {

    protected IView mvpView;
    /**
     * Null with the one-argument constructor; responseData then passes null to responseOk.
     */
    private Class<Data> clazz;
    /**
     * Each presenter owns its own model, so cancelRequest stops only this presenter's request.
     */
    private IBaseModel model = new BaseModel();
    /**
     * Kept so getParams can build the form fields from the latest request.
     */
    private Params params;
    private boolean ifShowProgress;
    /**
     * Gates ERROR, other non-OK statuses and failures with a nonzero code; NOAUTH and network
     * errors always reach the view.
     */
    private boolean ifShowError = true;

    public BasePresenter(IView mvpView) {
        this.mvpView = mvpView;
    }

    public BasePresenter(IView mvpView, Class<Data> clazz) {
        this(mvpView);
        this.clazz = clazz;
    }

    public abstract void responseOk(Data data);

    @Override
    public IBaseModel getModel() {
        return model;
    }

    /**
     * Only a flag: the view is asked to show progress when a request goes out.
     */
    @Override
    public void showProgress(boolean show) {
        ifShowProgress = show;
    }

    public void showError(boolean show) {
        ifShowError = show;
    }

    @Override
    public void accessServer(Params params) {
        // Stored first because getParams reads this field.
        this.params = params;
        if (ifShowProgress) mvpView.showProgress(true);
        model.accessServer(getParams(), this);
    }

    /**
     * The params' JSON fields become form fields; null values are left out.
     */
    @Override
    public RequestParams getParams() {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            // Example: page-params with page 2 and count 10 become the form fields page=2 and
            // count=10, each value turned into text by String.valueOf.
            for (Map.Entry<String, Object> entry : ((JSONObject) JSON.toJSON(params)).entrySet()) {
                if (entry.getValue() != null) requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return requestParams;
    }

    @Override
    public void cancelRequest() {
        model.cancelRequest();
    }

    @Override
    public void onSucceed(String json) {
        // Progress stops before any parsing, so every answer, good or unreadable, ends it.
        mvpView.showProgress(false);
        JSONObject result;
        try {
            result = JSON.parseObject(json);
        } catch (RuntimeException e) {
            result = null;
        }
        if (result == null) {
            // Code 200 keeps this out of onFailure's network branch, so the message about data
            // that could not be parsed shows, if errors are shown.
            onFailure(200, "数据解析失败");
            return;
        }
        String msg = result.getString("msg");
        // String.valueOf turns a missing status into "null", which falls to default and reports a
        // response failure.
        switch (String.valueOf(result.getString("status"))) {
            case "OK":
                // The view hears of success before the data is parsed and delivered.
                mvpView.showSucceed(new BaseHttpMsg(model.getApiInterface(), msg));
                responseData(result.getString("data"));
                break;
            case "NOAUTH":
                mvpView.responseNoAuth();
                break;
            case "ERROR":
                if (ifShowError) mvpView.responseError(msg);
                break;
            default:
                if (ifShowError) mvpView.responseFailure(msg);
                break;
        }
    }

    protected void responseData(String data) {
        // A missing data field or no class gives responseOk null instead of a parsed object.
        responseOk(clazz == null || data == null ? null : JSON.parseObject(data, clazz));
    }

    /**
     * Code 0 means the server was not reached at all.
     */
    @Override
    public void onFailure(int code, String info) {
        mvpView.showProgress(false);
        // Example: code 0 shows the no-network message even with errors silenced, while code 500
        // shows only when ifShowError is true.
        if (code == 0) mvpView.showNetworkError();
        else if (ifShowError) mvpView.onFailure(code, info);
    }
}
