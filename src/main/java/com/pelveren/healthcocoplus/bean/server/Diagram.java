/*
 * Sugar ORM record for a diagram with id, URL, local file path and tags; uniqueId gets a UNIQUE
 * column.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class Diagram extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String diagramUrl;
    public String diagramFilePath;
    @Expose
    public String tags;

    public String getDiagramFilePath() {
        return diagramFilePath;
    }

    public String getDiagramUrl() {
        return diagramUrl;
    }

    public String getTags() {
        return tags;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
