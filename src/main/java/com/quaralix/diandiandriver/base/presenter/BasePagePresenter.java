package com.quaralix.diandiandriver.base.presenter;

import com.quaralix.diandiandriver.base.params.BasePageParams;
import com.quaralix.diandiandriver.base.presenter.ipresenter.IBasePagePresenter;
import com.quaralix.diandiandriver.base.view.iview.IView;

/**
 * A list presenter that pages: the stored params go out again with the page moved.
 */
public abstract class BasePagePresenter<Params extends BasePageParams, Data> extends BaseListPresenter<Params, Data>
        implements IBasePagePresenter<Params, Data> {

    private Params pageParams;
    private int count;
    private boolean isLoading;

    public BasePagePresenter(IView mvpView, Class<Data> clazz) {
        super(mvpView, clazz);
    }

    /**
     * 0 keeps the count the params were built with.
     */
    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void refresh(Params params) {
        pageParams = params;
        if (count > 0) pageParams.setCount(count);
        refreshIndexPage(1);
    }

    @Override
    public void loading() {
        isLoading = true;
        pageParams.setPage(pageParams.getPage() + 1);
        accessServer();
    }

    @Override
    public void refreshIndexPage(int index) {
        isLoading = false;
        pageParams.setPage(index);
        accessServer();
    }

    @Override
    public void accessServer() {
        accessServer(pageParams);
    }

    @Override
    public void onSucceed(String json) {
        isLoading = false;
        super.onSucceed(json);
    }

    /**
     * A next page that failed is asked for again on the next loading().
     */
    @Override
    public void onFailure(int code, String info) {
        if (isLoading) pageParams.setPage(pageParams.getPage() - 1);
        isLoading = false;
        super.onFailure(code, info);
    }
}
