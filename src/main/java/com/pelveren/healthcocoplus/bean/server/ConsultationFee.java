/*
 * Stores a consultation amount with its currency and a foreignUniqueId as a Sugar ORM record, with
 * amount and currency marked for Gson. ConsultationFee$$Parcelable copies all three, plus the
 * record id, through a Parcel.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.CurrencyType;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;
import com.orm.SugarRecord;

public class ConsultationFee extends SugarRecord {
    @Expose
    public Integer amount;
    @Expose
    public CurrencyType currency;
    @Unique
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
