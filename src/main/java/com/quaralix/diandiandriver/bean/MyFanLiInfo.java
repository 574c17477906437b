/*
 * Plain holder for one rebate record; a JSON mapper fills it through the setters, and the setter
 * names set the property names.
 */
package com.quaralix.diandiandriver.bean;

import java.math.BigDecimal;

/**
 * One rebate the driver received, as api/fanli gives it.
 */
public class MyFanLiInfo {
    /**
     * BigDecimal keeps the amount's decimal digits exact.
     */
    private BigDecimal amount;
    private String remark;
    /**
     * Kept as the text the server sends; nothing here parses it into a date.
     */
    private String create_time;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
