/*
 * View contract that receives a list of TraverAmount objects through setTraverAmount, beyond
 * IView.
 */
package com.quaralix.diandiandriver.traver.view;

import com.quaralix.diandiandriver.base.view.iview.IView;
import com.quaralix.diandiandriver.traver.bean.TraverAmount;

import java.util.List;

public interface ITraverAmountView extends IView {
    void setTraverAmount(List<TraverAmount> traverAmounts);
}
