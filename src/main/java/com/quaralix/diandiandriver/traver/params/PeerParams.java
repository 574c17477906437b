/*
 * Request parameters with one BigDecimal id, serialized by fastjson as "id" and fixed when the
 * object is built.
 */
package com.quaralix.diandiandriver.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandiandriver.base.params.BaseParams;

import java.math.BigDecimal;

public class PeerParams extends BaseParams {
    @JSONField(name = "id")
    private BigDecimal id;

    public PeerParams(BigDecimal id) {
        this.id = id;
    }

    public BigDecimal getId() {
        return id;
    }
}
