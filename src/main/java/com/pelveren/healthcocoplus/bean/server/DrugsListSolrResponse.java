/*
 * Holds one drug entry from the drug search with its type, generic names, directions, duration and
 * dosage, filled from JSON by Gson through the @Expose fields. Sugar ORM stores the string fields,
 * with uniqueId as a unique column. The @Ignore lists and the duration exist only in memory.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

/**
 * A drug as the drug search returns it.
 */
public class DrugsListSolrResponse extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String drugName;
    @Expose
    public String drugType;
    @Expose
    public String drugTypeId;
    @Expose
    @Ignore
    public List<GenericName> genericNames;
    @Expose
    @Ignore
    public List<DrugDirection> direction;
    @Expose
    @Ignore
    public Duration duration;
    @Expose
    public String dosage;

    /**
     * The class has only getters; its public fields are set directly.
     */
    public List<DrugDirection> getDirection() {
        return direction;
    }

    public String getDosage() {
        return dosage;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getDrugTypeId() {
        return drugTypeId;
    }

    public Duration getDuration() {
        return duration;
    }

    public List<GenericName> getGenericNames() {
        return genericNames;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
