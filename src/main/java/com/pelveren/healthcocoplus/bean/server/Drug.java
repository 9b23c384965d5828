/*
 * Describes a drug by unique id, name, code, type and generic names as a SugarRecord. uniqueId is
 * @Unique, so Sugar ORM declares that column unique. drugType and genericNames are @Ignore and are
 * not persisted with the row, though Gson still maps them through @Expose. The accessors are plain
 * field reads and writes, and drugCode has no setter.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

public class Drug extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String drugName;
    @Expose
    public String drugCode;
    @Expose
    @Ignore
    public DrugType drugType;
    @Expose
    @Ignore
    public List<GenericName> genericNames;

    public String getDrugCode() {
        return drugCode;
    }

    public String getDrugName() {
        return drugName;
    }

    public DrugType getDrugType() {
        return drugType;
    }

    public List<GenericName> getGenericNames() {
        return genericNames;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugType(DrugType drugType) {
        this.drugType = drugType;
    }

    public void setGenericNames(List<GenericName> genericNames) {
        this.genericNames = genericNames;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /** True once the doctor has hidden this entry in settings. */
    @Expose
    public Boolean discarded;
}
