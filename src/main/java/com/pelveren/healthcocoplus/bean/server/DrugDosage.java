package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DrugDosage extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String dosage;

    public String getDosage() {
        return dosage;
    }

    /** True once the doctor has hidden this entry in settings. */
    @Expose
    public Boolean discarded;
}
