/*
 * Sugar ORM record holding a note and a foreignTableId string, both marked @Expose for Gson;
 * NotesTable$$Parcelable copies them and the record id through a Parcel.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class NotesTable extends SugarRecord {
    @Expose
    public String note;
    @Expose
    public String foreignTableId;

    public String getForeignTableId() {
        return foreignTableId;
    }

    public String getNote() {
        return note;
    }

    public void setForeignTableId(String foreignTableId) {
        this.foreignTableId = foreignTableId;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
