/*
 * Request parameters holding a single BigDecimal id, written by fastjson under "id"; only the
 * constructor sets it.
 */
package com.quaralix.diandiandriver.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandiandriver.base.params.BaseParams;

import java.math.BigDecimal;

public class CustomerLocationParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public CustomerLocationParams(BigDecimal id) {
        this.id = id;
    }

    public BigDecimal getId() {
        return id;
    }
}
