/*
 * Request parameters holding a trip id and an order status, both BigDecimal and both fixed at
 * construction; fastjson writes them under "id" and "orderStatus".
 */
package com.quaralix.diandiandriver.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandiandriver.base.params.BaseParams;

import java.math.BigDecimal;

public class StartTraverParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;
    @JSONField(name = "orderStatus")
    private BigDecimal orderStatus;

    public StartTraverParams(BigDecimal id, BigDecimal orderStatus) {
        this.id = id;
        this.orderStatus = orderStatus;
    }

    public BigDecimal getId() {
        return id;
    }

    public BigDecimal getOrderStatus() {
        return orderStatus;
    }
}
