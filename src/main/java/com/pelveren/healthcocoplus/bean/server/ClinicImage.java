/*
 * Holds one clinic image's full and thumbnail URLs, a nullable counter and a unique id. Gson
 * exchanges it as JSON, and Sugar ORM stores it as a row.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class ClinicImage extends SugarRecord {

    @Expose
    public String imageUrl;
    @Expose
    public String thumbnailUrl;
    @Expose
    public Integer counter;
    @Expose
    @Unique
    public String uniqueId;

    public String getImageUrl() {
        return imageUrl;
    }
}
