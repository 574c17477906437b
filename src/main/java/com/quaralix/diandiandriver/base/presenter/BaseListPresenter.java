/*
 * Parses the answer's data as a JSON array of itemClazz, reports the item count to a list view so
 * it can decide on paging, and then passes the list to responseOk.
 */
package com.quaralix.diandiandriver.base.presenter;

import com.alibaba.fastjson.JSON;
import com.quaralix.diandiandriver.base.view.iview.IListView;
import com.quaralix.diandiandriver.base.view.iview.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter whose data is a JSON array of Data.
 */
public abstract class BaseListPresenter<Params, Data> extends BasePresenter<Params, List<Data>> {

    private Class<Data> itemClazz;

    public BaseListPresenter(IView mvpView, Class<Data> clazz) {
        super(mvpView);
        itemClazz = clazz;
    }

    @Override
    protected void responseData(String data) {
        // A missing data field becomes an empty list, so the view hears isNextPage(0) and paging
        // stops.
        List<Data> list = data == null ? new ArrayList<Data>() : JSON.parseArray(data, itemClazz);
        // Views that are not lists skip the page count but still get the list.
        if (mvpView instanceof IListView) ((IListView) mvpView).isNextPage(list.size());
        responseOk(list);
    }
}
