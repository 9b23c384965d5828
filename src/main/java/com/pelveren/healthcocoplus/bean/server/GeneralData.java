package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

/**
 * One history entry; dataType names which record kind data holds.
 */
public class GeneralData {

    @Expose
    public String dataType;
    @Expose
    public Object data;

    public Object getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }
}
