/*
 * One history entry whose payload type is decided at parse time. The @JsonAdapter annotation makes
 * Gson build every GeneralData through Reader, which reads dataType first and then decodes data as
 * the class that dataType selects.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;

import java.lang.reflect.Type;

/**
 * One history entry; dataType names which record kind data holds, and data is read as that record
 * (HistoryFragment casts it so).
 */
@JsonAdapter(GeneralData.Reader.class)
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

    public static class Reader implements JsonDeserializer<GeneralData> {
        @Override
        public GeneralData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject entry = json.getAsJsonObject();
            GeneralData general = new GeneralData();
            // A missing or JSON-null dataType becomes null, which matches none of the filter
            // values below.
            general.dataType = entry.has("dataType") && !entry.get("dataType").isJsonNull() ? entry.get("dataType").getAsString() : null;
            // Each HistoryFilterType value's getData() string is compared with dataType; for
            // example the PRESCRIPTIONS string yields Prescription, and any other or null string
            // falls back to Object, leaving data in Gson's generic form.
            Class<?> kind = HistoryFilterType.PRESCRIPTIONS.getData().equals(general.dataType) ? Prescription.class
                    : HistoryFilterType.CLINICALNOTES.getData().equals(general.dataType) ? ClinicalNotes.class
                    : HistoryFilterType.REPORTS.getData().equals(general.dataType) ? Records.class : Object.class;
            general.data = context.deserialize(entry.get("data"), kind);
            return general;
        }
    }
}
