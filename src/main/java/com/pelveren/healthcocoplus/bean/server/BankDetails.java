/*
 * Holds one doctor's bank and tax-identity details. Gson reads and writes it as JSON through its
 * @Expose fields, and Sugar ORM stores it as a table row because the class extends SugarRecord.
 * Every field is public and has a plain getter and setter that read or assign it with no checks,
 * so null or empty values pass straight through.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.enums.BankAccountType;

public class BankDetails extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    /**
     * Links the record to a doctor only by an id string; no Sugar relation checks that such a
     * doctor exists.
     */
    @Expose
    public String doctorId;
    @Expose
    public String accountholderName;
    @Expose
    public String accountNumber;
    @Expose
    public String ifscNumber;
    @Expose
    public String panCardNumber;
    @Expose
    public BankAccountType accountType;
    @Expose
    public String bankName;
    @Expose
    public String branchCity;

    public String getAccountNumber() {
        return accountNumber;
    }

    public BankAccountType getAccountType() {
        return accountType;
    }

    public String getAccountholderName() {
        return accountholderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchCity() {
        return branchCity;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getIfscNumber() {
        return ifscNumber;
    }

    public String getPanCardNumber() {
        return panCardNumber;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(BankAccountType accountType) {
        this.accountType = accountType;
    }

    public void setAccountholderName(String accountholderName) {
        this.accountholderName = accountholderName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchCity(String branchCity) {
        this.branchCity = branchCity;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setIfscNumber(String ifscNumber) {
        this.ifscNumber = ifscNumber;
    }

    public void setPanCardNumber(String panCardNumber) {
        this.panCardNumber = panCardNumber;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
