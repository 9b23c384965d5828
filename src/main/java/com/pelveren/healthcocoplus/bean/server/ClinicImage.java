package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class ClinicImage extends SugarRecord {

    @Expose
    public String imageUrl;
    @Expose
    public String thumbnailUrl;
    @Expose
    public Integer counter;

    public String getImageUrl() {
        return imageUrl;
    }
}
