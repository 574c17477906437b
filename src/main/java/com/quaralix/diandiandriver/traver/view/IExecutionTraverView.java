/*
 * List view contract that also accepts a list of ExecutionTraverBean to show, beyond IListView.
 */
package com.quaralix.diandiandriver.traver.view;

import com.quaralix.diandiandriver.base.view.iview.IListView;
import com.quaralix.diandiandriver.traver.bean.ExecutionTraverBean;

import java.util.List;

public interface IExecutionTraverView extends IListView {
    void showExecutionTraver(List<ExecutionTraverBean> executionTraverBeans);
}
