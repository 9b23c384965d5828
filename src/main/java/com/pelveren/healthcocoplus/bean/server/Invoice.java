/*
 * Invoice record that Gson fills from the server and Sugar stores as a row, with
 * Invoice$$Parcelable moving it between Android components by looking fields up by name, so a
 * rename here must be matched there. Money values are boxed and may be null. totalDiscount,
 * totalTax and invoiceItems are @Ignore, so they are absent from the table and a record loaded
 * from storage has them null unless a caller sets them.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

public class Invoice extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String uniqueInvoiceId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    @Expose
    public Long createdTime;
    @Expose
    public Double totalCost;
    @Expose
    @Ignore
    public UnitValue totalDiscount;
    @Expose
    @Ignore
    public UnitValue totalTax;
    @Expose
    public Double grandTotal;
    @Expose
    public Double usedAdvanceAmount;
    @Expose
    public Double balanceAmount;
    @Expose
    @Ignore
    public List<InvoiceItem> invoiceItems;

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public List<InvoiceItem> getInvoiceItems() {
        return invoiceItems;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public UnitValue getTotalDiscount() {
        return totalDiscount;
    }

    public UnitValue getTotalTax() {
        return totalTax;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueInvoiceId() {
        return uniqueInvoiceId;
    }

    public Double getUsedAdvanceAmount() {
        return usedAdvanceAmount;
    }

    /**
     * The setters only assign; nothing here recomputes grandTotal from cost, discount or tax.
     */
    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalDiscount(UnitValue totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalTax(UnitValue totalTax) {
        this.totalTax = totalTax;
    }
}
