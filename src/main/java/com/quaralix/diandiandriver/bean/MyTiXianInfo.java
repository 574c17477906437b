package com.quaralix.diandiandriver.bean;

import java.math.BigDecimal;

/**
 * One withdrawal the driver asked for, as api/tixianjilu gives it; status is the text shown.
 */
public class MyTiXianInfo {
    private BigDecimal amount;
    private String status;
    private String create_time;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
