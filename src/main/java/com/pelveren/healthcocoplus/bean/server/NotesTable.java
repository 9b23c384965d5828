package com.pelveren.healthcocoplus.bean.server;

import unnamed.Column;
import unnamed.BaseBean;

public class NotesTable extends BaseBean {
    @Column
    public String note;
    @Column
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
