/*
 * View callback taking a start point as an AMap LatLng together with a CustomerLocationBean.
 */
package com.quaralix.diandiandriver.traver.view;

import com.amap.api.maps.model.LatLng;
import com.quaralix.diandiandriver.base.view.iview.IView;
import com.quaralix.diandiandriver.traver.bean.CustomerLocationBean;

public interface ICustomerLocationView extends IView {
    void setCustomerLocation(LatLng start, CustomerLocationBean customerLocationBean);
}
