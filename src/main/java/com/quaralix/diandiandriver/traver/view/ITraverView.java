/*
 * List view contract that also takes the TraverBean list to display.
 */
package com.quaralix.diandiandriver.traver.view;

import com.quaralix.diandiandriver.base.view.iview.IListView;
import com.quaralix.diandiandriver.traver.bean.TraverBean;

import java.util.List;

public interface ITraverView extends IListView {
    void showTraver(List<TraverBean> traverBeans);
}
