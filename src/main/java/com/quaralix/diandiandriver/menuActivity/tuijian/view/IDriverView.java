package com.quaralix.diandiandriver.menuActivity.tuijian.view;

import com.quaralix.diandiandriver.base.view.iview.IView;
import com.quaralix.diandiandriver.bean.DriverBean;

/**
 * Receives the driver's profile once it has loaded.
 */
public interface IDriverView extends IView {
    void showDriver(DriverBean driverBean);
}
