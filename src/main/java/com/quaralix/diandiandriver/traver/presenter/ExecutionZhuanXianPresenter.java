/*
 * Loads pages of ZhuanXianOrderBean from the historyRecord endpoint and passes each page the base
 * presenter delivers to the view's showExecutionZhuanXian.
 */
package com.quaralix.diandiandriver.traver.presenter;

import com.quaralix.diandiandriver.base.params.BasePageParams;
import com.quaralix.diandiandriver.base.presenter.BasePagePresenter;
import com.quaralix.diandiandriver.bean.ZhuanXianOrderBean;
import com.quaralix.diandiandriver.traver.view.IExecutionZhuanXianView;

import java.util.List;

/**
 * Paged special-line orders under way, five a page, like ExecutionTraverPresenter.
 */
public class ExecutionZhuanXianPresenter extends BasePagePresenter<BasePageParams, ZhuanXianOrderBean> {
    /**
     * Kept with its own interface type so responseOk can call showExecutionZhuanXian.
     */
    IExecutionZhuanXianView baseView;

    public ExecutionZhuanXianPresenter(IExecutionZhuanXianView baseView, Class<ZhuanXianOrderBean> clazz) {
        super(baseView, clazz);
        this.baseView = baseView;
        getModel().setApiInterface("https://admin.ride-service.example/Jfinal/api/special/historyRecord");
        setCount(5);
        // Endpoint, page size and progress flag are all set here in the constructor, before any
        // page can be requested.
        showProgress(true);
    }

    @Override
    public void responseOk(List<ZhuanXianOrderBean> list) {
        baseView.showExecutionZhuanXian(list);
    }
}
