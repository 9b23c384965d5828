/*
 * Links one vaccine to one brand as a Sugar record with a unique uniqueId column; the full brand
 * object is marked @Ignore, so it travels only in JSON and parcels.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * A brand offered for a vaccine.
 */
public class VaccineBrandResponse extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String vaccineId;
    @Expose
    public String vaccineBrandId;
    @Ignore
    @Expose
    public VaccineBrand vaccineBrand;

    public String getVaccineBrandId() {
        return vaccineBrandId;
    }

    public VaccineBrand getVaccineBrand() {
        return vaccineBrand;
    }
}
