/*
 * Response body listing history entries, each decoded by GeneralData's Reader into its record
 * class.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

import java.util.List;

public class HistoryDetailsResponse {

    @Expose
    public List<GeneralData> generalRecords;

    public List<GeneralData> getGeneralRecords() {
        return generalRecords;
    }
}
