package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.CurrencyType;

import unnamed.Column;
import unnamed.PrimaryKey;
import unnamed.BaseBean;

/**
 * Rows are keyed by foreignUniqueId. Amount and currency may be null, and the parcel wrapper keeps
 * the null instead of writing a default.
 */
public class ConsultationFee extends BaseBean {
    @Column
    public Integer amount;
    @Column
    public CurrencyType currency;
    @PrimaryKey
    public String foreignUniqueId;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public CurrencyType getCurrency() {
        return currency;
    }

    public void setCurrency(CurrencyType currency) {
        this.currency = currency;
    }

    public String getForeignUniqueId() {
        return foreignUniqueId;
    }

    public void setForeignUniqueId(String foreignUniqueId) {
        this.foreignUniqueId = foreignUniqueId;
    }
}
