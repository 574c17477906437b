/*
 * List view contract that also accepts the ZhuanXianOrderBean pages handed over by
 * ExecutionZhuanXianPresenter.
 */
package com.quaralix.diandiandriver.traver.view;

import com.quaralix.diandiandriver.base.view.iview.IListView;
import com.quaralix.diandiandriver.bean.ZhuanXianOrderBean;

import java.util.List;

public interface IExecutionZhuanXianView extends IListView {
    void showExecutionZhuanXian(List<ZhuanXianOrderBean> zhuanXianOrderBeans);
}
